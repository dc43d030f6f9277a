/*
 * Once a contract preference is cached, forwards an incoming push broadcast to PushIntentService
 * by copying the broadcast's result extras onto the service intent and marking the result OK.
 * Without the contract, it does nothing.
 */
package com.norsavel.central.notifications;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norsavel.central.service.PushIntentService;
import com.norsavel.central.util.CacheManager;

public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_BROADCAST_NOTIFICATION = "com.norsavel.central.notifications.BROADCAST_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(CacheManager.getInstance(context).hasData("preference-contract")) {
            Intent pushIntent = new Intent(context, PushIntentService.class);
            pushIntent.putExtras(getResultExtras(true));
            context.startService(pushIntent);
            setResultCode(Activity.RESULT_OK);
        }
    }
}
