/*
 * Tests the dependent form of enrollment step three, opened straight from an intent built from a
 * fixed member, a plan code and one inclusion, without walking the earlier steps. Each test adds
 * dependents through the ID card or passport form. It then checks the refusal dialog, the number
 * of rows in the added list or, after Continue, the enrollment record the backend stored for
 * register 9002. The plan code sets the limits: AF allows one spouse, A1 one dependent and AT
 * none.
 */
package com.norsavel.central.enrollment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norsavel.central.AppTest;
import com.norsavel.central.R;
import com.norsavel.central.ws.enrollment.model.Inclusione;
import com.norsavel.central.ws.enrollment.model.Persona;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static com.norsavel.central.enrollment.EnrollmentTest.addDependent;
import static com.norsavel.central.enrollment.EnrollmentTest.confirm;
import static com.norsavel.central.enrollment.EnrollmentTest.dialogText;
import static com.norsavel.central.enrollment.EnrollmentTest.rows;
import static com.norsavel.central.enrollment.EnrollmentTest.select;
import static com.norsavel.central.enrollment.EnrollmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EnrollmentStepThreeFragmentTest extends AppTest {

    @Test
    public void invalidOrAlreadyRegisteredIdCardsAreRefused() throws Exception {
        Activity three = stepThree("AF");
        EnrollmentTest.enter(three, "17098765", "Cónyuge");
        // An eight-digit number fails the ID card check with an error on the field, before any row
        // or dialog appears.
        assertEquals("El número de cédula no es válido", String.valueOf(((EditText) three.findViewById(R.id.edt_identity)).getError()));
        // The relationship spinner is set to its "Selecciona un género" entry, which this screen
        // treats as no relationship chosen.
        addDependent(three, "1709876542", "Selecciona un género");
        assertTrue(dialogText(three).contains("Seleccione el parentesco"));
        // a co-worker's husband, already a dependent in the same company branch
        addDependent(three, "1712345675", "Cónyuge");
        assertTrue(dialogText(three).contains("El beneficiario ya se encuentra registrado"));
        // The refusal comes without a person lookup: the backend's call log never records
        // ObtenerPersonaPorNumeroIdentificacion.
        assertFalse(backend.calls().contains("ObtenerPersonaPorNumeroIdentificacion"));
        assertEquals(0, rows(three));
    }

    @Test
    public void sonsOver25AreRefused() throws Exception {
        Activity three = stepThree("AF");
        addDependent(three, "1706543210", "Hijo");
        assertTrue(dialogText(three).contains("supera la edad máxima permitida de 25 años"));
        assertEquals(0, rows(three));
        // The same person refused as a son is accepted as a spouse, so the age limit depends on
        // the relationship chosen.
        addDependent(three, "1706543210", "Cónyuge");
        assertEquals(1, rows(three));
        // by passport, the birth date is typed in and checked before any call
        int calls = backend.calls().size();
        // The segmented control's second child switches the form to passport entry, where name,
        // surname, birth date and gender are typed by hand.
        click(((ViewGroup) three.findViewById(R.id.segmentedButtonId)).getChildAt(1));
        passportDependent(three, "PA998877", "10/02/1990", "Masculino", "Hijo");
        assertTrue(dialogText(three).contains("supera la edad máxima permitida de 25 años"));
        assertEquals(calls, backend.calls().size());
        assertEquals(1, rows(three));
    }

    @Test
    public void plansLimitSpousesAndDependents() throws Exception {
        Activity family = stepThree("AF");
        addDependent(family, "1709876542", "Cónyuge");
        addDependent(family, "1706543210", "Cónyuge");
        assertTrue(dialogText(family).contains("Solo puede agregar un cónyuge"));
        Activity plusOne = stepThree("A1");
        addDependent(plusOne, "1709876542", "Cónyuge");
        // On A1 the second dependent is refused whatever its relationship, and the first row
        // stays.
        addDependent(plusOne, "1722334453", "Hijo");
        assertTrue(dialogText(plusOne).contains("Solo puede agregar un beneficiario"));
        assertEquals(1, rows(plusOne));
        // once the one added is deleted, another takes its place
        delete(plusOne, 0);
        addDependent(plusOne, "1722334453", "Hijo");
        assertEquals(1, rows(plusOne));
        Activity alone = stepThree("AT");
        // On AT the identity field is disabled, yet Add still answers with a dialog rather than
        // doing nothing.
        assertFalse(alone.findViewById(R.id.edt_identity).isEnabled());
        click(alone.findViewById(R.id.btn_add));
        assertTrue(dialogText(alone).contains("El plan tarifa afiliado solo, no permite agregar beneficiarios"));
    }

    /** A dependent refused (already registered, or a son over 25) leaves those already added in view. */
    @Test
    public void addedDependentsStayShownAfterARefusal() throws Exception {
        Activity three = stepThree("AF");
        View added = three.findViewById(R.id.rcv_beneficiary_add);
        addDependent(three, "1722334453", "Hijo");
        // This number is already held by the backend as a dependent, so it is refused whatever the
        // relationship, here as a question dialog.
        addDependent(three, "1712345675", "Hijo");
        assertTrue(EnrollmentTest.shownText(three).contains("El beneficiario ya se encuentra registrado"));
        // Answering yes to the refusal must leave the list of rows already added visible.
        yes(three);
        assertEquals(View.VISIBLE, added.getVisibility());
        addDependent(three, "1709876542", "Hijo");
        assertTrue(dialogText(three).contains("supera la edad máxima permitida de 25 años"));
        assertEquals(View.VISIBLE, added.getVisibility());
        assertEquals(1, rows(three));
    }

    /** A passport dependent keeps what was typed; one dependent on a family plan is saved after a warning. */
    @Test
    public void passportDependentIsSavedAfterTheWarning() throws Exception {
        Activity three = stepThree("AF");
        click(((ViewGroup) three.findViewById(R.id.segmentedButtonId)).getChildAt(1));
        passportDependent(three, "PA998877", "05/03/2019", "Femenino", "Hijo");
        // The row appears some time after Add, hence the wait before Continue.
        await(() -> rows(three) == 1);
        click(three.findViewById(R.id.btn_continue));
        assertTrue(EnrollmentTest.shownText(three).contains("se ha agregado a uno solo"));
        // Two dialogs in turn need their positive button pressed before step four starts.
        confirm(three);
        confirm(three);
        EnrollmentTest.next(three, EnrollmentStepFourActivity.class);
        JsonObject dependent = EnrollmentTest.record(backend, 9002).getAsJsonArray("Dependientes").get(0).getAsJsonObject();
        assertEquals("PA998877", dependent.get("Idenitifcacion").getAsString());
        assertEquals("Mejía Cevallos", dependent.get("Apellidos").getAsString());
        // The typed day/month/year text is saved as a year-month-day date-time at midnight, and
        // the gender label as its initial letter.
        assertEquals("2019-03-05T00:00:00", dependent.get("FechaNacimiento").getAsString());
        assertEquals("F", dependent.get("Genero").getAsString());
        // The Hijo relationship is saved as 3, the same value the listed dependent in the next
        // test carries.
        assertEquals(3, dependent.get("Relacion").getAsInt());
        // A single dependent gives a single beneficiary entry.
        assertEquals(1, EnrollmentTest.record(backend, 9002).getAsJsonArray("Beneficiarios").size());
    }

    /** A dependent the company already lists is saved as a beneficiary with the ID card type the selector shows. */
    @Test
    public void listedDependentIsSavedWithTheIdCardType() throws Exception {
        // The listed Dependiente arrives through the intent, so Continue has a dependent without
        // anything typed in.
        Activity three = stepThree("A1", new ArrayList<>(Collections.singletonList(new com.norsavel.central.ws.enrollment.model.Dependiente(
                "Cevallos Ruiz", 1, "2015-04-10T00:00:00", "M", "1712345675", "Tomás", 3, "No"))));
        click(three.findViewById(R.id.btn_continue));
        confirm(three);
        EnrollmentTest.next(three, EnrollmentStepFourActivity.class);
        JsonObject beneficiary = EnrollmentTest.record(backend, 9002).getAsJsonArray("Beneficiarios").get(0).getAsJsonObject();
        assertEquals("1712345675", beneficiary.get("Cedula").getAsString());
        // The beneficiary is saved with TipoDocumento "1" for the ID card type.
        assertEquals("1", beneficiary.get("TipoDocumento").getAsString());
    }

    private static void passportDependent(Activity three, String document, String birthDate, String gender, String relationship) {
        setText(three, R.id.edt_name, "Lucía");
        setText(three, R.id.edt_last_name, "Mejía Cevallos");
        setText(three, R.id.edt_birth_date_user, birthDate);
        select(three, R.id.spn_gender, gender);
        setText(three, R.id.edt_identity, document);
        select(three, R.id.spn_relationship, relationship);
        click(three.findViewById(R.id.btn_add));
    }

    /** Deletes the added row at {@code position}, answering yes to the question. */
    private static void delete(Activity three, int position) {
        RecyclerView added = three.findViewById(R.id.rcv_beneficiary_add);
        // Measuring and laying the RecyclerView out at 720x1280 creates its row views; without
        // this step getChildAt would return null.
        added.measure(0, 0);
        added.layout(0, 0, 720, 1280);
        click(added.getChildAt(position).findViewById(R.id.img_delete));
        yes(three);
    }

    /** Presses "Sí" on the question step three shows. */
    private static void yes(Activity three) {
        click(((AlertDialog) shown(three)).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Step three as step two opens it for the corporate member's register 9002, under the given plan. */
    static Activity stepThree(String plan) {
        // An empty list of listed dependents means every row comes from the form.
        return stepThree(plan, new ArrayList<>());
    }

    static Activity stepThree(String plan, ArrayList<com.norsavel.central.ws.enrollment.model.Dependiente> listed) {
        // The contract number 70511 passed here matches the one in the inclusion built below, and
        // "9002" is the register that record() later looks up by IdRegistro.
        Intent intent = EnrollmentStepThreeActivity.newIntent(RuntimeEnvironment.getApplication(), plan, inclusions(plan),
                persona(), "9002", 70511, listed, new ArrayList<>());
        // setup() takes the activity through create, start and resume, so it is ready for clicks.
        return Robolectric.buildActivity(EnrollmentStepThreeActivity.class, intent).setup().get();
    }

    static ArrayList<Inclusione> inclusions(String plan) {
        // A single inclusion whose plan field is built from the plan code; every other value is
        // the same for all tests.
        return new ArrayList<>(Collections.singletonList(new Inclusione(310, 12, "Matriz Quito", 70511, "portal", plan + "-ESEN", "",
                "2026-01-01T00:00:00", 1021, null, "I", "Sierra", "COR", false)));
    }

    static Persona persona() {
        Persona persona = new Persona();
        // Document type "C" with the shared member number matches the ID card sign-in that the
        // end-to-end test uses.
        persona.tipoDocumento = "C";
        persona.cedula = EnrollmentTest.MEMBER;
        persona.nombres = "Diana Carolina";
        persona.apellidos = "Cevallos Ortiz";
        return persona;
    }
}
