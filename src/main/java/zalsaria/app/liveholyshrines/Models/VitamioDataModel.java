/*
 * Gson target for one JSON entry, each field taken from the key named in its @SerializedName.
 * Unlike the other models in this package it does not extend RealmObject, so instances live only
 * in memory and are never written to Realm. All values arrive and stay as Strings, and a key
 * missing from the JSON leaves its field null. Gson fills these package-private fields directly by
 * reflection, not through the setters.
 */
package zalsaria.app.liveholyshrines.Models;

import com.google.gson.annotations.SerializedName;

public class VitamioDataModel {


    @SerializedName("cid")
    String cid;
    @SerializedName("cname")
    String cname;
    /**
     * cname, cnameurdu and cnamearabic hold separate name strings; nothing here picks one, so
     * callers choose which one to show.
     */
    @SerializedName("cnameurdu")
    String cnameurdu;
    @SerializedName("clink")
    String clink;
    @SerializedName("cimagelink")
    String cimagelink;
    @SerializedName("category")
    String category;
    /**
     * cstatus and ctype are raw strings, and this class checks them against no set of allowed
     * values.
     */
    @SerializedName("cstatus")
    String cstatus;
    @SerializedName("cdetails")
    String cdetails;
    @SerializedName("cnamearabic")
    String cnamearabic;
    @SerializedName("cauthor")
    String cauthor;
    @SerializedName("ctype")
    String ctype;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getClink() {
        return clink;
    }

    public void setClink(String clink) {
        this.clink = clink;
    }

    public String getCimagelink() {
        return cimagelink;
    }

    public void setCimagelink(String cimagelink) {
        this.cimagelink = cimagelink;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public String getCdetails() {
        return cdetails;
    }

    public void setCdetails(String cdetails) {
        this.cdetails = cdetails;
    }

    public String getCnamearabic() {
        return cnamearabic;
    }

    public void setCnamearabic(String cnamearabic) {
        this.cnamearabic = cnamearabic;
    }

    public String getCauthor() {
        return cauthor;
    }

    public void setCauthor(String cauthor) {
        this.cauthor = cauthor;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCnameurdu() {
        return cnameurdu;
    }

    public void setCnameurdu(String cnameurdu) {
        this.cnameurdu = cnameurdu;
    }
}
