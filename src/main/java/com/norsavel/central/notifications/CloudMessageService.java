/*
 * Turns each Firebase data message into a Notification object and either posts it as a system
 * notification or hands it to PushReceiverIntentService. On Android O and later nothing happens
 * until a contract preference has been cached, and then the cached app-state preference decides
 * the route. On older versions every message with data goes to the service. A posted notification
 * opens SplashActivity with the Notification as an extra.
 */
package com.norsavel.central.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.belnono.libcore.logs.Log;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norsavel.central.R;
import com.norsavel.central.SplashActivity;
import com.norsavel.central.service.PushReceiverIntentService;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.notifications.response.Notification;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class CloudMessageService extends FirebaseMessagingService {


    /**
     * These are the payload keys. The id entry must parse as an int, since it becomes both the
     * notification id and the PendingIntent request code.
     */
    public static final String ID_NOT = "id";
    public static final String CATEGORY = "cat";
    public static final String TITLE = "title";
    public static final String BODY = "body";
    public static final String DATA = "extData";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("Message data payload-->" + remoteMessage.getData());
        Map<String, String> data = remoteMessage.getData();
        // Messages with no data entries are dropped, because only the data payload is read.
        if (data != null && data.size() > 0) {
            Notification notification = new Notification();
            notification.Id = Integer.valueOf(data.get(ID_NOT));
            notification.Category = data.get(CATEGORY);
            notification.Tittle = data.get(TITLE);
            notification.Message = data.get(BODY);
            notification.Data = data.get(DATA);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without a cached contract, the message is neither shown nor forwarded.
                if (CacheManager.getInstance(this).hasData("preference-contract")) {
                    Boolean showNotification = CacheManager.getInstance(this).getPreference("preferecne-state-app", Boolean.class);

                    // When the state preference is missing, the message only stores true and is
                    // itself neither shown nor forwarded. Later messages are then posted.
                    if (showNotification == null) {

                        CacheManager.getInstance(this).savePreference("preferecne-state-app", true);

                    } else if (showNotification) {
                        Intent intent = new Intent(this, SplashActivity.class);
                        intent.putExtra("extra-notification", notification);

                        NotificationChannel mChannel;
                        String channelId = "default";
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        mChannel = new NotificationChannel(channelId, "Primary Channel",
                                importance);
                        mChannel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
                        mChannel.setShowBadge(true);

                        // The payload id is the request code, so each notification keeps its own
                        // PendingIntent. Tapping it opens SplashActivity with that message's extras.
                        PendingIntent contentIntent = PendingIntent.getActivity(this, notification.Id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                        // The channel must exist before a notification can be posted to it on O
                        // and later. Creating it again with the same id keeps the existing
                        // channel.
                        notificationManager.createNotificationChannel(mChannel);


                        android.app.Notification notificationOreo = new android.app.Notification.Builder(this, channelId)
                                .setColor(getResources().getColor(R.color.colorNotification))
                                .setSmallIcon((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.drawable.ic_push : R.mipmap.ic_launcher)
                                .setContentTitle(notification.Tittle)
                                .setContentText(notification.Message)
                                .setAutoCancel(true)
                                .setSound(soundUri)
                                .setContentIntent(contentIntent)
                                .build();

                        // Posting with the payload id means a later message with the same id
                        // replaces this entry instead of adding a second one.
                        notificationManager.notify(notification.Id, notificationOreo);
                        // The launcher badge is set to the count the cache manager returns.
                        ShortcutBadger.applyCount(this, CacheManager.getInstance(this).getBadgeNumber(true));
                    } else {
                        // A false state preference sends the message to the intent service instead
                        // of posting it.
                        Intent intent = new Intent(this, PushReceiverIntentService.class);
                        intent.putExtra("extra-notification", notification);
                        startService(intent);
                    }
                }

            } else {
                // Below Android O no preference is checked, and every message goes to the intent
                // service.
                Intent intent = new Intent(this, PushReceiverIntentService.class);
                intent.putExtra("extra-notification", notification);
                startService(intent);
            }
        }
    }


}
