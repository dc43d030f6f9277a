/*
 * Tests the promotions list under My benefits and its detail screen. The filter test applies the
 * filter screen, where each spinner row picks one option in order (city first, then category), and
 * checks the list shrinks from five rows to three and then to one. The detail test serves a
 * generated PNG from a local HttpServer on a free loopback port and points the first promotion's
 * ImageUrl at it. It then checks that the detail loads the image and that sharing carries both
 * text and a stream. openPromotions is used by both tests and filter only by the first; filter
 * returns the list of the fragment shown after searching, not the list it started from.
 */
package com.norsavel.central.more.promotions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;
import com.norsavel.central.providers.FilterFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PromotionsFragmentTest extends SignedIn {

    /** My benefits lists the current promotions; filtered by Quito only Quito's, by Quito and Ópticas only that one. */
    @Test
    public void promotionsFilteredByCityAndCategory() throws Exception {
        MainActivity main = ana(0);
        RecyclerView list = openPromotions(main);
        // Five is the unfiltered count of current promotions in the backend data.
        await(() -> list.getAdapter().getItemCount() == 5);
        // Searching shows a new fragment, so the list returned here is a different view from list
        // and later waits must use it.
        RecyclerView quito = filter(main, "Quito");
        await(() -> quito.getAdapter().getItemCount() == 3);
        List<String> shown = texts(list(main));
        assertTrue(shown.containsAll(Arrays.asList("Chequeo preventivo con descuento.", "Segundo par de lentes al 50%.",
                "Inscripción gratis en gimnasios.")));
        // Each row shows its city, so the absence of the other city's name means none of its rows
        // remain.
        assertFalse(shown.contains("Guayaquil"));
        RecyclerView optics = filter(main, "Quito", "Ópticas");
        await(() -> optics.getAdapter().getItemCount() == 1);
        assertTrue(texts(list(main)).containsAll(Arrays.asList("Ópticas", "Quito", "Segundo par de lentes al 50%.")));
    }

    /** The detail shows the promotion's image through the image cache and shares it with its text. */
    @Test
    public void detailShowsTheImageAndSharesIt() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Every request, whatever its path, gets a freshly encoded 40×20 PNG.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            // The body is fully buffered first, so the exact content length can be sent with the
            // headers.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + images.getAddress().getPort() + "/promociones/101.png";
        // Set before any screen loads, so the list and detail fetched afterwards carry this URL.
        backend.data().getAsJsonArray("promotions").get(0).getAsJsonObject().addProperty("ImageUrl", url);
        try {
            MainActivity main = ana(0);
            RecyclerView list = openPromotions(main);
            await(() -> list.getAdapter().getItemCount() == 5);
            click(list(main).getChildAt(0).findViewById(R.id.btn_view_more));
            NetworkImageView image = ((PromotionDetailFragment) shown(main)).getView().findViewById(R.id.img_promotion);
            // the city from the catalogs the main screen loaded, no filter opened
            assertEquals("Quito", ((TextView) shown(main).getView().findViewById(R.id.txt_city)).getText().toString());
            // The image view only holds a BitmapDrawable once the download from the local server
            // has finished.
            await(() -> image.getDrawable() instanceof BitmapDrawable);
            Shadows.shadowOf(main).clickMenuItem(R.id.menu_share);
            // The share action starts a chooser; the SEND intent itself travels inside its
            // EXTRA_INTENT.
            Intent send = Shadows.shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Chequeo médico preventivo completo"));
            // An EXTRA_STREAM shows the image is attached as well as the text.
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            // Stopping in finally frees the port even when an assertion fails; a delay of 0 stops
            // at once.
            images.stop(0);
        }
    }

    /** My benefits -> Promotions: gives the list. */
    private static RecyclerView openPromotions(MainActivity main) throws Exception {
        benefits(main);
        row(main, main.getString(R.string.promotions));
        return shown(main).getView().findViewById(R.id.rcv_promotions);
    }

    /** Filter menu: picks the options on the spinner rows in order (city, category) and searches; gives the new list. */
    private static RecyclerView filter(MainActivity main, String... options) throws Exception {
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_filter);
        RecyclerView rows = ((FilterFragment) shown(main)).getView().findViewById(R.id.rv_filters);
        for (int row = 0; row < options.length; row++) {
            // The loop variable is copied into an effectively final local so the await lambda can
            // capture it.
            int at = row;
            // Waits until the row is attached and its spinner holds more than one item, meaning
            // its options have loaded.
            await(() -> rows.getChildCount() > at && spinner(rows, at).getCount() > 1);
            Spinner spinner = spinner(rows, row);
            for (int i = 0; i < spinner.getCount(); i++) {
                // Options are matched by toString; an option that is not found leaves the spinner
                // as it was, and a repeated label ends on its last match.
                if (options[row].equals(spinner.getItemAtPosition(i).toString())) {
                    spinner.setSelection(i);
                }
            }
            // Idling the main looper lets the selection listener run before the next row is
            // handled.
            ShadowLooper.idleMainLooper();
        }
        click(shown(main).getView().findViewById(R.id.btn_search));
        // Searching replaces the filter screen, so the list is looked up again on the fragment now
        // shown.
        return shown(main).getView().findViewById(R.id.rcv_promotions);
    }

    private static Spinner spinner(RecyclerView rows, int row) {
        // getChildAt gives null for a row that is not attached yet, which is why filter checks
        // getChildCount before calling this.
        return rows.getChildAt(row).findViewById(R.id.filter_spn);
    }
}
