/*
 * Gson fills the three fields from the JSON keys named in the annotations. Title and detail can be
 * changed afterwards, but type has only a getter.
 */
package zalsaria.app.liveholyshrines.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One footer update from getflashbanner.php; type "1", "2" or "3" picks the footer colour.
 */
public class FooterUpdate {

    @SerializedName("title")
    String title;
    @SerializedName("detail")
    String detail;
    @SerializedName("type")
    String type;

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

    public String getType() {
        return type;
    }
}
