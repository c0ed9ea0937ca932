/* Stand-in for the OneSignal SDK (its push transport cannot run here): a delivered notification. */
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
