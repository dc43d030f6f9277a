/*
 * Tests the appointment history and cancelling on MainActivity. Each test signs in through
 * signInAna; most then book La Carolina's 15:00 slot with book() and open the history from the
 * Appointments tab with openHistory. They check the list, the detail screen and the dialogs
 * through helpers shared with MedicalCenterAppointmentTest, and read the backend's recorded calls
 * to prove which requests were sent. Some tests change backend.data() mid-flow to make a request
 * fail. swipe drives the list's ItemTouchHelper callback directly instead of simulating touch.
 */
package com.norsavel.central.appointment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.veris.AppointmentResultFragment;
import com.norsavel.central.service.CatalogsIntentService;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.catalogs.response.ArrayOfCatalog;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.answer;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.content;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.find;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.openFilters;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.row;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.search;
import static com.norsavel.central.SignedIn.turn;
import static com.norsavel.central.providers.ProviderSearchTest.signInAna;
import static com.norsavel.central.providers.veris.MedicalCenterAppointmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The appointment history (scheduled and requested) and cancelling. */
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class AppointmentHistoryTest extends AppTest {

    /**
     * Books, cancels by swiping, and then searches again; the same 15:00 slot shows up once more,
     * proving the cancel freed it on the backend.
     */
    @Test
    public void historyShowsTheBookedAppointmentAndSwipingCancelsItFreeingTheSlot() throws Exception {
        MainActivity main = signInAna();
        book(main);
        openHistory(main);
        RecyclerView list = main.findViewById(R.id.rv_results);
        // Exactly one entry: the appointment book() just made.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Dr. Ramiro Salgado"));

        swipe(list, 0);
        assertTrue(awaitDialogText().contains(main.getString(R.string.appointment_cancel_confirmation)));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(awaitDialogText().contains("Su cita ha sido anulada."));
        // The reload must come after the cancel: lastIndexOf of the fetch must exceed indexOf of
        // the cancel, so calls [Obtener, Cancelar, Obtener] give 2 > 1, and the adapter must be
        // empty.
        await(() -> backend.calls().lastIndexOf("ObtenerCitasMedicas") > backend.calls().indexOf("CancelarCitaMedica")
                && list.getAdapter().getItemCount() == 0);
        assertNotNull(find(main.findViewById(R.id.content), main.getString(R.string.no_available_appointment_scheduled)));

        // The same filter and search book() used; finding 15:00 again shows the slot is free.
        openFilters(main, 0);
        search(main, "LA CAROLINA", null);
        assertNotNull(find(main.findViewById(R.id.rv_results), "15:00"));
    }

    /** A turn of the screen while the empty history loads: the app goes on, and the history opens again. */
    @Test
    public void historyLoadingWhenTheScreenTurns() throws Exception {
        MainActivity main = signInAna();
        // Position 3 of the bottom navigation is the appointments tab.
        main.getNavigation().setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        MainActivity turned;
        // the stand-in holds its answers until the screen has turned
        synchronized (backend) {
            click(row(find(main.findViewById(R.id.content), main.getString(R.string.appointment_history))));
            turned = turn(main);
        }
        // The condition is always true, so this call matters only for the work await does before
        // it tests the condition.
        await(() -> true);
        // The history is opened again on the recreated activity; its empty-state text shows the
        // load finished there.
        openHistory(turned);
        assertNotNull(find(turned.findViewById(R.id.content), turned.getString(R.string.no_available_appointment_scheduled)));
    }

    /**
     * Books, goes from the confirmation to the history, opens the single row's detail and cancels
     * from the detail screen.
     */
    @Test
    public void detailFromHistoryCancelsAfterConfirmation() throws Exception {
        MainActivity main = signInAna();
        book(main);
        click(main.findViewById(R.id.btn_finalize));
        await(() -> content(main) instanceof AppointmentHistoryFragment && ((RecyclerView) main.findViewById(R.id.rv_results)).getChildCount() == 1);
        click(((RecyclerView) main.findViewById(R.id.rv_results)).getChildAt(0));
        // The "Agendada" state on the detail confirms it is the scheduled appointment that was
        // opened.
        await(() -> content(main) instanceof AppointmentResultFragment && find(main.findViewById(R.id.content), "Agendada") != null);

        click(find(main.findViewById(R.id.content), main.getString(R.string.null_appointment)));
        // The first positive answer confirms the cancel; the second one below dismisses the
        // success message, after which the empty history must be shown.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(awaitDialogText().contains("Su cita ha sido anulada."));
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> content(main) instanceof AppointmentHistoryFragment
                && find(main.findViewById(R.id.content), main.getString(R.string.no_available_appointment_scheduled)) != null);
    }

    /** An appointment whose detail can't be had (the centre has dropped it) shows the error, and confirming its cancel sends nothing. */
    @Test
    public void cancelWithoutTheDetailSendsNothing() throws Exception {
        MainActivity main = signInAna();
        book(main);
        openHistory(main);
        RecyclerView list = main.findViewById(R.id.rv_results);
        await(() -> list.getChildCount() == 1);
        // gone from the centre once the list is shown
        JsonArray appointments = backend.data().getAsJsonArray("apptAppointments");
        // Drops the last appointment the backend holds after the row is already listed, so the row
        // stays while its detail request fails.
        appointments.remove(appointments.size() - 1);
        click(list.getChildAt(0));
        assertTrue(awaitDialogText().contains("La cita no existe."));
        answer(DialogInterface.BUTTON_POSITIVE);

        // The cancel button is still reachable on the result screen even though the detail failed.
        click(find(main.findViewById(R.id.content), main.getString(R.string.null_appointment)));
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> true);
        // Confirming leaves the result screen in place, and no CancelarCitaMedica call may be
        // recorded.
        assertTrue(content(main) instanceof AppointmentResultFragment);
        assertFalse(backend.calls().contains("CancelarCitaMedica"));
    }

    /** The featured-doctor request form (its button is hidden in the app) sends, and the request shows as requested. */
    @Test
    public void featuredDoctorRequestIsListedAmongTheRequested() throws Exception {
        MainActivity main = signInAna();
        // The schedule catalog the catalogs service would keep (that service is never started).
        ArrayOfCatalog schedules = new Gson().fromJson("[{\"IdItem\":1,\"Nombre\":\"Mañana\",\"Codigo\":\"M\",\"Descripcion\":\"1\"}]", ArrayOfCatalog.class);
        CacheManager.getInstance(main).savePreference(CatalogsIntentService.CatalogCodeSalud.JORDIA.name(), schedules);
        // A minimal provider: only its number, name and specialty code are set.
        PrestadorCompleto doctor = new PrestadorCompleto();
        doctor.Numero = 3101;
        doctor.RazonSocial = "Dr. Esteban Larrea";
        doctor.CodigoEspecialidad = "CAR";
        Bundle args = new Bundle();
        // The current contract's first beneficiary is the patient; the form replaces the content
        // and adds a back-stack entry.
        args.putParcelable("beneficiary", main.getCurrentContract().Beneficiarios.get(0));
        args.putParcelable("provider", doctor);
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, AppointmentDrRecommendedFragment.newInstance(args)).addToBackStack(null).commit();
        // Idling runs the commit so the form's views exist for setText.
        ShadowLooper.idleMainLooper();

        setText(main, R.id.edit_cellphone, "0991112233");
        click(main.findViewById(R.id.btn_send));
        // The first positive answer confirms sending; the second one dismisses the success
        // message.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(awaitDialogText().contains(main.getString(R.string.ok_requested_doctor_recommended)));
        answer(DialogInterface.BUTTON_POSITIVE);

        openHistory(main);
        // Child 1 of the segmented tabs switches the history to the requested appointments, which
        // must trigger ObtenerSolicitudesCitaMedicoDestacado.
        click(((ViewGroup) main.findViewById(R.id.sbg_tabs_appointments)).getChildAt(1));
        await(() -> backend.calls().contains("ObtenerSolicitudesCitaMedicoDestacado")
                && ((RecyclerView) main.findViewById(R.id.rv_results)).getChildCount() == 1);
        List<String> shown = texts(main.findViewById(R.id.rv_results));
        assertTrue(shown.toString(), shown.contains("Ana María Torres Vega"));
        // Checked on the whole list's string, so "Pendiente" is found even when it is part of a
        // longer text.
        assertTrue(shown.toString(), shown.toString().contains("Pendiente"));

        // a request can't be cancelled: the swiped row slides back and nothing is asked
        swipe((RecyclerView) main.findViewById(R.id.rv_results), 0);
        // getLatestDialog may return an older dialog, so only one still showing would count as a
        // question.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        // The row is still in the adapter after the swipe.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_results)).getAdapter().getItemCount());
    }

    /** Ana books La Carolina's 15:00 for herself (a patient the centre knows, up to date): straight to the confirmation. */
    private void book(MainActivity main) throws Exception {
        openFilters(main, 0);
        search(main, "LA CAROLINA", null);
        // Tapping the slot asks to schedule it; the positive answer books it.
        click(find(main.findViewById(R.id.rv_results), "15:00"));
        assertTrue(awaitDialogText().contains(main.getString(R.string.schedule_appointment)));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The result screen must show the booked range 15:00 - 15:20.
        await(() -> content(main) instanceof AppointmentResultFragment && find(main.findViewById(R.id.content), "15:00 - 15:20") != null);
        // No RegistrarPaciente call: the patient is already known, so booking goes straight to the
        // confirmation.
        assertFalse(backend.calls().contains("RegistrarPaciente"));
    }

    /** Appointments tab -> appointment history; waits for the scheduled list. */
    private void openHistory(MainActivity main) throws Exception {
        main.getNavigation().setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        // Counts the earlier history fetches; if 2 were recorded, the wait below needs a third, so
        // a fragment left over from before can't satisfy it.
        int before = java.util.Collections.frequency(backend.calls(), "ObtenerCitasMedicas");
        click(row(find(main.findViewById(R.id.content), main.getString(R.string.appointment_history))));
        await(() -> content(main) instanceof AppointmentHistoryFragment
                && java.util.Collections.frequency(backend.calls(), "ObtenerCitasMedicas") > before);
        // One more idle lets the answered list bind its rows before the caller reads them.
        ShadowLooper.idleMainLooper();
    }

    /** Swipes the row away as ItemTouchHelper reports it to the list's swipe handler. */
    private static void swipe(RecyclerView list, int position) throws Exception {
        // ItemTouchHelper attaches itself as an item decoration, so it is found by scanning them.
        // Its private mCallback is read by reflection and sent onSwiped as if the row was swiped
        // left.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no decoration is an ItemTouchHelper.
        throw new AssertionError("the list has no swipe handler");
    }
}
