/*
 * Tests the coverage screen reached through the Coberturas row for an IND and a COR contract. The
 * IND check expects the contract's coverages and the plan's rows on one screen, plus the plan
 * information dialog. The COR check waits for the plan's benefits to load and reads rows by
 * adapter position. It then opens each row's detail dialog in turn.
 */
package com.norsavel.central.more;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

public class MyPlanFragmentTest extends SignedIn {

    /** An IND contract's coverage lists the contract's own coverages, then the plan's rows cached from ObtenerCobertura. */
    @Test
    public void individualCoverageJoinsContractAndPlanRows() throws Exception {
        MainActivity main = ana(0);
        benefits(main);
        row(main, "Coberturas");
        assertTrue(shown(main) instanceof MyPlanFragment);
        assertTrue(screen(main).containsAll(Arrays.asList("Ideal", "$50.000", "Medicina preventiva", "100%",
                "Consulta médica", "$80", "Hospitalización", "$50.000", "Maternidad", "$3.000")));
        click(shown(main).getView().findViewById(R.id.btn_info_plan));
        assertTrue(awaitDialogText().contains(main.getString(R.string.info_plan)));
    }

    /** A COR contract's coverage is its plan's benefits; a benefit's detail shows amount or sessions, percentage and deductible. */
    @Test
    public void corporateCoverageComesFromItsPlanBenefits() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        benefits(main);
        row(main, "Coberturas");
        // The benefits arrive asynchronously, so the test waits for Terapia física before checking
        // the whole list.
        await(() -> screen(main).contains("Terapia física"));
        assertTrue(screen(main).containsAll(Arrays.asList("Salud Mixta", "$30.000", "Hospitalización", "90% de cobertura",
                "Farmacia", "60% de cobertura", "Terapia física", "80% de cobertura")));
        assertTrue(!screen(main).contains("Consulta externa"));

        // Position 2 holds Terapia física, a benefit counted in sessions; its dialog must give 20
        // sessions and a NO deductible.
        click(list(main).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_info_plan));
        String sessions = awaitDialogText();
        assertTrue(sessions, sessions.contains("Terapia física") && sessions.contains("20 sesiones") && sessions.contains("NO"));
        // The first dialog is dismissed so the next text read comes from the second one.
        dialog().dismiss();
        // Position 0 holds Hospitalización, a benefit with an amount; its dialog must give
        // $15.000, 90% and a SI deductible.
        click(list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_info_plan));
        String amount = awaitDialogText();
        assertTrue(amount, amount.contains("$15.000") && amount.contains("90% de cobertura") && amount.contains("SI"));
    }
}
