/*
 * Tests the tutorial screen opened from the drawer, which pages a channel's videos ten at a time
 * through the backend's search call. The paging test swipes down twice (ten, ten, then the last
 * three) and up once to go back a page. It then registers the player component with the shadow
 * package manager, so tapping a row starts it with the video id and API key. Other tests cover a
 * swipe up on the first page, a failed first load that works once the backend restarts, and a
 * device with no network. rows lays the list out at a fixed size so each row exists as a child
 * view before its text is read.
 */
package com.norsavel.central.more.tutorial;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class VideosActivityTest extends SignedIn {

    /** The drawer's tutorial lists the channel ten at a time, newest first; swipes page; a tap starts the player. */
    @Test
    public void tutorialPagesTheChannelAndPlaysTheTappedVideo() throws Exception {
        VideosActivity videos = openTutorial(ana(0));
        RecyclerView list = videos.findViewById(R.id.rv_videos);
        // The adapter stays null until the first response arrives, so it is checked before
        // counting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        List<String> page = rows(list);
        // Each row gives a title and then a description to the text list, so positions 0 and 1 are
        // the first video's two lines.
        assertEquals("Tutorial 23: Calificar la aplicación", page.get(0));
        assertEquals("Aprenda paso a paso: calificar la aplicación.", page.get(1));
        videos.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // A bottom swipe replaces the list with the next page, so the first row changes rather
        // than the count growing.
        await(() -> rows(list).get(0).equals("Tutorial 13: Actualizar sus datos"));
        videos.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // Twenty-three videos split into pages of 10, 10 and 3, so the third page has three rows
        // starting at Tutorial 3.
        await(() -> list.getAdapter().getItemCount() == 3 && rows(list).get(0).equals("Tutorial 3: Buscar un médico"));
        videos.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // A top swipe moves to the previous page, which is the second page here, not the first.
        await(() -> list.getAdapter().getItemCount() == 10 && rows(list).get(0).equals("Tutorial 13: Actualizar sus datos"));
        ComponentName player = new ComponentName("com.google.android.youtube", "com.google.android.youtube.api.StandalonePlayerActivity");
        // Registering the player component and its START action lets the intent aimed at it
        // resolve.
        Shadows.shadowOf(videos.getPackageManager()).addActivityIfNotPresent(player);
        Shadows.shadowOf(videos.getPackageManager()).addIntentFilterForActivity(player,
                new IntentFilter("com.google.android.youtube.api.StandalonePlayerActivity.START"));
        // Lays the list out again so its row children exist before one is picked.
        rows(list);
        // The second page starts at Tutorial 13, so child 1 is the next video, whose id is vid012.
        click(list.getChildAt(1));
        // The player is started for a result, so its intent is read from the started-for-result
        // record.
        Intent started = Shadows.shadowOf(videos).getNextStartedActivityForResult().intent;
        assertEquals("vid012", started.getStringExtra("video_id"));
        assertEquals(videos.getString(R.string.youtube_api_key), started.getStringExtra("developer_key"));
    }

    /** The first page has no previous token: a swipe up there asks for the first page again. */
    @Test
    public void swipeUpOnTheFirstPageReloadsIt() throws Exception {
        VideosActivity videos = openTutorial(ana(0));
        RecyclerView list = videos.findViewById(R.id.rv_videos);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        RecyclerView.Adapter first = list.getAdapter();
        videos.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // A reload builds a new adapter, so a change of identity marks that the first page came
        // back.
        await(() -> list.getAdapter() != first);
        assertEquals("Tutorial 23: Calificar la aplicación", rows(list).get(0));
        // Two search calls, the first load and the reload, show the swipe up asked for the first
        // page again.
        assertEquals(2, backend.calls().stream().filter("search"::equals).count());
    }

    /** When the first load can't reach the service the screen says so, and a later pull loads the first page. */
    @Test
    public void failedFirstLoadIsToldAndAPullLoadsTheFirstPage() throws Exception {
        MainActivity main = ana(0);
        // The URL is saved and set again after stop, keeping the app pointed at an address where
        // nothing listens, so the first load fails to connect.
        String url = System.getProperty(Backend.SETTING);
        backend.stop();
        System.setProperty(Backend.SETTING, url);
        VideosActivity videos = openTutorial(main);
        RecyclerView list = videos.findViewById(R.id.rv_videos);
        // The progress bar going GONE marks the end of the failed load.
        await(() -> videos.findViewById(R.id.pb_video).getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.error_connection_general), ShadowToast.getTextOfLatestToast());
        // The new backend is assigned to the shared field so later checks use it.
        backend = Backend.start();
        videos.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("Tutorial 23: Calificar la aplicación", rows(list).get(0));
    }

    /** With no network the screen says so and lists nothing. */
    @Test
    public void withoutNetworkTheScreenSaysSo() throws Exception {
        MainActivity main = ana(0);
        // A null active network info makes the device look offline to the app.
        Shadows.shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideosActivity videos = openTutorial(main);
        RecyclerView list = videos.findViewById(R.id.rv_videos);
        await(() -> list.getAdapter() != null);
        assertEquals(main.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        // No search call shows the screen checks connectivity before asking the service.
        assertFalse(backend.calls().contains("search"));
    }

    /** The list laid out tall enough for all its rows, and their texts. */
    private static List<String> rows(RecyclerView list) {
        // An exact 720×4000 size leaves room for every row on a page, so RecyclerView creates a
        // child view for each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return texts(list);
    }

    /** Drawer -> Tutorial. */
    private static VideosActivity openTutorial(MainActivity main) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_tutorial, 0);
        // The drawer item starts VideosActivity instead of swapping a fragment, so the screen is
        // taken from the next started activity.
        return (VideosActivity) startNext(main);
    }
}
