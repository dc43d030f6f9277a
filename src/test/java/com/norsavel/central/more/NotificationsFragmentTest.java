/*
 * Tests the notifications screen opened from the home bell, reading and changing the backend's
 * in-memory data. The first test checks paging and read-marking: the first page holds ten rows, a
 * bottom swipe brings the count to twelve, and the listed entries end up Read so the home badge
 * clears. The second removes the member's notifications before signing in. It then checks the
 * empty-state text and that a bottom swipe past the end only shows a toast, with no backend call.
 * bell is used by both tests; stored polls the backend entries by id for the first.
 */
package com.norsavel.central.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NotificationsFragmentTest extends SignedIn {

    /** The bell lists ten, newest first, the swipe the other two; the new ones end read and the badge goes. */
    @Test
    public void bellListsTenThenTwelveAfterTheSwipe() throws Exception {
        MainActivity main = ana(0);
        assertEquals("4", badge(main));
        NotificationsFragment fragment = bell(main);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_results);
        // The page loads asynchronously from the backend, so the test waits on the adapter count
        // instead of asserting at once.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Califique su atención", texts(list(main)).get(0));
        // Ids 9 to 12 are four entries, matching the badge count of 4 read above; the screen marks
        // them Read on the backend, so the test polls each stored State until all four change.
        await(() -> IntStream.rangeClosed(9, 12).allMatch(id -> "Read".equals(stored(id).get("State").getAsString())));
        fragment.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> list.getAdapter().getItemCount() == 12);
        // texts flattens every visible text of the laid-out rows into one list, so 22 is a
        // position in that flat list, not a row number.
        assertEquals("Bienvenida", texts(list(main)).get(22));
        main.onBackPressed();
        // Going back leaves the notifications screen; the fragment now shown is fetched before the
        // badge is read again.
        shown(main);
        // A null badge text means no badge is left once the new notifications are read.
        assertNull(badge(main));
    }

    /** With no notifications the screen says so, and a swipe asks for no page past the end. */
    @Test
    public void swipePastTheEndAsksForNothing() throws Exception {
        // The loop walks backwards so that removing index i does not shift the entries still to be
        // checked.
        JsonArray all = backend.data().getAsJsonArray("notifications");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("Usuario").getAsString().equals("1710034065")) {
                all.remove(i);
            }
        }
        NotificationsFragment fragment = bell(ana(0));
        await(() -> fragment.getView().findViewById(R.id.txt_notification_availability).getVisibility() == View.VISIBLE);
        // The count is taken after the empty first load, so the comparison below only sees calls
        // made by the swipe.
        int calls = backend.calls().size();
        fragment.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(fragment.getString(R.string.no_more_results), ShadowToast.getTextOfLatestToast());
        assertEquals(calls, backend.calls().size());
    }

    /** Home's bell. */
    static NotificationsFragment bell(MainActivity main) {
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_notification);
        return (NotificationsFragment) shown(main);
    }

    /**
     * A linear search by Id that re-reads the backend data on each call, so polling it inside
     * await sees the app's later updates; it returns null when no entry has that id.
     */
    private JsonObject stored(int id) {
        for (int i = 0; i < backend.data().getAsJsonArray("notifications").size(); i++) {
            JsonObject n = backend.data().getAsJsonArray("notifications").get(i).getAsJsonObject();
            if (n.get("Id").getAsInt() == id) {
                return n;
            }
        }
        return null;
    }
}
