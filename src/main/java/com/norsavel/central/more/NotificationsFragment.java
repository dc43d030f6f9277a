/*
 * Shows a paged list of the user's notifications, first filled from a cached copy and then
 * refreshed from the notifications service. onCreate seeds the shared notifications list from the
 * cache, and onActivityCreated starts the first page request. completed() merges each response
 * into that same list, marks new items as read, updates the badge and the listener, and saves the
 * list back to the cache. A swipe in onRefresh appends the next page. An incoming notification,
 * delivered only while the fragment is resumed, reloads page 1. The task field keeps at most one
 * request in flight, and mustClear tells completed() whether to replace the list or append to it.
 */
package com.norsavel.central.more;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnono.libcore.LibCore;
import com.mikepenz.actionitembadge.library.utils.BadgeStyle;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.NotificationBaseActivity;
import com.norsavel.central.R;
import com.norsavel.central.notifications.QualificationDialog;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.notifications.NotificationsRestService;
import com.norsavel.central.ws.notifications.request.NotificationRequest;
import com.norsavel.central.ws.notifications.response.ArrayOfNotification;
import com.norsavel.central.ws.notifications.response.GetNotificationsResponse;
import com.norsavel.central.ws.notifications.response.Notification;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationsFragment extends BaseFragment implements OnServiceEventListener, SwipyRefreshLayout.OnRefreshListener, NotificationsAdapter.OnSelectedNotificationListener, NotificationBaseActivity.NotificationsListener {

    /**
     * This is the same list object handed to the adapter in onCreateView, so the cache load,
     * responses and clears all change it in place and then only need notifyDataSetChanged.
     */
    private final ArrayOfNotification notifications = new ArrayOfNotification();

    private TextView txt_notification_availability;

    private NotificationBaseActivity.NotificationsListener listener;

    private NotificationsAdapter adapter;

    private Menu menu;
    private int notificationCount;
    private BadgeStyle style;

    private View indicator;

    /**
     * One-based page index sent with a page size of 10. A load-more raises it before requesting, a
     * failed load-more lowers it again, and an incoming notification resets it to 1.
     */
    private int page = 1;
    private Boolean canLoadMore = true;

    private SwipyRefreshLayout refreshLayout;

    /**
     * Non-null while a request is running; attemptGetNotifications and onRefresh return early
     * while it is set, and completed() clears it.
     */
    private AsyncTask task;

    /**
     * True for a reload that replaces the list, false for a load-more that appends; also decides
     * whether a failed request rolls back page.
     */
    private Boolean mustClear;

    public static NotificationsFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show cached notifications until the service answers
        final ArrayOfNotification notifications = CacheManager.getInstance(getContext()).getPreference("preference-notifications", ArrayOfNotification.class);
        if (notifications != null && !notifications.isEmpty()) {
            this.notifications.addAll(notifications);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request reads the client type and the holder's document number from MainActivity, so
        // it is started once the host activity is created.
        attemptGetNotifications();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_notifications, container, false);
        refreshLayout = (SwipyRefreshLayout) layout.findViewById(R.id.refresher);
        refreshLayout.setOnRefreshListener(this);
        txt_notification_availability = (TextView) layout.findViewById(R.id.txt_notification_availability);
        indicator = layout.findViewById(R.id.txt_update);
        RecyclerView rv_pagos = (RecyclerView) layout.findViewById(R.id.rv_results);
        // Passing the shared list means the adapter always shows its current contents.
        rv_pagos.setAdapter(adapter = new NotificationsAdapter(notifications, this));
        ((MainActivity) getActivity()).toolbar.setBackground(new ColorDrawable(Color.parseColor("#0C98D6")));
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means incoming notifications reload the list only while
        // it is visible; any exception, such as a ClassCastException when the host is not a
        // NotificationBaseActivity, is ignored.
        try {
            ((NotificationBaseActivity) getActivity()).addOnNotificationsReceivedLister(this);
        } catch (Exception e){}

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            ((NotificationBaseActivity) getActivity()).removeOnNotificationsReceivedLister(this);
        } catch (Exception e){}
    }

    /**
     * Reloads the current page and replaces the list, e.g. after an incoming notification resets
     * page to 1, the 10 items from page 1 replace everything shown. When nothing is shown yet, the
     * service is created with its default dialog type.
     */
    private void attemptGetNotifications() {
        if(task != null)
            return;
        mustClear = true;
        final NotificationRequest request = new NotificationRequest(((MainActivity)getActivity()).getTypeClient(), "CSALUD", ((MainActivity)getActivity()).getCurrentContract().Titular.NumeroDocumento, page, 10);
        if (notifications.isEmpty())
            task = new NotificationsRestService(this, getContext()).getNotificationsAsync(request);
        else {
            // Cached data is already shown, so only a toast and the update indicator are used
            task = new NotificationsRestService(this, getContext(), ServiceBaseRest.DialogType.TOAST).getNotificationsAsync(request);
            indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean success) {
        // Cleared first so a new request can start even if the handling below ends without a
        // result.
        task = null;

        switch (result.methodName) {
            case "ObtenerNotificacion":
                refreshLayout.setRefreshing(false);
                indicator.setVisibility(View.GONE);
                if (success) {
                    @SuppressWarnings("unchecked") ServiceResponse<GetNotificationsResponse> serviceResponse = (ServiceResponse<GetNotificationsResponse>) result.result;
                    if (serviceResponse.getEstado()) {
                        final GetNotificationsResponse response = serviceResponse.getDatos();
                        // A null or empty page leaves the current list untouched, even on a
                        // reload, so cached items stay until Total reaches 0 below.
                        if (response.Notifications != null && response.Notifications.size() > 0) {
                            if (mustClear)
                                notifications.clear();
                            notifications.addAll(response.Notifications);
                        }
                        // Ids are collected from the whole merged list, not just this page, and
                        // sent with status "Read"; when nothing is new, the badge count is set to
                        // whatever clearBadgeNumber returns.
                        if (response.TotalNew > 0) {
                            // Mark the received and new notifications as read
                            final ArrayList<Integer> newNotifications = new ArrayList<>();
                            for(final Notification notification : notifications)
                                if (notification.State.equals("Received") || notification.State.equals("New"))
                                    newNotifications.add(notification.Id);
                            NotificationsRestService.updateNotificationStatus(getContext(), newNotifications, "Read", 1);
                            if (listener != null)
                                listener.onNotificationResponse(response);
                        } else {
                            if (listener != null)
                                listener.onNotificationRead();
                            ShortcutBadger.applyCount(LibCore.getApplicationContext(), CacheManager.getInstance(getContext()).clearBadgeNumber());
                        }

                        notificationCount = response.TotalNew;
                        final Menu menu = this.menu;
                        // With no notifications on the server, the empty-state text is shown and
                        // the list is emptied, so an empty list is also cached below.
                        if (response.Total == 0) {
                            txt_notification_availability.setVisibility(View.VISIBLE);
                            notifications.clear();
                            Toast.makeText(getContext(), R.string.no_info, Toast.LENGTH_SHORT).show();
                        }
                        // Example: Total 25 with 20 loaded keeps canLoadMore true and re-enables
                        // the refresh layout that onRefresh disables; once page 3 brings the count
                        // to 25, canLoadMore becomes false.
                        if (response.Total <= notifications.size()) {
                            canLoadMore = false;
                        } else {
                            canLoadMore = true;
                            refreshLayout.setEnabled(true);
                        }
                        // Saving after each successful response lets the next onCreate show this
                        // list at once.
                        CacheManager.getInstance(getContext()).savePreference("preference-notifications", notifications);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The service answered but reported failure, so its messages are shown in
                        // an error dialog.
                        txt_notification_availability.setVisibility(View.VISIBLE);
                        DialogUtil.showDialog(getContext(), R.string.error, Common.showMessages(serviceResponse.getMensajes(), false));
                    }
                }
                else if (!mustClear)
                    page--;
                break;
        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The refresh layout is disabled here and is re-enabled once a response reports more pages.
        if(task != null){
            refreshLayout.setRefreshing(false);
            return;
        }
        if(!canLoadMore){
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
            Toast.makeText(getContext(), R.string.no_more_results, Toast.LENGTH_SHORT).show();
            return;
        }
        mustClear = false;
        // Pre-increment sends the next page, e.g. page 1 becomes 2, with 10 items per page.
        final NotificationRequest request = new NotificationRequest(((MainActivity)getActivity()).getTypeClient(), "CSALUD", ((MainActivity)getActivity()).getCurrentContract().Titular.NumeroDocumento, ++page, 10);
        task = new NotificationsRestService(this, getContext(), ServiceBaseRest.DialogType.TOAST).getNotificationsAsync(request);
    }

    /**
     * This listener receives onNotificationResponse when new notifications arrive and
     * onNotificationRead when none are new.
     */
    public void setListener(NotificationBaseActivity.NotificationsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNotificationSelected(Notification selection) {
        QualificationDialog.newInstance(selection, true).show(getFragmentManager(), null);
    }

    @Override
    public void onNotificationReceived() {
        // If a request is already running, attemptGetNotifications returns and this reload is
        // skipped, though page stays reset to 1.
        page = 1;
        attemptGetNotifications();
    }

    @Override
    public void onNotificationRead() {

    }

    @Override
    public void onNotificationResponse(GetNotificationsResponse response) {

    }
}
