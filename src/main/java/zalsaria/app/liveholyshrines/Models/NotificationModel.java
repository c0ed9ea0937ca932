/*
 * Realm-stored record of a received notification: an int id plus title, body and two image
 * strings, read and written only through plain accessors.
 */
package zalsaria.app.liveholyshrines.Models;

import io.realm.RealmObject;
import io.realm.annotations.Index;

public class NotificationModel extends RealmObject {


    @Index
    int id;
    String title;
    String body;
    String largeIcon;
    String bigPicture;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public void setBigPicture(String bigPicture) {
        this.bigPicture = bigPicture;
    }
}
