/*
 * Declares paired realmGet$ and realmSet$ accessors for an int id and four string fields: title,
 * body, largeIcon and bigPicture.
 */
package io.realm;

public interface NotificationModelRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$body();
    public void realmSet$body(String value);
    public String realmGet$largeIcon();
    public void realmSet$largeIcon(String value);
    public String realmGet$bigPicture();
    public void realmSet$bigPicture(String value);
}
