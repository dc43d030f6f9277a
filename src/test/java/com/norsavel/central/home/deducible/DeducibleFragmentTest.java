package com.norsavel.central.home.deducible;

import android.widget.Spinner;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DeducibleFragmentTest extends SignedIn {

    /** An IND deductible shows each beneficiary's covered part against the contract's total. */
    @Test
    public void individualDeductiblePerBeneficiary() throws Exception {
        MainActivity main = ana(0);
        benefits(main);
        row(main, "Deducible");
        assertTrue(shown(main) instanceof DeducibleFragment);
        assertEquals(Arrays.asList("Ana María Torres Vega", "Deducible total", "$500.00", "Cubierto: $120.00 - Pendiente: $380.00",
                "Mateo Andrade Torres", "Deducible total", "$500.00", "Cubierto: $40.00 - Pendiente: $460.00"), screen(main));
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.menu_info);
        assertTrue(awaitDialogText().contains(main.getString(R.string.deducible_info_message)));
    }

    /** A COR deductible offers the contract's kinds (annual, by disease, by event) from Deducibles/Contrato. */
    @Test
    public void corporateDeductibleOffersItsKinds() throws Exception {
        MainActivity main = rosasDeductible();
        List<String> texts = screen(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Anual", "Por enfermedad", "Por evento")));
        click(main.findViewById(R.id.btn_anual));
        assertTrue(screen(main).containsAll(Arrays.asList("Rosa Elena Cedeño Vera", "$200.00", "Cubierto: $150.00 - Pendiente: $50.00",
                "Daniel Suárez León", "Cubierto: $60.00 - Pendiente: $140.00")));
    }

    /** By disease, a diagnosis's claims add up against the disease deductible; each beneficiary has their own. */
    @Test
    public void byDiseaseAddsUpTheDiagnosisClaims() throws Exception {
        MainActivity main = rosasDeductible();
        click(main.findViewById(R.id.btn_desease));
        await(() -> screen(main).contains("Sinusitis aguda"));
        assertTrue(screen(main).containsAll(Arrays.asList("$150.00", "Cubierto: $75.50 - Pendiente: $74.50")));
        select(main, R.id.spn_desease, 1);
        assertTrue(screen(main).containsAll(Arrays.asList("Apendicitis aguda", "Cubierto: $120.00 - Pendiente: $30.00")));
        select(main, R.id.spnBeneficiary, 1);
        await(() -> screen(main).contains("Lumbalgia"));
        assertTrue(screen(main).contains("Cubierto: $60.00 - Pendiente: $90.00"));
    }

    /** By event, each claim counts up to the event deductible: one above it covers it whole. */
    @Test
    public void byEventCountsEachClaimUpToTheDeductible() throws Exception {
        MainActivity main = rosasDeductible();
        click(main.findViewById(R.id.btn_event));
        await(() -> screen(main).contains("R-1001"));
        assertTrue(screen(main).containsAll(Arrays.asList("$100.00", "Cubierto: $45.50 - Pendiente: $54.50")));
        select(main, R.id.spn_desease, 2);
        assertTrue(screen(main).containsAll(Arrays.asList("R-1003", main.getString(R.string.deducible_covered))));
    }

    /** A failed load of the contract's kinds stops the progress bar. */
    @Test
    public void failedLoadOfTheKindsStopsTheBar() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        benefits(main);
        backend.stop();
        row(main, "Deducible");
        awaitDialogText();
        assertEquals(android.view.View.GONE, main.findViewById(R.id.progressBarDeducible).getVisibility());
    }

    /** A turn of the screen or leaving the app while the contract's kinds load: the app goes on, and the kinds show. */
    @Test
    public void kindsLoadingWhenTheScreenTurnsOrTheAppIsLeft() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        benefits(main);
        MainActivity turned;
        // the stand-in holds its answers until the screen has turned
        synchronized (backend) {
            row(main, "Deducible");
            turned = turn(main);
        }
        await(() -> true);
        row(turned, "Deducible");
        await(() -> screen(turned).contains("R-1001"));

        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        turned.onBackPressed();
        synchronized (backend) {
            row(turned, "Deducible");
            host.callActivityOnPause(turned);
            host.callActivityOnSaveInstanceState(turned, new android.os.Bundle());
            host.callActivityOnStop(turned);
        }
        await(() -> true);
        host.callActivityOnRestart(turned);
        host.callActivityOnStart(turned);
        host.callActivityOnResume(turned);
        await(() -> screen(turned).contains("R-1001"));
    }

    private static MainActivity rosasDeductible() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        benefits(main);
        row(main, "Deducible");
        // the last kind of the contract (by event) shows first
        await(() -> screen(main).contains("R-1001"));
        return main;
    }

    private static void select(MainActivity main, int spinner, int position) throws Exception {
        ((Spinner) main.findViewById(spinner)).setSelection(position);
        shown(main);
    }
}
