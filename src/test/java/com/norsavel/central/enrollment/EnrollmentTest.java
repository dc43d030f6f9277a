/*
 * Holds the end-to-end enrollment test and the helpers that the other enrollment tests share. The
 * main test signs in, fills each step and presses Continue, using next() to check and start each
 * following activity. It then reads the record the backend saved and checks that Home opens as a
 * fresh task. The dialog helpers find the last message dialog an activity shows by unwrapping each
 * dialog's context back to that activity, and they gather the dialog's visible texts. A second
 * test recreates steps one and two while their requests run to check that the entries survive.
 */
package com.norsavel.central.enrollment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A corporate member not yet enrolled goes through the four steps, then lands on Home. */
public class EnrollmentTest extends AppTest {

    /**
     * The member who signs in by ID card; the step tests reuse these values so that they reach the
     * same unenrolled contract.
     */
    static final String MEMBER = "1718022336", PASSWORD = "Enrola2024";

    @Test
    public void newCorporateMemberEnrollsWithTwoDependentsThenGoesHome() throws Exception {
        Activity one = stepOne(signIn("C", MEMBER, PASSWORD));
        // Step one shows the family rate label before any field is filled.
        assertEquals("AFILIADO MÁS FAMILIA", ((TextView) one.findViewById(R.id.txt_type_rate)).getText().toString());
        fillStepOne(one);
        click(one.findViewById(R.id.btn_continue));
        Activity two = next(one, EnrollmentStepTwoActivity.class);
        await(() -> ((Spinner) two.findViewById(R.id.spn_bank)).getCount() > 1);
        select(two, R.id.spn_bank, "Produbanco");
        select(two, R.id.spn_type_account, "Cuenta de ahorros");
        setText(two, R.id.edt_number_account, "12005566");
        click(two.findViewById(R.id.btn_continue));
        Activity three = next(two, EnrollmentStepThreeActivity.class);
        addDependent(three, "1709876542", "Cónyuge");
        addDependent(three, "1722334453", "Hijo");
        click(three.findViewById(R.id.btn_continue));
        confirm(three);
        Activity four = next(three, EnrollmentStepFourActivity.class);

        JsonObject record = record(backend, 9002);
        JsonObject persona = record.getAsJsonObject("Persona");
        assertEquals("Av. Shyris N35-17 y Portugal", persona.get("direccion").getAsString());
        // The city and bank are saved by code: Quito is saved as "1" and Produbanco as "36".
        assertEquals("1", persona.get("ciudad").getAsString());
        assertEquals("36", persona.get("bancoCodigo").getAsString());
        assertEquals("12005566", persona.get("numeroCuenta").getAsString());
        JsonArray ids = new JsonArray();
        record.getAsJsonArray("Dependientes").forEach(d -> ids.add(d.getAsJsonObject().get("Idenitifcacion")));
        // Dependents are saved in the order they were added.
        assertEquals("[\"1709876542\",\"1722334453\"]", ids.toString());
        assertEquals(2, record.getAsJsonArray("Beneficiarios").size());

        click(four.findViewById(R.id.btn_finish));
        MainActivity main = (MainActivity) next(four, MainActivity.class);
        // Home starts a new task, so Back doesn't return to the finished steps
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, main.getIntent().getFlags() & newTask);
        // Home is checked only after the services that MainActivity started have run.
        runStartedServices();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        assertNull(Shadows.shadowOf(main).peekNextStartedActivity());
    }

    /** Steps one and two, recreated as on rotation while their requests run, go on with what was entered. */
    @Test
    public void stepsOneAndTwoSurviveRecreation() throws Exception {
        // recreate() right after setup destroys and rebuilds step one while its catalog requests
        // may still be running, as a rotation would.
        ActivityController<?> one = started(signIn("C", MEMBER, PASSWORD), EnrollmentStepOneActivity.class).recreate();
        await(() -> ((Spinner) one.get().findViewById(R.id.spn_province)).getCount() > 1
                && ((TextView) one.get().findViewById(R.id.txt_plan)).length() > 0);
        fillStepOne(one.get());
        click(one.get().findViewById(R.id.btn_continue));
        ActivityController<?> two;
        // the stand-in holds the bank list until step two has turned
        synchronized (backend) {
            two = started(one.get(), EnrollmentStepTwoActivity.class).recreate();
        }
        await(() -> ((Spinner) two.get().findViewById(R.id.spn_bank)).getCount() > 1);
        setText(two.get(), R.id.edt_number_account, "12005566");
        // A second recreate checks that the typed account number is restored, not only the loaded
        // list.
        two.recreate();
        assertEquals("12005566", ((TextView) two.get().findViewById(R.id.edt_number_account)).getText().toString());
    }

    /** Starts, as the system would, the activity {@code from} asked for, keeping its controller. */
    private static ActivityController<?> started(Activity from, Class<? extends Activity> type) throws Exception {
        // Waits for the start request, then builds the activity from that same intent so that its
        // extras match.
        await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(type, Shadows.shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Step one as MainActivity starts it for the selected unenrolled COR contract, with its catalogs loaded. */
    static Activity stepOne(MainActivity main) throws Exception {
        Activity one = next(main, EnrollmentStepOneActivity.class);
        await(() -> ((Spinner) one.findViewById(R.id.spn_province)).getCount() > 1
                && ((TextView) one.findViewById(R.id.txt_plan)).length() > 0);
        return one;
    }

    static void fillStepOne(Activity one) throws Exception {
        select(one, R.id.spn_province, "Pichincha");
        await(() -> ((Spinner) one.findViewById(R.id.spn_city)).getCount() > 2);
        select(one, R.id.spn_city, "Quito");
        setText(one, R.id.edt_address, "Av. Shyris N35-17 y Portugal");
        setText(one, R.id.edt_telephone_home, "022459876");
        setText(one, R.id.edt_mobile, "0994455667");
        setText(one, R.id.edt_email_private, "diana.cevallos@correo.example");
    }

    /** Enters an ID card dependent; returns when a row is added or a dialog shows. */
    static void addDependent(Activity three, String document, String relationship) throws Exception {
        int rows = rows(three);
        enter(three, document, relationship);
        // The row count is read before the click, so either a new row or any message dialog ends
        // the wait; a refusal therefore returns instead of hanging.
        await(() -> rows(three) > rows || shown(three) != null);
    }

    static void enter(Activity three, String document, String relationship) {
        setText(three, R.id.edt_identity, document);
        select(three, R.id.spn_relationship, relationship);
        click(three.findViewById(R.id.btn_add));
    }

    static int rows(Activity three) {
        // The count comes from the adapter, so it includes rows that have not been laid out yet.
        return ((RecyclerView) three.findViewById(R.id.rcv_beneficiary_add)).getAdapter().getItemCount();
    }

    /** The message dialog {@code activity} shows last (a date picker it opens over one aside), or null. */
    static Dialog shown(Activity activity) {
        Dialog found = null;
        // Every shown dialog is checked and the last match is kept, so a dialog opened later wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context can wrap the activity, so base contexts are unwrapped until the
            // activity or a context that is not a wrapper is reached.
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Progress dialogs and date pickers are skipped, so a wait never stops on a spinner or
            // a picker.
            if (context == activity && dialog.isShowing() && !(dialog instanceof ProgressDialog) && !(dialog instanceof DatePickerDialog)) {
                found = dialog;
            }
        }
        return found;
    }

    /** The texts of the message dialog shown. */
    static String shownText(Activity activity) throws Exception {
        await(() -> shown(activity) != null);
        return texts(shown(activity).getWindow().getDecorView());
    }

    /** The texts of the message dialog shown; the activity's dialogs are then closed. */
    static String dialogText(Activity activity) throws Exception {
        String text = shownText(activity);
        // Dismissing one dialog can reveal another beneath it, so the loop runs until the activity
        // shows no message dialog; later checks then cannot read an old message.
        for (Dialog dialog; (dialog = shown(activity)) != null; ) {
            dialog.dismiss();
        }
        return text;
    }

    private static String texts(View view) {
        // Only visible TextViews count, each followed by a newline, and buttons count too because
        // they are TextViews; the recursion then appends the children's texts in view order.
        StringBuilder text = new StringBuilder(view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirm(Activity activity) {
        click(((AlertDialog) shown(activity)).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Scans the backend's enrollment records for a matching IdRegistro; null means nothing was
     * saved for that register.
     */
    static JsonObject record(Backend backend, int id) {
        for (JsonElement e : backend.data().getAsJsonObject("enrollment").getAsJsonArray("records")) {
            if (e.getAsJsonObject().get("IdRegistro").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        // The class is checked before the start, so a wrong screen fails with both names instead
        // of a cast error later.
        assertEquals(type.getName(), Shadows.shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        return startNext(from);
    }

    static void select(Activity activity, int id, String text) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(text)) {
                spinner.setSelection(i);
                // Idling the main looper delivers the selection to its listener, which is what
                // lets the city list load after a province is chosen.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A text that is not in the spinner fails the test at once, instead of leaving the old
        // selection in place.
        throw new AssertionError(text + " not in spinner");
    }
}
