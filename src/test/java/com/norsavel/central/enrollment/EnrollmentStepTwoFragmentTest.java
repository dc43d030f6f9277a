/*
 * Tests enrollment step two, the bank account and optional coverage screen, opened straight from
 * an intent for register 9002 on the family plan with two optional coverages. One test presses
 * Continue after each missing choice to see each requirement in turn. The other switches a
 * coverage on and reads the intent for step three to check that the coverage travels as an extra
 * inclusion.
 */
package com.norsavel.central.enrollment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.norsavel.central.AppTest;
import com.norsavel.central.R;
import com.norsavel.central.ws.enrollment.model.CoverageInformationModel;
import com.norsavel.central.ws.enrollment.model.Inclusione;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

import static com.norsavel.central.enrollment.EnrollmentTest.dialogText;
import static com.norsavel.central.enrollment.EnrollmentTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EnrollmentStepTwoFragmentTest extends AppTest {

    @Test
    public void bankAccountNumberAndTypeAreRequired() throws Exception {
        Activity two = stepTwo();
        click(two.findViewById(R.id.btn_continue));
        // With nothing chosen, the bank is checked first, by a dialog rather than by a field
        // error.
        assertTrue(dialogText(two).contains("Seleccione un banco"));
        select(two, R.id.spn_bank, "Banco de Guayaquil");
        click(two.findViewById(R.id.btn_continue));
        // The account number is checked by an error on its EditText, unlike the two spinner checks
        // around it.
        assertEquals("Este campo es obligatorio", String.valueOf(((EditText) two.findViewById(R.id.edt_number_account)).getError()));
        setText(two, R.id.edt_number_account, "0045123987");
        click(two.findViewById(R.id.btn_continue));
        assertTrue(dialogText(two).contains("Seleccione el tipo de cuenta"));
        // Without an account type, step three never starts.
        assertNull(Shadows.shadowOf(two).peekNextStartedActivity());
    }

    /** An optional coverage switched on, with the family plan segment, goes on to step three as one more inclusion. */
    @Test
    public void activatedCoverageBecomesAnInclusion() throws Exception {
        Activity two = stepTwo();
        RecyclerView coverages = two.findViewById(R.id.rcv_coverages_add);
        // Measuring and laying out the coverage list creates its row views, so getChildAt can
        // reach the switch and the plan button.
        coverages.measure(0, 0);
        coverages.layout(0, 0, 720, 1280);
        // Row 1 is the second coverage, id 42; switching it on and picking its AF segment is what
        // turns it into an inclusion.
        click(coverages.getChildAt(1).findViewById(R.id.swt_coverage));
        click(coverages.getChildAt(1).findViewById(R.id.btn_planAF));
        select(two, R.id.spn_bank, "Produbanco");
        select(two, R.id.spn_type_account, "Cuenta corriente");
        setText(two, R.id.edt_number_account, "12005566");
        click(two.findViewById(R.id.btn_continue));
        Intent three = Shadows.shadowOf(two).getNextStartedActivity();
        ArrayList<Inclusione> inclusions = three.getParcelableArrayListExtra(EnrollmentStepThreeActivity.EXTRA_INCLUSIONES);
        // The first inclusion came in with the intent. The switched-on coverage is appended after
        // it, with the coverage id 42 as its sucursalID and the chosen segment as its planID.
        assertEquals(2, inclusions.size());
        assertEquals(42, (int) inclusions.get(1).sucursalID);
        assertEquals("AF", inclusions.get(1).planID);
    }

    /** Step two as step one opens it for the corporate member (family plan, two optional coverages). */
    static Activity stepTwo() throws Exception {
        ArrayList<CoverageInformationModel> coverages = new ArrayList<>(Arrays.asList(
                new CoverageInformationModel(41, "Dental", "AF", true, "Dental"),
                new CoverageInformationModel(42, "Exequial", "AF", true, "Exequial")));
        Intent intent = EnrollmentStepTwoActivity.newIntent(RuntimeEnvironment.getApplication(), "9002", "AF",
                EnrollmentStepThreeFragmentTest.persona(), 70511, coverages, new ArrayList<>(),
                EnrollmentStepThreeFragmentTest.inclusions("AF"), new ArrayList<>());
        Activity two = Robolectric.buildActivity(EnrollmentStepTwoActivity.class, intent).setup().get();
        // The bank list loads some time after setup; waiting for more than one entry lets select
        // find a bank by name.
        await(() -> ((Spinner) two.findViewById(R.id.spn_bank)).getCount() > 1);
        return two;
    }
}
