/*
 * Holds one verse row, filled by Gson from JSON whose keys match the @SerializedName values and
 * stored in Realm as parsed. Every field, the numeric-looking ids included, is a String, so
 * sorting or comparing ids numerically needs a parse first.
 */
package zalsaria.app.liveholyshrines.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;

public class QuranDataModel extends RealmObject {


    @SerializedName("quranid")
    String quranid;
    /**
     * surahid is the only indexed field, so Realm queries filtered by it run faster; with no
     * primary key, saving the same row twice keeps both copies.
     */
    @Index
    @SerializedName("surahid")
    String surahid;
    @SerializedName("ayat")
    String ayat;
    @SerializedName("ayattext")
    String ayattext;
    @SerializedName("ayattexturdu")
    String ayattexturdu;
    /**
     * id is a separate key from quranid; nothing in this class links the two.
     */
    @SerializedName("id")
    String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuranid() {
        return quranid;
    }

    public void setQuranid(String quranid) {
        this.quranid = quranid;
    }

    public String getSurahid() {
        return surahid;
    }

    public void setSurahid(String surahid) {
        this.surahid = surahid;
    }

    public String getAyat() {
        return ayat;
    }

    public void setAyat(String ayat) {
        this.ayat = ayat;
    }

    public String getAyattext() {
        return ayattext;
    }

    public void setAyattext(String ayattext) {
        this.ayattext = ayattext;
    }

    public String getAyattexturdu() {
        return ayattexturdu;
    }

    public void setAyattexturdu(String ayattexturdu) {
        this.ayattexturdu = ayattexturdu;
    }


}
