/*
 * Tests the provider rating dialog opened by tapping the poll notification in the bell list.
 * Sending four stars with a comment stores one providerRatings entry with the rating, comment,
 * provider code, order number and user, marks the poll Completed and closes the dialog. After
 * that, tapping the poll again opens no dialog. Sending with no stars shows the backend's refusal
 * message, stores nothing, keeps the dialog open and leaves the poll Read. tapPoll opens the list
 * and taps the poll row; poll finds notification 12, the poll, in the backend data.
 */
package com.norsavel.central.notifications;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QualificationDialogTest extends SignedIn {

    /** Four stars and a comment reach the stand-in, the poll is completed and opens no more. */
    @Test
    public void pollRatedFourStarsIsRecordedAndCompleted() throws Exception {
        MainActivity main = ana(0);
        Dialog dialog = tapPoll(main);
        // texts of the decor view collects every visible text in the dialog window.
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Pablo Andrade Ruiz", "Cardiología")));
        ((RatingBar) dialog.findViewById(R.id.rtb_rating_provider)).setRating(4);
        ((TextView) dialog.findViewById(R.id.txt_commentary)).setText("Muy buena atención");
        click(dialog.findViewById(R.id.btn_poll));
        await(() -> backend.data().getAsJsonArray("providerRatings").size() == 1);
        JsonObject rating = backend.data().getAsJsonArray("providerRatings").get(0).getAsJsonObject();
        assertEquals(4, rating.get("Valor").getAsInt());
        assertEquals("Muy buena atención", rating.get("Comentario").getAsString());
        assertEquals(4521, rating.get("CodigoPrestador").getAsInt());
        assertEquals(8842, rating.get("NumeroReclamo").getAsInt());
        assertEquals("1710034065", rating.get("NombreUsuario").getAsString());
        // The poll's state and the dialog's closing both follow the save response, so they are
        // awaited together.
        await(() -> "Completed".equals(poll().get("State").getAsString()) && !dialog.isShowing());
        assertEquals(main.getString(R.string.qualify_provider), ShadowToast.getTextOfLatestToast());
        // Back leaves the notification list so tapPoll can open it afresh.
        main.onBackPressed();
        tapPoll(main);
        // A completed poll opens no rating dialog, so no QualificationDialog fragment may exist.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof QualificationDialog);
        }
    }

    /** The stand-in refuses a poll sent with no stars: its message shows and the dialog stays. */
    @Test
    public void pollWithoutStarsIsRefused() throws Exception {
        Dialog dialog = tapPoll(ana(0));
        ((TextView) dialog.findViewById(R.id.txt_commentary)).setText("Sin estrellas");
        click(dialog.findViewById(R.id.btn_poll));
        await(() -> "Seleccione de 1 a 5 estrellas para calificar al prestador.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals(0, backend.data().getAsJsonArray("providerRatings").size());
        // Opening the list already marked the poll Read; the refused send leaves it there instead
        // of Completed.
        assertEquals("Read", poll().get("State").getAsString());
    }

    /** Opens the bell, waits for the stand-in's list and taps Ana's poll; gives the dialog shown then. */
    private static Dialog tapPoll(MainActivity main) throws Exception {
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_notification);
        View screen = shown(main).getView();
        RecyclerView list = screen.findViewById(R.id.rv_results);
        // Waits for ten rows and for the update indicator to be GONE, so the tap hits a fully
        // loaded list.
        await(() -> list.getAdapter().getItemCount() == 10 && screen.findViewById(R.id.txt_update).getVisibility() == View.GONE);
        row(main, "Califique su atención");
        return dialog();
    }

    private JsonObject poll() {
        for (JsonElement n : backend.data().getAsJsonArray("notifications")) {
            // Id 12 is the poll entry this test works with in the backend data.
            if (n.getAsJsonObject().get("Id").getAsInt() == 12) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }
}
