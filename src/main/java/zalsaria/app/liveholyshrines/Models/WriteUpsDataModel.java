/*
 * Parsed by Gson from JSON and stored in Realm, one object per entry keyed by id. Because id is
 * the Realm primary key, saving with copyToRealmOrUpdate replaces an existing row that has the
 * same id, while a plain insert of a duplicate id throws.
 */
package zalsaria.app.liveholyshrines.Models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WriteUpsDataModel extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    String id;

    @SerializedName("title")

    String title;
    @SerializedName("detail")
    String detail;
    @SerializedName("DetailLink")
    String DetailLink;
    @SerializedName("Thumbnail")
    String Thumbnail;
    @SerializedName("Reference")
    String Reference;
    @SerializedName("AudioLink")
    String AudioLink;
    @SerializedName("type")
    String type;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetailLink() {
        return DetailLink;
    }

    /**
     * The setters for the capitalised fields assign without "this." because each parameter name
     * differs in case from its field.
     */
    public void setDetailLink(String detailLink) {
        DetailLink = detailLink;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    public String getAudioLink() {
        return AudioLink;
    }

    public void setAudioLink(String audioLink) {
        AudioLink = audioLink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
