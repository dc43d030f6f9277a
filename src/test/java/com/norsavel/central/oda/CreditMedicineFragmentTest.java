/*
 * Tests when a member may get medicine on credit. One test signs in a member in arrears, opens the
 * credit entry of the ODA list and checks that pressing the button shows the refusal and keeps the
 * screen. The other calls validBeneficiary directly on contracts and beneficiaries built from
 * JSON: credit needs no arrears, no waiting period and a covered deductible reaching the total
 * (200 of 200 passes, 150 of 200 fails).
 */
package com.norsavel.central.oda;

import com.google.gson.Gson;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.ws.contracts.response.Beneficiario;
import com.norsavel.central.ws.contracts.response.Contrato;

import org.junit.Test;

import static com.norsavel.central.oda.ODAFragmentTest.awaitShown;
import static com.norsavel.central.oda.ODAFragmentTest.openOdaEntry;
import static com.norsavel.central.oda.ODAFragmentTest.row;
import static com.norsavel.central.oda.ODAFragmentTest.shown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CreditMedicineFragmentTest extends AppTest {

    @Test
    public void memberInArrearsIsToldCreditIsNotAvailable() throws Exception {
        MainActivity main = signIn("C", "0926374851", "Mora2024");
        // Entry 1 of the ODA list leads to the credit medicine screen awaited next.
        openOdaEntry(main, 1);
        click(awaitShown(main, CreditMedicineFragment.class).getView().findViewById(R.id.btn_home_medicine));
        assertTrue(awaitDialogText().contains(main.getString(R.string.beneficiary_no_credit)));
        // After the refusal the credit screen stays shown.
        assertTrue(shown(main) instanceof CreditMedicineFragment);
    }

    @Test
    public void creditNeedsNoArrearsNoWaitingPeriodAndTheDeductibleCovered() {
        CreditMedicineFragment screen = new CreditMedicineFragment();
        assertTrue(screen.validBeneficiary(contract(false, 200), beneficiary(false, 200)));
        // With a total of 0 and 0 covered the deductible counts as reached.
        assertTrue(screen.validBeneficiary(contract(false, 0), beneficiary(false, 0)));
        assertFalse(screen.validBeneficiary(contract(false, 200), beneficiary(false, 150)));
        assertFalse(screen.validBeneficiary(contract(false, 0), beneficiary(true, 0)));
        assertFalse(screen.validBeneficiary(contract(true, 0), beneficiary(false, 0)));
    }

    static Contrato contract(boolean arrears, int deductible) {
        // Gson fills only the two fields named in the JSON; all other fields keep their defaults.
        return new Gson().fromJson("{\"EsMoroso\":" + arrears + ",\"DeducibleTotal\":" + deductible + "}", Contrato.class);
    }

    static Beneficiario beneficiary(boolean waiting, double covered) {
        // covered is a double, so a value like 150 is written as 150.0, still valid JSON.
        return new Gson().fromJson("{\"EnCarencia\":" + waiting + ",\"DeducibleCubierto\":" + covered + "}", Beneficiario.class);
    }
}
