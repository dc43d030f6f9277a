/*
 * Robolectric tests open a doctor's detail from a by-name search and check the contact tab,
 * rating, call chooser, cost and profile tabs, favourite toggle and ODA button dialogs. openDoctor
 * reuses the search helpers from ProviderSearchTest. dialogTexts lays out the latest dialog before
 * reading it, because its list rows exist only after layout.
 */
package com.norsavel.central.providers.doctors;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.SearchResultFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static com.norsavel.central.providers.ProviderSearchTest.awaitShown;
import static com.norsavel.central.providers.ProviderSearchTest.openFilter;
import static com.norsavel.central.providers.ProviderSearchTest.row;
import static com.norsavel.central.providers.ProviderSearchTest.searchName;
import static com.norsavel.central.providers.ProviderSearchTest.signInAna;
import static com.norsavel.central.providers.ProviderSearchTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A doctor's detail from a search result. */
public class DoctorDetailFragmentTest extends AppTest {

    /** Searches the name as Ana and opens the only doctor found. */
    public static DoctorDetailFragment openDoctor(MainActivity main, String name) throws Exception {
        searchName(main, openFilter(main, 0, 0), name);
        // Opens the first result row, so the name given must match a single doctor.
        click(row(awaitShown(main, SearchResultFragment.class), R.id.rv_results, 0));
        return awaitShown(main, DoctorDetailFragment.class);
    }

    /** What the dialog shows, its list laid out. */
    public static String dialogTexts() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog is measured up to 2000 pixels tall and laid out at its measured height, which
        // binds its list rows so their texts can be read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 720, decor.getMeasuredHeight());
        return texts(decor);
    }

    @Test
    public void doctorShowsItsContactCostAndProfileAndTogglesFavourite() throws Exception {
        MainActivity main = signInAna();
        DoctorDetailFragment detail = openDoctor(main, "Andrés Salazar");
        String contact = texts(detail.getView());
        assertTrue(contact, contact.contains("Dr. Andrés Salazar Paz\nCardiología") && contact.contains("consultorio2001@medicos.example")
                && contact.contains("Lunes a viernes 09:00-13:00 y 15:00-19:00") && contact.contains("Av. Amazonas y Av. Naciones Unidas, piso 3"));
        // the average of the ratings members gave, in stars
        RatingBar stars = detail.getView().findViewById(R.id.rtb_rating_provider);
        // The rating arrives after the screen is shown, so the test waits for it instead of
        // asserting at once.
        await(() -> stars.getRating() == 5);
        // the branch has two phones: the call chooser offers both
        click(detail.getView().findViewById(R.id.btn_call_doctor_branch));
        assertTrue(dialogTexts().contains("022987654\n022987655"));
        ShadowDialog.getLatestDialog().dismiss();

        ViewGroup tabs = detail.getView().findViewById(R.id.sbg_tabs_detail);
        click(tabs.getChildAt(1));
        // a level 2 to 8 doctor for Ana's level 4 plan: 80 % of the $40 consultation is covered
        String cost = texts(awaitShown(main, DoctorDetailFragment.class).getView());
        assertTrue(cost, cost.contains("consulta\n$40.00\nValor cubierto\n$32.00\nValor a pagar\n$8.00"));
        click(tabs.getChildAt(2));
        String profile = texts(awaitShown(main, DoctorDetailFragment.class).getView());
        assertTrue(profile, profile.contains("Ecuatoriana\n") && profile.contains("Jefe del servicio de Cardiología del Hospital Metropolitano del Valle\n")
                && profile.contains("\n5\n")
                && profile.contains("Médico Cirujano\nUniversidad Central del Ecuador"));
        // The appointment request button is hidden for this doctor.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.btn_request_appointment).getVisibility());

        Shadows.shadowOf(main).clickMenuItem(R.id.menu_favorite);
        // The null check is needed because the favourites array may not exist before the first
        // add. The first toggle stores one entry with this doctor's number, and the second toggle
        // empties the list again.
        await(() -> favourites() != null && favourites().size() == 1 && favourites().get(0).getAsJsonObject().get("NumeroConvenio").getAsInt() == 2001);
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_favorite);
        await(() -> favourites().size() == 0);
    }

    JsonArray favourites() {
        // Gson's getAsJsonArray gives null when the key is absent. That case is why the first wait
        // above checks for null.
        return backend.data().getAsJsonObject("providerFavorites").getAsJsonArray("1001");
    }

    @Test
    public void odaButtonAsksForConfirmationOrGivesTheCopayNotice() throws Exception {
        MainActivity main = signInAna();
        // The confirmation is only dismissed, never accepted, so no order is created.
        click(openDoctor(main, "Salazar Paz").getView().findViewById(R.id.btn_request_oda));
        assertTrue(dialogTexts().contains(main.getString(R.string.oda_generation_confirmation)));
        Dialog confirmation = ShadowDialog.getLatestDialog();
        confirmation.dismiss();
        // a doctor who issues no ODA: the copay is paid at the practice
        main.getNavigation().setCurrentItem(0);
        click(openDoctor(main, "Cevallos").getView().findViewById(R.id.btn_request_oda));
        assertTrue(dialogTexts().contains(main.getString(R.string.copayment_consulting_room)));
        // Neither the dismissed confirmation nor the copay notice saved an order.
        assertTrue(!backend.calls().contains("GuardarOrdenAtencion"));
    }
}
