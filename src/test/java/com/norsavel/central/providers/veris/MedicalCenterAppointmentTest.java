/*
 * Drives the medical-centre appointment flow end to end against the test backend: choosing a
 * beneficiary, filling the filter, paging through days and booking or refusing slots. The tests
 * read the backend's call log to count ObtenerDisponibilidadCM requests, which shows how many days
 * were asked for. The static helpers at the bottom find spinners, rows and texts by walking the
 * live view tree, waiting until they exist. Other test classes reuse these helpers. The tall
 * screen qualifier gives the lists room to lay out their rows, which matters because holder and
 * find only see laid-out, shown views.
 */
package com.norsavel.central.providers.veris;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.providers.SearchResultFragment;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.norsavel.central.providers.ProviderSearchTest.signInAna;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Booking a medical-centre appointment, from the appointments tab or Dr. Salud. */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class MedicalCenterAppointmentTest extends AppTest {

    @Test
    public void unknownPatientIsRegisteredThenTheSlotIsBookedAndNoLongerOffered() throws Exception {
        MainActivity main = signInAna();
        openFilters(main, 1);
        search(main, "VITALIS", "Vitalis Norte");
        // This patient is unknown to the medical centre, so tapping a slot first asks to register
        // instead of booking.
        click(find(main.findViewById(R.id.rv_results), "08:20"));
        assertTrue(awaitDialogText().contains(main.getString(R.string.user_no_register)));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The update form lives in android.R.id.content, a different container from R.id.content,
        // which the content helper reads.
        await(() -> main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof VerisInfoUpdateFragment);
        // The ID number comes prefilled for an unknown patient. In the outdated-data test below,
        // the same field is hidden instead.
        assertEquals("1755512345", ((EditText) main.findViewById(R.id.id_user)).getText().toString());
        setText(main, R.id.phone, "0998877665");
        click(main.findViewById(R.id.btn_update));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The form has closed once nothing is left in android.R.id.content, and the results list
        // is underneath again.
        await(() -> main.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);

        click(find(main.findViewById(R.id.rv_results), "08:20"));
        assertTrue(awaitDialogText().contains(main.getString(R.string.schedule_appointment)));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The result screen must show both the fragment and the slot's time range (08:20 to
        // 08:40).
        await(() -> content(main) instanceof AppointmentResultFragment && find(main.findViewById(R.id.content), "08:20 - 08:40") != null);
        List<String> shown = texts(main.findViewById(R.id.content));
        assertTrue(shown.containsAll(java.util.Arrays.asList("Dra. Paula Cevallos", "Mateo Andrade Torres", "Vitalis Norte",
                new LocalDate().toString())));

        // Back on the list, the day asked again no longer offers the booked slot.
        main.getSupportFragmentManager().popBackStackImmediate();
        click(main.findViewById(R.id.ll_next_appointment));
        // Each step to another day makes one more availability call. Counting them shows the step
        // has been asked for: 1 for the search, 2 after next, 3 after stepping back.
        await(() -> count("ObtenerDisponibilidadCM") == 2);
        click(main.findViewById(R.id.ll_before_appointment));
        // Step forward, then back, to reach the original day again, so the booked slot comes from
        // a fresh answer.
        await(() -> count("ObtenerDisponibilidadCM") == 3);
        // the day's answer is shown once its call has come back: 08:00 is offered, 08:20 no longer
        await(() -> find(main.findViewById(R.id.rv_results), "08:00") != null
                && find(main.findViewById(R.id.rv_results), "08:20") == null);
    }

    /** The range may span five days at most, and may not end before it starts; nothing is searched otherwise. */
    @Test
    public void dateRangeOverFiveDaysOrBackwardsIsRefused() throws Exception {
        MainActivity main = signInAna();
        openFilters(main, 0);
        choose(main, 0, "Quito");
        choose(main, 1, "Medicina General");
        LocalDate today = new LocalDate();
        // From three days ahead to one day ahead runs backwards.
        pickDate(main, R.id.date_from, today.plusDays(3));
        pickDate(main, R.id.date_to, today.plusDays(1));
        click(main.findViewById(R.id.btn_search));
        assertTrue(awaitDialogText().contains(main.getString(R.string.error_range_date_from_to)));
        answer(DialogInterface.BUTTON_POSITIVE);
        // From today+3 to today+8 covers six days counted inclusively, so it is refused as too
        // long.
        pickDate(main, R.id.date_to, today.plusDays(8));
        click(main.findViewById(R.id.btn_search));
        assertTrue(awaitDialogText().contains(main.getString(R.string.error_range_date)));
        // Neither refusal sent an availability request.
        assertFalse(backend.calls().contains("ObtenerDisponibilidadCM"));
    }

    /** Stepping onto a day the branch sees no one (Vitalis Sur: Monday to Saturday) empties the list and says so. */
    @Test
    public void dayWithoutSlotsEmptiesTheList() throws Exception {
        MainActivity main = signInAna();
        openFilters(main, 0);
        LocalDate today = new LocalDate();
        // Joda numbers Monday as 1 through Sunday as 7, so this gives the next Saturday or today.
        // On a Wednesday (3): (6−3+7)%7 = 3 days on. On a Saturday it gives 0, so today. On a
        // Sunday (7) it gives 6 days on.
        LocalDate saturday = today.plusDays((DateTimeConstants.SATURDAY - today.getDayOfWeek() + 7) % 7);
        pickDate(main, R.id.date_from, saturday);
        // Ending on the Sunday lets one next step land on a day the branch has no slots.
        pickDate(main, R.id.date_to, saturday.plusDays(1));
        search(main, "VITALIS", "Vitalis Sur");
        assertNotNull(find(main.findViewById(R.id.rv_results), "09:00"));

        click(main.findViewById(R.id.ll_next_appointment));
        await(() -> count("ObtenerDisponibilidadCM") == 2);
        assertNull(find(main.findViewById(R.id.rv_results), "09:00"));
        // An empty day clears the old slots and shows the no-results text in the content area.
        assertNotNull(find(main.findViewById(R.id.content), main.getString(R.string.appointment_no_results)));
    }

    /** The chosen end of the range still bounds the search made again after going back to the filter. */
    @Test
    public void chosenEndDateHoldsAfterGoingBack() throws Exception {
        MainActivity main = signInAna();
        openFilters(main, 0);
        // The end of the range is one day ahead, and the start keeps its default.
        pickDate(main, R.id.date_to, new LocalDate().plusDays(1));
        search(main, "LA CAROLINA", null);
        main.onBackPressed();
        await(() -> content(main) instanceof FilterFragment);
        search(main, "LA CAROLINA", null);
        // The search made again after going back makes the second availability call.
        await(() -> count("ObtenerDisponibilidadCM") == 2);

        // one day on is the end: a further step asks for nothing
        click(main.findViewById(R.id.ll_next_appointment));
        await(() -> count("ObtenerDisponibilidadCM") == 3);
        // A step past the chosen end date must not call the backend, so the count stays at 3.
        click(main.findViewById(R.id.ll_next_appointment));
        await(() -> true);
        assertEquals(3, count("ObtenerDisponibilidadCM"));
    }

    /**
     * A known patient whose data is incomplete must update it first (the form insists on a phone); once updated,
     * the slot goes straight to the booking confirmation. Dr. Salud's option opens the same flow.
     */
    @Test
    public void patientWithOutdatedDataUpdatesItThenGetsTheConfirmation() throws Exception {
        MainActivity main = signInAna();
        // Navigation item 0 opens Dr. Salud, whose medical-centre option leads into the same
        // beneficiary and filter flow.
        main.getNavigation().setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        click(row(find(main.findViewById(R.id.content), main.getString(R.string.template_medical_center))));
        pickBeneficiary(main, 0);
        search(main, "VITALIS", "Vitalis Norte");
        click(find(main.findViewById(R.id.rv_results), "09:00"));
        assertTrue(awaitDialogText().contains(main.getString(R.string.user_no_update)));
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof VerisInfoUpdateFragment);
        // A known patient is not shown the ID field, only the data to update.
        assertFalse(main.findViewById(R.id.id_user).isShown());
        click(main.findViewById(R.id.btn_update));
        // Updating with an empty phone is refused on the field itself, and no dialog appears, so
        // the phone is filled in and the update is sent again.
        assertEquals(main.getString(R.string.error_field_required), ((EditText) main.findViewById(R.id.phone)).getError());
        setText(main, R.id.phone, "0991234567");
        click(main.findViewById(R.id.btn_update));
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> main.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
        assertTrue(backend.calls().contains("ActualizarPaciente"));

        click(find(main.findViewById(R.id.rv_results), "09:00"));
        assertTrue(awaitDialogText().contains(main.getString(R.string.schedule_appointment)));
        // Declining the confirmation books nothing, so no AgendarCitaMedica call is logged.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(backend.calls().contains("AgendarCitaMedica"));
    }

    /**
     * Counts every logged call of that backend method, repeats included, so day steps can be told
     * apart.
     */
    private int count(String method) {
        return java.util.Collections.frequency(backend.calls(), method);
    }

    // --- helpers, also used by the history tests

    /** Appointments tab -> medical centre -> the beneficiary of that row -> the filters. */
    public static void openFilters(MainActivity main, int beneficiary) throws Exception {
        // Tab index 3 is the appointments tab. The looper is idled so its fragment is laid out
        // before its rows are searched.
        main.getNavigation().setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        // The text sits inside a list row, and row climbs to that row so the whole row gets the
        // tap.
        click(row(find(main.findViewById(R.id.content), main.getString(R.string.template_medical_center))));
        pickBeneficiary(main, beneficiary);
    }

    public static void pickBeneficiary(MainActivity main, int row) throws Exception {
        // The beneficiaries list fills in later, so the helper waits until the wanted row's holder
        // is laid out.
        await(() -> holder(main, R.id.rv_beneficiaries, row) != null);
        click(holder(main, R.id.rv_beneficiaries, row).itemView);
        click(main.findViewById(R.id.btn_continue));
        await(() -> content(main) instanceof FilterFragment);
    }

    /** Quito, general medicine, that centre and branch, the default range; waits for the slots. */
    public static SearchResultFragment search(MainActivity main, String center, String branch) throws Exception {
        // The filter rows are filled in order: 0 city, 1 specialty, 2 centre and, when a branch is
        // given, 5 branch. Each choose waits for its row's list, which depends on the choices
        // before it.
        choose(main, 0, "Quito");
        choose(main, 1, "Medicina General");
        choose(main, 2, center);
        if (branch != null) {
            choose(main, 5, branch);
        }
        click(main.findViewById(R.id.btn_search));
        // Waits both for the results fragment and for its list to exist, so callers can look for
        // slots in rv_results at once.
        await(() -> content(main) instanceof SearchResultFragment && main.findViewById(R.id.rv_results) != null);
        return (SearchResultFragment) content(main);
    }

    public static Fragment content(MainActivity main) {
        // Returns the fragment currently in the app's main container, or null if it is empty.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static RecyclerView.ViewHolder holder(MainActivity main, int list, int row) {
        RecyclerView rv = main.findViewById(list);
        // Returns null both when the list is not on screen and when that position has no laid-out
        // row, so await can poll it.
        return rv == null ? null : rv.findViewHolderForAdapterPosition(row);
    }

    /** Picks the option shown with that text in the filter row's spinner, once it has loaded. */
    public static void choose(MainActivity main, int row, String text) throws Exception {
        // The index must be above 0: position 0 is the prompt, and a match there would never
        // count. The wait also covers the spinner's row or list not existing yet.
        await(() -> index(spinner(main, row), text) > 0);
        Spinner spinner = spinner(main, row);
        spinner.setSelection(index(spinner, text));
        // The looper is idled so the spinner's selection callback, and any list it loads for the
        // next rows, run before returning.
        ShadowLooper.idleMainLooper();
    }

    public static Spinner spinner(MainActivity main, int row) {
        RecyclerView.ViewHolder holder = holder(main, R.id.rv_filters, row);
        // Returns null until the filter row at that position is laid out.
        return holder == null ? null : (Spinner) holder.itemView.findViewById(R.id.filter_spn);
    }

    static int index(Spinner spinner, String text) {
        // The loop condition guards against a missing spinner or adapter, which ends up returning
        // -1, a value choose treats as not ready.
        for (int i = 0; spinner != null && spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    static void pickDate(MainActivity main, int field, LocalDate date) {
        click(main.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Joda months run from 1 to 12, but the date picker's months run from 0 to 11, so March
        // (3) is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        // Confirming applies the picked date to the field that opened the picker.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Presses a button of the dialog shown last. */
    public static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a support AlertDialog, because it is cast to one to reach its
        // button.
        click(((AlertDialog) dialog).getButton(which));
    }

    /** The list row holding the view. */
    public static View row(View view) {
        // Climbs parent by parent until the parent is the RecyclerView itself, so the view passed
        // in must sit inside one.
        return view.getParent() instanceof RecyclerView ? view : row((View) view.getParent());
    }

    /** The shown view whose text is that, or null. */
    public static View find(View view, String text) {
        // Hidden views and everything below them are skipped, so only text a user could see is
        // matched.
        if (view == null || !view.isShown()) {
            return null;
        }
        // The match is on the exact full text, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth first in child order, returning the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static List<String> texts(View view) {
        return com.norsavel.central.AppStart.visibleTexts(view);
    }
}
