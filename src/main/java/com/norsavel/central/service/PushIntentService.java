/*
 * Turns a received push message into a visible system notification and then reports it to the
 * server. onHandleIntent passes the intent's extras to handleNotification. That method reads the
 * Notification parcel stored under PushReceiverIntentService.EXTRA_NOTIFICATION and builds a tap
 * intent to MainActivity that carries the same extras. It then posts the notification and reports
 * its id with status Received through NotificationsRestService. The notification's Id serves as
 * the PendingIntent request code, the system notification id and the reported id.
 */
package com.norsavel.central.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.notifications.NotificationsRestService;
import com.norsavel.central.ws.notifications.response.Notification;

import java.util.ArrayList;

public class PushIntentService extends IntentService {

    /**
     * Channel id used both to create the channel on Android O and later and to build every
     * notification.
     */
    public static final String PRIMARY_CHANNEL = "default";

    public PushIntentService() {
        super(PushIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        handleNotification(bundle);
    }

    private void handleNotification(Bundle bundle) {
        // MainActivity gets the full original extras, including the notification parcel, when the
        // user taps the notification.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(bundle);
        // The extras must hold a Notification under EXTRA_NOTIFICATION; its Id, Tittle and Message
        // fields feed every step below.
        Notification notification = bundle.getParcelable(PushReceiverIntentService.EXTRA_NOTIFICATION);
        //noinspection ConstantConditions
        PendingIntent resultIntent = PendingIntent.getActivity(this, notification.Id, intent, 0);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O on, notifications are posted through the primary channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so this
            // can run on every message.
            notificationManager.createNotificationChannel(new NotificationChannel(
                    PRIMARY_CHANNEL, "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Before Lollipop the launcher icon is the small icon, otherwise the push drawable;
        // BigTextStyle lets a long message expand past one line.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, PRIMARY_CHANNEL)
                .setColor(getResources().getColor(R.color.colorNotification))
                .setSmallIcon((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? R.mipmap.ic_launcher : R.drawable.ic_push)
                .setContentTitle(notification.Tittle)
                .setContentText(notification.Message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(notification.Message))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(resultIntent);

        // Posting again with the same Id replaces the earlier notification with that Id rather
        // than adding another.
        notificationManager.notify(notification.Id, mBuilder.build());

        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(notification.Id);

        // Marks this single id as Received, using the client type stored under
        // preference-key-type-client, which must be present because it is unboxed with intValue.
        NotificationsRestService.updateNotificationStatus(
                this,
                ids,
                "Received",
                CacheManager.getInstance(this).getPreference("preference-key-type-client", Integer.class).intValue()
        );
    }
}
