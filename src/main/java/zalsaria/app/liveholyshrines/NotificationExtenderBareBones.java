/*
 * Intercepts each incoming OneSignal notification and shows it with default override settings. It
 * then records the display id, title, body and optional images as a NotificationModel in the
 * default Realm.
 */
package zalsaria.app.liveholyshrines;

import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

import io.realm.Realm;

import zalsaria.app.liveholyshrines.Models.NotificationModel;

public class NotificationExtenderBareBones extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        Realm realm=Realm.getDefaultInstance();

        // Displayed before the transaction, because the stored id is the Android notification id
        // that display returns.
        OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
        Log.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);
        try {
            realm.beginTransaction();
            NotificationModel notificationModel = realm.createObject(NotificationModel.class);
            notificationModel.setId(displayedResult.androidNotificationId);
            notificationModel.setTitle(receivedResult.payload.title);
            notificationModel.setBody(receivedResult.payload.body);


            // Images are optional in the payload; when one is absent, the model field keeps its
            // default.
            if (receivedResult.payload.largeIcon != null) {
                notificationModel.setLargeIcon(receivedResult.payload.largeIcon);
            }
            if (receivedResult.payload.bigPicture != null) {
                notificationModel.setBigPicture(receivedResult.payload.bigPicture);
            }


            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();

        // True marks the notification as handled here, so the service does not show it again.
        return true;
    }
}
