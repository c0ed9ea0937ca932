/*
 * Declares paired realmGet$ and realmSet$ accessors for six string fields: quranid, surahid, ayat,
 * ayattext, ayattexturdu and id. Here id is a String, unlike the int id of the notification
 * accessors.
 */
package io.realm;

public interface QuranDataModelRealmProxyInterface {
    public String realmGet$quranid();
    public void realmSet$quranid(String value);
    public String realmGet$surahid();
    public void realmSet$surahid(String value);
    public String realmGet$ayat();
    public void realmSet$ayat(String value);
    public String realmGet$ayattext();
    public void realmSet$ayattext(String value);
    public String realmGet$ayattexturdu();
    public void realmSet$ayattexturdu(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
