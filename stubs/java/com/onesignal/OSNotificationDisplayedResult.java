/* Stand-in for the OneSignal SDK (its push transport cannot run here): a shown notification. */
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
