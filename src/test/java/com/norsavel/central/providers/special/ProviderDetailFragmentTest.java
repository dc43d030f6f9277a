package com.norsavel.central.providers.special;

import android.view.View;

import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.oda.OdaFarmacyFragment;
import com.norsavel.central.providers.SearchResultFragment;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;

import org.junit.Test;

import static com.norsavel.central.providers.ProviderSearchTest.awaitShown;
import static com.norsavel.central.providers.ProviderSearchTest.openFilter;
import static com.norsavel.central.providers.ProviderSearchTest.row;
import static com.norsavel.central.providers.ProviderSearchTest.searchName;
import static com.norsavel.central.providers.ProviderSearchTest.signInAna;
import static com.norsavel.central.providers.ProviderSearchTest.texts;
import static com.norsavel.central.providers.doctors.DoctorDetailFragmentTest.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J19: the detail of a pharmacy, laboratory, clinic, medical centre or special provider. */
public class ProviderDetailFragmentTest extends AppTest {

    static ProviderDetailFragment openProvider(MainActivity main, int type, String name) throws Exception {
        searchName(main, openFilter(main, type, 0), name);
        click(row(awaitShown(main, SearchResultFragment.class), R.id.rv_results, 0));
        return awaitShown(main, ProviderDetailFragment.class);
    }

    @Test
    public void pharmacyShowsItsDataAndBenefitsAndOpensTheOdaForm() throws Exception {
        MainActivity main = signInAna();
        View detail = openProvider(main, 2, "carolina").getView();
        String shown = texts(detail);
        assertTrue(shown, shown.contains("Farmacia Bienestar La Carolina") && shown.contains("Lunes a sábado 08:00-20:00")
                && shown.contains("www.farmaciasbienestar.example") && shown.contains("Descuento en medicinas, Entrega a domicilio"));
        assertEquals(View.GONE, detail.findViewById(R.id.txt_level_provider).getVisibility());
        click(detail.findViewById(R.id.btn_call_provider));
        assertTrue(dialogTexts().contains("023423041\n1800103001"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        click(detail.findViewById(R.id.btn_request_oda));
        awaitShown(main, OdaFarmacyFragment.class);
    }

    @Test
    public void medicalCentreThatTakesAppointmentsOffersTheRequest() throws Exception {
        MainActivity main = signInAna();
        View detail = openProvider(main, 1, "vitalis norte").getView();
        assertTrue(texts(detail).contains("Desde el nivel 2 hasta el nivel 8"));
        click(detail.findViewById(R.id.btn_request_oda));
        // Ana's contract has two beneficiaries: the patient is picked first
        awaitShown(main, BeneficiariesFragment.class);
    }
}
