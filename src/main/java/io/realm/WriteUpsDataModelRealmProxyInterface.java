/*
 * Declares paired realmGet$ and realmSet$ accessors for eight string fields. Four are capitalised
 * (Reference, Thumbnail, AudioLink, DetailLink) and four are lower-case (title, detail, type, id),
 * and that case is part of each method name.
 */
package io.realm;

public interface WriteUpsDataModelRealmProxyInterface {
    public String realmGet$Reference();
    public void realmSet$Reference(String value);
    public String realmGet$Thumbnail();
    public void realmSet$Thumbnail(String value);
    public String realmGet$AudioLink();
    public void realmSet$AudioLink(String value);
    public String realmGet$DetailLink();
    public void realmSet$DetailLink(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$detail();
    public void realmSet$detail(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
