package com.norsavel.central.more.promotions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.android.volley.toolbox.NetworkImageView;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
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

import static com.norsavel.central.Member.ana;
import static com.norsavel.central.Member.menu;
import static com.norsavel.central.Member.shown;
import static com.norsavel.central.Member.tap;
import static com.norsavel.central.Member.rows;
import static com.norsavel.central.Member.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PromotionsFragmentTest extends AppTest {

    /** J16: My benefits lists the current promotions; filtered by Quito it shows only Quito's. */
    @Test
    public void promotionsFilteredByQuitoShowOnlyQuitos() throws Exception {
        MainActivity main = ana();
        RecyclerView list = openPromotions(main);
        await(() -> list.getAdapter().getItemCount() == 5);
        menu(main, R.id.menu_filter);
        View filters = ((FilterFragment) shown(main)).getView();
        await(() -> ((Spinner) visible(filters, R.id.filter_spn)).getCount() > 1);
        Spinner city = (Spinner) visible(filters, R.id.filter_spn);
        for (int i = 0; i < city.getCount(); i++) {
            if ("Quito".equals(city.getItemAtPosition(i).toString())) {
                city.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
        click(filters.findViewById(R.id.btn_search));
        RecyclerView quito = shown(main).getView().findViewById(R.id.rcv_promotions);
        await(() -> quito.getAdapter().getItemCount() == 3);
        List<String> shown = rows(quito);
        assertTrue(shown.containsAll(Arrays.asList("Chequeo preventivo con descuento.", "Segundo par de lentes al 50%.",
                "Inscripción gratis en gimnasios.")));
        assertFalse(shown.contains("Guayaquil"));
    }

    /** J16: the detail shows the promotion's image through the image cache and shares it with its text. */
    @Test
    public void detailShowsTheImageAndSharesIt() throws Exception {
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + images.getAddress().getPort() + "/promociones/101.png";
        backend.data().getAsJsonArray("promotions").get(0).getAsJsonObject().addProperty("ImageUrl", url);
        try {
            MainActivity main = ana();
            RecyclerView list = openPromotions(main);
            await(() -> list.getAdapter().getItemCount() == 5);
            tap(list, "Ver más");
            NetworkImageView image = ((PromotionDetailFragment) shown(main)).getView().findViewById(R.id.img_promotion);
            await(() -> image.getDrawable() instanceof BitmapDrawable);
            menu(main, R.id.menu_share);
            Intent send = Shadows.shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Chequeo médico preventivo completo"));
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            images.stop(0);
        }
    }

    /** My benefits -> Promotions: gives the list. */
    static RecyclerView openPromotions(MainActivity main) throws Exception {
        click(visible(main.getWindow().getDecorView(), R.id.btn_option2));
        View options = shown(main).getView();
        await(() -> ((RecyclerView) options).getChildCount() > 0);
        tap(options, main.getString(R.string.promotions));
        return shown(main).getView().findViewById(R.id.rcv_promotions);
    }
}
