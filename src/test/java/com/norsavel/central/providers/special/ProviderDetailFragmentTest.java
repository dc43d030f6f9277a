/*
 * Opens a provider's detail screen through a name search and checks what it shows and where its
 * action button leads. openProvider chains helpers from the other provider tests: open the filter
 * for a provider type, search by name, tap the first result, then wait for ProviderDetailFragment.
 * The pharmacy case checks its texts, the hidden level line, the call dialog and the ODA form. The
 * medical-centre case goes on through beneficiary choice and the appointment filter until slots
 * appear.
 */
package com.norsavel.central.providers.special;

import android.view.View;

import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.oda.OdaFarmacyFragment;
import com.norsavel.central.providers.SearchResultFragment;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.veris.MedicalCenterAppointmentTest;

import org.junit.Test;

import static com.norsavel.central.providers.ProviderSearchTest.awaitShown;
import static com.norsavel.central.providers.ProviderSearchTest.openFilter;
import static com.norsavel.central.providers.ProviderSearchTest.row;
import static com.norsavel.central.providers.ProviderSearchTest.searchName;
import static com.norsavel.central.providers.ProviderSearchTest.signInAna;
import static com.norsavel.central.providers.ProviderSearchTest.texts;
import static com.norsavel.central.providers.doctors.DoctorDetailFragmentTest.dialogTexts;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.choose;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.find;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.pickBeneficiary;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.spinner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The detail of a pharmacy, laboratory, clinic, medical centre or special provider. */
public class ProviderDetailFragmentTest extends AppTest {

    /**
     * The name search must return at least one result, because row 0 of rv_results is tapped
     * without checking. The returned fragment is the one awaitShown found once it appeared.
     */
    static ProviderDetailFragment openProvider(MainActivity main, int type, String name) throws Exception {
        searchName(main, openFilter(main, type, 0), name);
        click(row(awaitShown(main, SearchResultFragment.class), R.id.rv_results, 0));
        return awaitShown(main, ProviderDetailFragment.class);
    }

    @Test
    public void pharmacyShowsItsDataAndBenefitsAndOpensTheOdaForm() throws Exception {
        MainActivity main = signInAna();
        // The pharmacy case passes 2 to openFilter, and the medical-centre case below passes 1.
        View detail = openProvider(main, 2, "carolina").getView();
        String shown = texts(detail);
        assertTrue(shown, shown.contains("Farmacia Bienestar La Carolina") && shown.contains("Lunes a sábado 08:00-20:00")
                && shown.contains("www.farmaciasbienestar.example") && shown.contains("Descuento en medicinas, Entrega a domicilio"));
        // A pharmacy shows no level line, unlike the medical centre, whose level range is checked
        // below.
        assertEquals(View.GONE, detail.findViewById(R.id.txt_level_provider).getVisibility());
        click(detail.findViewById(R.id.btn_call_provider));
        // The call dialog lists both phone numbers, one per line.
        assertTrue(dialogTexts().contains("023423041\n1800103001"));
        // The call dialog is closed before the next button is tapped, so it does not stay on top
        // of the ODA flow.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        click(detail.findViewById(R.id.btn_request_oda));
        awaitShown(main, OdaFarmacyFragment.class);
    }

    @Test
    public void medicalCentreThatTakesAppointmentsOffersTheRequest() throws Exception {
        MainActivity main = signInAna();
        View detail = openProvider(main, 1, "vitalis norte").getView();
        // The level range is shown as text on this centre's detail.
        assertTrue(texts(detail).contains("Desde el nivel 2 hasta el nivel 8"));
        click(detail.findViewById(R.id.btn_request_oda));
        // Ana's contract has two beneficiaries: the patient is picked first
        awaitShown(main, BeneficiariesFragment.class);
        pickBeneficiary(main, 0);
        // the filter then searches this centre's slots, each list showing its entries once
        choose(main, 0, "Quito");
        // The specialty spinner is waited on until it holds more than the prompt, because its
        // entries load after the city is chosen.
        await(() -> spinner(main, 1).getAdapter().getCount() > 1);
        // Three entries means the prompt plus two specialties with no repeats, which is what the
        // comment above requires.
        assertEquals(3, spinner(main, 1).getAdapter().getCount());
        choose(main, 1, "Medicina General");
        click(main.findViewById(R.id.btn_search));
        // The search is done once the 08:00 slot is shown, and the row names both the centre and
        // the branch.
        await(() -> find(main.findViewById(R.id.rv_results), "08:00") != null);
        assertTrue(MedicalCenterAppointmentTest.texts(main.findViewById(R.id.rv_results)).contains("Centro Médico Vitalis - Vitalis Norte"));
    }
}
