package com.norsavel.central;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.central.home.HomeFragment;
import com.norsavel.central.service.ContractIntentService;
import com.norsavel.central.util.CacheManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Base of the main screen's tests: a member signs in and moves through MainActivity as a user would. */
public abstract class SignedIn extends AppTest {

    /**
     * Signs in through the login screen. As on a device, MainActivity opens while the contract
     * service it started is still waiting for its answer; then the service and what it starts run.
     */
    public static MainActivity login(String document, String password) throws Exception {
        MainActivity main = loginBeforeTheContractService(document, password);
        runStartedServices();
        runStartedServices();
        return main;
    }

    /** Signs in through the login screen; MainActivity opens while the contract service it started has not run yet. */
    public static MainActivity loginBeforeTheContractService(String document, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.id, document);
        setText(login, R.id.password, password);
        click(login.findViewById(R.id.btn_login));
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        ContractIntentService.isRunning = true;
        return (MainActivity) startNext(login);
    }

    /** Ana (IND 501 and COR 702) signs in and continues with the contract at that place of the list. */
    public static MainActivity ana(int contract) throws Exception {
        MainActivity main = login("1710034065", "Clave2024");
        row(main, contract);
        click(main.findViewById(R.id.btn_continue));
        return main;
    }

    /** Turns the device: the system recreates MainActivity, and the new one is returned. */
    public static MainActivity turn(MainActivity main) throws Exception {
        java.lang.reflect.Field controller = org.robolectric.shadows.ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        return (MainActivity) ((org.robolectric.android.controller.ActivityController<?>) controller.get(Shadows.shadowOf(main))).recreate().get();
    }

    /** The screen shown in MainActivity's content, once drawn as the user sees it. */
    public static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Home's "My benefits" page and its button. */
    public static void benefits(MainActivity main) throws Exception {
        ((ViewPager) main.findViewById(R.id.card_pager)).setCurrentItem(1);
        for (Fragment page : shown(main).getChildFragmentManager().getFragments()) {
            for (int id : new int[]{R.id.btn_option2, R.id.btn_option3}) {
                if (page.getView().findViewById(id).getVisibility() == View.VISIBLE) {
                    click(page.getView().findViewById(id));
                    shown(main);
                    return;
                }
            }
        }
        throw new AssertionError("no my-benefits button");
    }

    /** Taps the row with this text in the shown screen's list. */
    public static void row(MainActivity main, String text) {
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                click(list.getChildAt(i));
                shown(main);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps the row at this place of the shown screen's list. */
    public static void row(MainActivity main, int position) {
        click(list(main).findViewHolderForAdapterPosition(position).itemView);
        shown(main);
    }

    /** The shown screen's list, laid out tall enough for all its rows. */
    public static RecyclerView list(MainActivity main) {
        RecyclerView list = find(shown(main).getView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** The texts the shown screen shows (whole lists, not only what fits the window). */
    public static List<String> screen(MainActivity main) {
        RecyclerView list = find(shown(main).getView(), RecyclerView.class);
        if (list != null && list.isShown()) {
            list(main);
        }
        return texts(shown(main).getView());
    }

    public static List<String> texts(View view) {
        return AppStart.visibleTexts(view);
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The count on the notifications bell, or null when the bell shows none. */
    public static String badge(MainActivity main) {
        TextView badge = main.findViewById(com.mikepenz.actionitembadge.library.R.id.menu_badge);
        return badge != null && badge.isShown() ? badge.getText().toString() : null;
    }

    /** The dialog shown now (not a progress dialog), or null. */
    public static android.app.Dialog dialog() {
        return shownDialog();
    }

    public static CacheManager cache(MainActivity main) {
        return CacheManager.getInstance(main);
    }
}
