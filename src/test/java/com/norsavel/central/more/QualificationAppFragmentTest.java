/*
 * Tests rating the app from the navigation drawer. The send button stays hidden until a rating is
 * set, and sending stores the rating, comment and document number in the backend's appRatings
 * list. Confirming the thanks dialog then returns to the home screen.
 */
package com.norsavel.central.more;

import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;
import com.norsavel.central.home.HomeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QualificationAppFragmentTest extends SignedIn {

    /** Send shows once rated; the stand-in records rating and comment; the thanks dialog leads back. */
    @Test
    public void ratingIsSentAndRecorded() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_qualification, 0);
        assertTrue(shown(main) instanceof QualificationAppFragment);
        // With no stars set yet, the send button is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.btn_poll).getVisibility());

        ((RatingBar) main.findViewById(R.id.rtb_rating_app)).setRating(4);
        setText(main, R.id.txt_commentary, "Muy útil para mis citas");
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_poll).getVisibility());
        click(main.findViewById(R.id.btn_poll));
        assertTrue(awaitDialogText().contains(main.getString(R.string.qualificaton_ok_app)));
        // The first appRatings entry is read, so this check expects the sent rating to be the only
        // one stored.
        JsonObject rating = backend.data().getAsJsonArray("appRatings").get(0).getAsJsonObject();
        assertEquals("0923456781", rating.get("NumeroDocumento").getAsString());
        assertEquals(4, rating.get("Valor").getAsInt());
        assertEquals("Muy útil para mis citas", rating.get("Comentario").getAsString());

        // The positive button of the thanks dialog is what navigates to the home fragment checked
        // next.
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
