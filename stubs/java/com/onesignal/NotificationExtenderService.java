/*
 * Stand-in for the OneSignal SDK (served, but its push transport, firebase-messaging and
 * play-services, is not, so it cannot run here): a delivered intent's extras "title", "body",
 * "largeIcon" and "bigPicture" become the received result; displayNotification posts it as a
 * real Android notification and returns its id.
 */
package com.onesignal;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Random;

public abstract class NotificationExtenderService extends IntentService {

    private static final String CHANNEL_ID = "alerts";
    private OSNotificationReceivedResult current;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = intent.getStringExtra("title");
        payload.body = intent.getStringExtra("body");
        payload.largeIcon = intent.getStringExtra("largeIcon");
        payload.bigPicture = intent.getStringExtra("bigPicture");
        current = new OSNotificationReceivedResult();
        current.payload = payload;
        // The return value is ignored. In the library, false lets the SDK show the notification
        // itself; here a notification appears only through displayNotification.
        onNotificationProcessing(current);
    }

    /**
     * overrideSettings is ignored, while the library applies its extender to the notification it
     * builds.
     */
    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Alerts", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(current.payload.title)
                .setContentText(current.payload.body)
                .setAutoCancel(true);
        OSNotificationDisplayedResult result = new OSNotificationDisplayedResult();
        result.androidNotificationId = new Random().nextInt(Integer.MAX_VALUE);
        manager.notify(result.androidNotificationId, builder.build());
        return result;
    }

    public static class OverrideSettings {
    }
}
