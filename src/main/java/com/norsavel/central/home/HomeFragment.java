/*
 * Hosts the home screen: a greeting for the contract holder, a tabbed pager of home cards and a
 * notification bell badge in the options menu. The badge count lives in notificationCount. It is
 * refreshed from the CacheManager cache on resume and from MainActivity's notification callbacks,
 * which reach this fragment between onAttach and onDetach. Every change goes through
 * setNotificationCount, which redraws the badge only after onPrepareOptionsMenu has stored the
 * menu. Tapping the bell opens NotificationsFragment with this fragment set as its listener.
 */
package com.norsavel.central.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnono.libcore.LibCore;
import com.belnono.libcore.logs.Log;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.mikepenz.actionitembadge.library.utils.BadgeStyle;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.MainActivity;
import com.norsavel.central.NotificationBaseActivity;
import com.norsavel.central.R;
import com.norsavel.central.more.NotificationsFragment;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.AnalyticsUtil;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.notifications.response.GetNotificationsResponse;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class HomeFragment extends BaseFragment implements NotificationBaseActivity.NotificationsListener {
    public static final String EXTRA_SCREEN_HOME = "extra-screen-home";
    private ViewPager cardPager;
    private Contrato contract;
    private TextView txt_name_titular;
    private ArrayList<DaoHome> daoHomes;
    private HomePageAdapter adapter;
    private TabLayout tabs;
    /**
     * Captured in onPrepareOptionsMenu and null until then, which makes setNotificationCount do
     * nothing.
     */
    private Menu menu;
    /**
     * Both 0 and -1 count as no new notifications when the badge is drawn.
     */
    private int notificationCount;
    public HomeFragment() {
        // Sets the screen analytics event in the constructor, before any lifecycle call.
        setDedicatedEvent(AnalyticsEvent.SCREEN_EVENT_HOME);
        daoHomes = new ArrayList<>();
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Same unchecked MainActivity cast as in onAttach; the contract may be null, and
        // updateView checks for that.
        contract =  ((MainActivity) getActivity()).getCurrentContract();
    }

    @Override
    public void onAttach(Context context) {
        // The host must be MainActivity. This registers the fragment for notification callbacks
        // until it is detached.
        super.onAttach(context);
        ((MainActivity)context).addOnNotificationsReceivedLister(this);
    }

    @Override
    public void onDetach() {
        ((MainActivity) getActivity()).removeOnNotificationsReceivedLister(this);
        super.onDetach();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Replaces a count of 0 or -1 with Integer.MIN_VALUE before drawing; for example 5 is
        // passed as 5, and 0 as Integer.MIN_VALUE.
        BadgeStyle whiteBadgeStyle = new BadgeStyle(BadgeStyle.Style.DEFAULT, R.layout.menu_action_item_badge, Color.parseColor("#0C98D6"), Color.parseColor("#0889c2"), Color.WHITE);
        ActionItemBadge.update(getActivity(),
                menu.findItem(R.id.menu_notification),
                ContextCompat.getDrawable(getActivity(),R.drawable.ic_notification_bell),
                whiteBadgeStyle,
                notificationCount != 0 && notificationCount != -1 ? notificationCount : Integer.MIN_VALUE);
        this.menu = menu;
        super.onPrepareOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item != null) {
            switch (item.getItemId()) {
                case R.id.menu_notification:
                    try {
                        AnalyticsUtil.recordEvent(getContext(), AnalyticsEvent.BTN_NOTIFICATIONS ,null);
                        NotificationsFragment notificationsFragment = NotificationsFragment.newInstance();
                        // Registers this fragment as the notifications screen's listener.
                        notificationsFragment.setListener(this);
                        // Replaces the activity's content container and adds the step to the back
                        // stack, so back returns to home.
                        getFragmentManager().beginTransaction().replace(R.id.content,notificationsFragment).addToBackStack(null).commit();
                       ((MainActivity) getActivity()).toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
                    } catch (Exception e) {
                        Log.e("Error buil menu item notifications");
                    }
                    break;
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        txt_name_titular = (TextView) view.findViewById(R.id.txt_name_titular);
        cardPager = (ViewPager) view.findViewById(R.id.card_pager);
        tabs = (TabLayout) view.findViewById(R.id.card_tabs);
        tabs.setupWithViewPager(cardPager);
        // The card fragments are created through the child fragment manager, so they belong to
        // this fragment.
        cardPager.setAdapter(new HomePageAdapter(getChildFragmentManager()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the greeting, toolbar and badge are refreshed after returning
        // from another screen.
        updateView();

    }

    @Override
    public void onActivityCreated(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Does nothing if the menu has not been prepared yet; the badge is then drawn when
        // onPrepareOptionsMenu runs.
        setNotificationCount();
    }

    private void updateView() {
        if (contract!=null) {
            // A Genero of "M" picks the male greeting template, and any other value picks the
            // female one.
            if (contract.Titular.Genero.equals("M")) {
                txt_name_titular.setText(getString(R.string.template_name_titular_male, contract.Titular.Nombres));
            } else {
                txt_name_titular.setText(getString(R.string.template_name_titular_female, contract.Titular.Nombres));
            }
        }
        ((MainActivity) getActivity()).toolbar.setBackground(new ColorDrawable(Color.WHITE));
        ((MainActivity) getActivity()).toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
        ((MainActivity)getActivity()).showNavigation(false);
        // Reloads the count from the cache, so a change made while another screen was showing
        // appears on resume.
        notificationCount = CacheManager.getInstance(getContext()).getBadgeNumber(false);
        setNotificationCount();
    }

    @Override
    public void onNotificationResponse(GetNotificationsResponse e) {
        // A positive TotalNew updates the launcher icon badge, the cached preference and the menu
        // badge. Zero clears the cache and the icon badge, and a negative value changes nothing.
        // Example: TotalNew 4 saves 4 under preference-badge-number and shows 4.
        if (e.TotalNew>0){
            notificationCount = e.TotalNew;
            ShortcutBadger.applyCount(LibCore.getApplicationContext(), notificationCount);
            CacheManager.getInstance(getContext()).savePreference("preference-badge-number", Integer.valueOf(notificationCount));
            setNotificationCount();
        }else if (e.TotalNew == 0){
            CacheManager.getInstance(getContext()).clearBadgeNumber();
            ShortcutBadger.applyCount(LibCore.getApplicationContext(), 0);
            notificationCount = 0;
            setNotificationCount();
        }
    }

    @Override
    public void onNotificationReceived() {
        // This callback carries no count, so the value is reloaded from the cache.
        notificationCount = CacheManager.getInstance(getContext()).getBadgeNumber(false);
        setNotificationCount();
    }

    @Override
    public void onNotificationRead() {
        // Resets only the local count; the cache and the launcher icon badge are left as they are.
        notificationCount = 0;
        setNotificationCount();
    }

    private void setNotificationCount() {
        // Requires both an attached activity and a stored menu, so calls that arrive before the
        // menu exists or after detach are ignored.
        if (getActivity()!=null && menu!=null) {
            BadgeStyle whiteBadgeStyle = new BadgeStyle(BadgeStyle.Style.DEFAULT, R.layout.menu_action_item_badge, Color.parseColor("#0C98D6"), Color.parseColor("#0889c2"), Color.WHITE);
            ActionItemBadge.update(getActivity(),
                    menu.findItem(R.id.menu_notification),
                    ContextCompat.getDrawable(getActivity(), R.drawable.ic_notification_bell),
                    whiteBadgeStyle,
                    notificationCount != 0 && notificationCount != -1 ? notificationCount : Integer.MIN_VALUE);
        }
    }
}
