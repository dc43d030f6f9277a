package com.norsavel.central;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.norsavel.central.AppTest.await;
import static com.norsavel.central.AppTest.click;
import static com.norsavel.central.AppTest.signIn;

/** What the tests of notifications, promotions, videos and the More menu do as a member would. */
public final class Member {

    private Member() {
    }

    /** Ana signs in and keeps the contract the picker offers first: Home shows. */
    public static MainActivity ana() throws Exception {
        MainActivity main = signIn("C", "1710034065", "Clave2024");
        await(() -> main.findViewById(R.id.btn_continue) != null);
        click(main.findViewById(R.id.btn_continue));
        await(() -> shown(main) instanceof com.norsavel.central.home.HomeFragment);
        return main;
    }

    /** The fragment shown in MainActivity's content. */
    public static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps a toolbar or options menu item, as the user would. */
    public static void menu(MainActivity main, int id) {
        Shadows.shadowOf(main).clickMenuItem(id);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the shown view that has this text (or its nearest clickable parent); a list shows all its rows first. */
    public static void tap(View root, String text) {
        if (root instanceof RecyclerView) {
            rows((RecyclerView) root);
        }
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + ": " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The first shown view with this id (pagers keep other pages' twins). */
    public static View visible(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays every row of the list out, as if scrolled to, and gives their shown texts. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
        return texts(list);
    }

    /** The shown texts under this view, in layout order. */
    public static List<String> texts(View view) {
        return AppStart.visibleTexts(view);
    }

    /** What the Home bell's badge shows (no text when it shows no number). */
    public static List<String> badge(MainActivity main) {
        ShadowLooper.idleMainLooper();
        return texts(Shadows.shadowOf(main).getOptionsMenu().findItem(R.id.menu_notification).getActionView());
    }
}
