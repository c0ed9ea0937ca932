/* Stand-in for the OneSignal SDK (its push transport cannot run here): a notification's content. */
package com.onesignal;

public class OSNotificationPayload {
    public String title;
    public String body;
    public String largeIcon;
    public String bigPicture;
}
