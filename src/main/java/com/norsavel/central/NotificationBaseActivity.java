/*
 * Base activity that, between onStart and onStop, receives the app's notification broadcast, and
 * that also handles notifications delivered through onNewIntent. A received notification is
 * announced to the registered listeners, reported to the service as "Received" and then shown: as
 * a qualification dialog for category 2, or as a plain dialog otherwise. onResume and onPause
 * store in a preference whether this activity is paused.
 */
package com.norsavel.central;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;

import com.norsavel.central.notifications.QualificationDialog;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.notifications.NotificationsRestService;
import com.norsavel.central.ws.notifications.response.GetNotificationsResponse;
import com.norsavel.central.ws.notifications.response.Notification;

import java.util.ArrayList;
import java.util.List;

public abstract class NotificationBaseActivity extends BaseActivity {

    /**
     * Listeners told of each received notification; callers register and remove them with the two
     * methods below.
     */
    protected final List<NotificationsListener> listeners = new ArrayList<>();

    public interface NotificationsListener {
        void onNotificationResponse(GetNotificationsResponse response);
        void onNotificationReceived();
        void onNotificationRead();
    }

    /**
     * Registered with priority 1 for the ordered broadcast; abortBroadcast keeps lower-priority
     * receivers from also getting the notification.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            abortBroadcast();
            handleNotification(intent);
        }
    };

    public void addOnNotificationsReceivedLister(NotificationsListener listener){
        listeners.add(listener);
    }

    public void removeOnNotificationsReceivedLister(NotificationsListener listener){
        listeners.remove(listener);
    }

    public void handleNotification(Intent intent){
        if (intent.getExtras() != null) {
            // Any exception thrown below is printed, and the steps after it are skipped.
            try {
                Notification notification = intent.getExtras().getParcelable("extra-notification");
                //Manage the received notification--> It is a normal receive request
                if (notification != null) {
                    for(NotificationsListener listener:listeners){
                        listener.onNotificationReceived();
                    }
                    // Removing the extra means a second pass over the same intent finds no
                    // notification and does nothing.
                    intent.removeExtra("extra-notification");
                    ArrayList<Integer> ids=new ArrayList<>();
                    ids.add(notification.Id);
                    // The status is reported together with the client type cached at login.
                    NotificationsRestService.updateNotificationStatus(NotificationBaseActivity.this, ids,
                            "Received", CacheManager.getInstance(NotificationBaseActivity.this).getPreference("preference-key-type-client", Integer.class));

                    if(Integer.valueOf(notification.Category) == 2){
                        QualificationDialog.newInstance(notification, false).show(getSupportFragmentManager(), null);
                    }else{
                        DialogUtil.showDialog(NotificationBaseActivity.this, notification.Tittle, notification.Message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected NotificationBaseActivity() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        final IntentFilter filter = new IntentFilter("com.norsavel.central.notifications.BROADCAST_NOTIFICATION");
        filter.setPriority(1);
        // Only senders holding the C2D_MESSAGE permission can reach the receiver, which onStop
        // unregisters again.
        registerReceiver(notificationReceiver, filter, Manifest.permission.C2D_MESSAGE, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(notificationReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item != null && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotification(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag reads false while this activity is resumed and true after it is paused.
        CacheManager.getInstance(this).savePreference("preferecne-state-app", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CacheManager.getInstance(this).savePreference("preferecne-state-app", true);
    }
}
