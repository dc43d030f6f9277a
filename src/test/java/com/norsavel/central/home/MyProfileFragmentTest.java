package com.norsavel.central.home;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;
import com.norsavel.central.more.VitalityFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyProfileFragmentTest extends SignedIn {

    /** Home greets the holder; its my-benefits page opens the menu of an IND contract with a deductible. */
    @Test
    public void homeOpensMyBenefits() throws Exception {
        MainActivity main = ana(0);
        assertTrue(screen(main).contains("Bienvenida, Ana María"));
        benefits(main);
        assertTrue(shown(main) instanceof MyProfileFragment);
        assertEquals(Arrays.asList("Mi plan", "Deducible", "Coberturas", "Mi tarjeta", "Mi cuenta", "Promociones", "Bienestar"), screen(main));
    }

    /** My plan shows the plan, its validity, maximum coverage and level. */
    @Test
    public void myPlanShowsThePlanSummary() throws Exception {
        MainActivity main = ana(0);
        benefits(main);
        row(main, "Mi plan");
        assertTrue(shown(main) instanceof MyPlanHomeFragment);
        assertTrue(screen(main).containsAll(Arrays.asList("Ideal", "Vigencia: 01/01/2019 al 31/12/2027", "$50.000*", "Nivel 4")));
    }

    /** The Vitality row of an IND contract opens Vitality under its title. */
    @Test
    public void vitalityRowOpensVitality() throws Exception {
        MainActivity main = ana(0);
        benefits(main);
        row(main, "Bienestar");
        assertTrue(shown(main) instanceof VitalityFragment);
        assertEquals(main.getString(R.string.vitality), main.getSupportActionBar().getTitle());
    }

    /** A COR contract: deductible row, no Vitality, and the plan named by its modality. */
    @Test
    public void corporateContractHasNoVitalityAndAModalityPlan() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        benefits(main);
        List<String> rows = screen(main);
        assertTrue(rows.contains("Deducible"));
        assertFalse(rows.contains("Bienestar"));
        row(main, "Mi plan");
        assertTrue(screen(main).containsAll(Arrays.asList("Modalidad Mixta Salud Mixta", "$30.000*", "Nivel 5")));
    }

    /** A contract without a deductible has no deductible row. */
    @Test
    public void contractWithoutDeductibleHasNoDeductibleRow() throws Exception {
        MainActivity main = login("1709876543", "Pedro2024");
        benefits(main);
        assertEquals(Arrays.asList("Mi plan", "Coberturas", "Mi tarjeta", "Mi cuenta", "Promociones", "Bienestar"), screen(main));
    }
}
