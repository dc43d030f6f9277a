/*
 * Relays an incoming push message as an ordered app broadcast. The service only acts when the
 * intent's extras carry a Notification under EXTRA_NOTIFICATION. It then updates the launcher
 * badge count and sends the whole bundle with the BROADCAST_NOTIFICATION action, so that
 * registered receivers handle it in priority order.
 */
package com.norsavel.central.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norsavel.central.util.CacheManager;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushReceiverIntentService extends IntentService {

    /**
     * Extras key shared with PushIntentService, which reads the same parcel.
     */
    public static final String EXTRA_NOTIFICATION = "extra-notification";

    public PushReceiverIntentService() {
        super(PushReceiverIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle.getParcelable(PushReceiverIntentService.EXTRA_NOTIFICATION) != null) {
            Intent intentForBroadcast = new Intent();
            intentForBroadcast.putExtras(bundle);
            intentForBroadcast.setAction("com.norsavel.central.notifications.BROADCAST_NOTIFICATION");

            ShortcutBadger.applyCount(this, CacheManager.getInstance(this).getBadgeNumber(true));

            // The Handler is built on the IntentService worker thread, which has a Looper. The
            // bundle also goes out as the initial result extras, with -1 as the initial result
            // code.
            sendOrderedBroadcast(intentForBroadcast, null, null, new Handler(callback), -1, null, bundle);
        }
    }

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message delivered to this handler raises an exception.
            throw new IllegalArgumentException("PUSH_RECEIVED NOT HANDLED!");
        }
    };
}
