/*
 * Walks enrollment step one for a member who signed in by ID card, pressing Continue after each
 * correction so that each check shows in turn. Province and city are checked by a dialog. Address,
 * home phone, mobile and e-mail are checked by an error on their EditText. Step two opens only
 * after the last field passes.
 */
package com.norsavel.central.enrollment;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.norsavel.central.AppTest;
import com.norsavel.central.R;

import org.junit.Test;
import org.robolectric.Shadows;

import static com.norsavel.central.enrollment.EnrollmentTest.dialogText;
import static com.norsavel.central.enrollment.EnrollmentTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EnrollmentStepOneFragmentTest extends AppTest {

    /** An ID card holder: province, city, address (10+), phone (7+), mobile (10) and e-mail are checked in turn. */
    @Test
    public void eachFieldIsCheckedBeforeStepTwo() throws Exception {
        Activity one = EnrollmentTest.stepOne(signIn("C", EnrollmentTest.MEMBER, EnrollmentTest.PASSWORD));
        click(one.findViewById(R.id.btn_continue));
        assertTrue(dialogText(one).contains("Seleccione una provincia"));
        select(one, R.id.spn_province, "Pichincha");
        // The city spinner fills some time after a province is chosen, so the test waits for more
        // than two entries before it presses Continue again.
        await(() -> ((Spinner) one.findViewById(R.id.spn_city)).getCount() > 2);
        click(one.findViewById(R.id.btn_continue));
        assertTrue(dialogText(one).contains("Seleccione una ciudad"));
        select(one, R.id.spn_city, "Quito");
        assertError(one, R.id.edt_address, "Este campo es obligatorio");
        setText(one, R.id.edt_address, "Calle 5 1");
        // "Calle 5 1" has nine characters, one short of the ten-character minimum; the next value
        // passes.
        assertError(one, R.id.edt_address, "Debe tener al menos 10 caracteres");
        setText(one, R.id.edt_address, "Av. Shyris N35-17");
        setText(one, R.id.edt_telephone_home, "245987");
        // Six digits fail the seven-character minimum; the nine-digit number after it passes.
        assertError(one, R.id.edt_telephone_home, "Debe tener al menos 7 caracteres");
        setText(one, R.id.edt_telephone_home, "022459876");
        setText(one, R.id.edt_mobile, "099445566");
        // Nine digits fail here, and the ten-digit number after it passes.
        assertError(one, R.id.edt_mobile, "Debe tener al menos 10 caracteres");
        setText(one, R.id.edt_mobile, "0994455667");
        setText(one, R.id.edt_email_private, "diana.correo.example");
        assertError(one, R.id.edt_email_private, "El correo electrónico no es válido");
        // While the e-mail is still invalid, no start of step two is queued.
        assertNull(Shadows.shadowOf(one).peekNextStartedActivity());
        setText(one, R.id.edt_email_private, "diana@correo.example");
        click(one.findViewById(R.id.btn_continue));
        EnrollmentTest.next(one, EnrollmentStepTwoActivity.class);
    }

    /**
     * Presses Continue, then compares the field's error. String.valueOf turns a missing error into
     * the text "null", so that case fails with a readable message instead of a
     * NullPointerException.
     */
    private static void assertError(Activity one, int id, String error) {
        click(one.findViewById(R.id.btn_continue));
        assertEquals(error, String.valueOf(((EditText) one.findViewById(id)).getError()));
    }
}
