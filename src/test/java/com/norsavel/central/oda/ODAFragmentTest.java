/*
 * Tests attention orders (ODA): creating one from a doctor's detail, blocking it for a contract
 * with an impediment, and viewing, downloading, sharing and annulling one from the history, whose
 * tabs each keep their own list. Static helpers, also imported by CreditMedicineFragmentTest, find
 * the fragment in the content container, flatten visible texts, lay lists out and press a dialog's
 * positive button. openDoctor and createOrder call the app's REST services directly with listeners
 * that store the result in a one-element array, then wait on it. Swipe annulment is driven by
 * reading the private swipeToDeleteCallback field through reflection and calling onSwiped on it.
 */
package com.norsavel.central.oda;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.providers.doctors.DoctorDetailFragment;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.oda.ODARestService;
import com.norsavel.central.ws.oda.request.SetOdaRequest;
import com.norsavel.central.ws.providers.ProviderCompleteRestService;
import com.norsavel.central.ws.providers.request.DoctorCompleteRequest;
import com.norsavel.central.ws.providers.response.PrestadorCompleto;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ODAFragmentTest extends AppTest {

    static Fragment shown(MainActivity main) {
        // The content container holds the current screen; the result is null when nothing has been
        // added there.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static <T extends Fragment> T awaitShown(MainActivity main, Class<T> type) throws Exception {
        // Both the type and a created view are awaited, since a fragment can be current before its
        // view exists.
        await(() -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return type.cast(shown(main));
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            // A hidden TextView adds nothing; a visible one adds its text and a newline.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder texts = new StringBuilder();
        // Recursion stops at views that are not groups and at hidden groups, whose children are
        // skipped; a visible layout with a shown "A" and a hidden "B" gives "A\n".
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Confirms the dialog shown. */
    static void confirm() throws Exception {
        awaitDialogText();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both the support and the framework AlertDialog classes are handled, since the latest
        // dialog may be either.
        click(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static RecyclerView.ViewHolder row(View root, int list, int position) throws Exception {
        RecyclerView rv = root.findViewById(list);
        // Waits until the adapter has an item at position; position 0 needs at least one item.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // Measuring at 720 wide and up to 4000 tall, then laying out at the measured height,
        // creates the holders; findViewHolderForAdapterPosition gives null for rows not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** Opens a doctor's detail as the search results do: the doctor as the member's contract sees it. */
    /** The ODA tab, and the entry at that row of its list. */
    static void openOdaEntry(MainActivity main, int entry) throws Exception {
        // Tab index 2 of the bottom navigation shows the ODA entry list awaited next.
        main.getNavigation().setCurrentItem(2);
        click(row(awaitShown(main, OdaFragmentList.class).getView(), R.id.recycler_view, entry).itemView);
    }

    static DoctorDetailFragment openDoctor(MainActivity main, int number) throws Exception {
        Contrato contract = main.getCurrentContract();
        // A one-element array lets the anonymous listener store the result, since captured locals
        // must be effectively final.
        PrestadorCompleto[] doctor = new PrestadorCompleto[1];
        new ProviderCompleteRestService(new OnServiceEventListener() {
            public void starting() {
            }

            public void completed(OperationResult operation, boolean valid) {
                // The response's data is taken as the full provider record the detail screen
                // needs.
                doctor[0] = (PrestadorCompleto) ((ServiceResponse) operation.result).getDatos();
            }
        }, main).getDoctorCompleteByIdAsync(new DoctorCompleteRequest(number, 1, (long) contract.Codigo, contract.Beneficiarios.get(0).NumeroPersona));
        // The detail is built only after the service answered, so the fragment gets the provider
        // record.
        await(() -> doctor[0] != null);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content,
                DoctorDetailFragment.newInstance(null, doctor[0], contract, contract.Beneficiarios.get(0))).addToBackStack(null).commit();
        return awaitShown(main, DoctorDetailFragment.class);
    }

    @Test
    public void orderCreatedForADoctorShowsInHistoryAndIsAnnulledBySwipe() throws Exception {
        MainActivity main = signIn("C", "1715263748", "Orden2024");
        DoctorDetailFragment detail = openDoctor(main, 2001);
        click(detail.getView().findViewById(R.id.btn_request_oda));
        // Confirming the request dialog creates the order, and its detail is shown next.
        confirm();
        ODADetailFragment created = awaitShown(main, ODADetailFragment.class);
        // The stored order is read so the number shown can be compared with what the backend
        // saved.
        JsonObject order = backend.data().getAsJsonArray("odaOrders").get(0).getAsJsonObject();
        assertEquals(order.get("NumeroOrdenAtencion").getAsString(), ((TextView) created.getView().findViewById(R.id.oda_number)).getText().toString());
        // The co-payment is shown with a dollar sign and two decimals.
        assertEquals("$8.00", ((TextView) created.getView().findViewById(R.id.oda_co_payment)).getText().toString());

        click(created.getView().findViewById(R.id.btn_finalize));
        ODAFragment history = awaitShown(main, ODAFragment.class);
        RecyclerView.ViewHolder first = row(history.getView(), R.id.rv_results, 0);
        assertTrue(texts(first.itemView).contains("Orden N.º " + order.get("NumeroOrdenAtencion").getAsString()));
        // The callback is private, so reflection reaches it and onSwiped is called instead of
        // simulating a drag.
        java.lang.reflect.Field swipe = ODAFragment.class.getDeclaredField("swipeToDeleteCallback");
        swipe.setAccessible(true);
        ((ItemTouchHelper.Callback) swipe.get(history)).onSwiped(first, ItemTouchHelper.LEFT);
        // Confirms the annulment; a second dialog then reports the order as annulled and its state
        // code becomes 2.
        confirm();
        assertTrue(awaitDialogText().contains("anulada"));
        assertEquals(2, order.get("CodigoEstado").getAsInt());
    }

    @Test
    public void contractWithAnImpedimentIsWarnedAndNoOrderIsAsked() throws Exception {
        // Contract 511 gets the impediment before sign-in, so the contract loaded by the app
        // carries it.
        for (com.google.gson.JsonElement c : backend.data().getAsJsonArray("contracts")) {
            if (c.getAsJsonObject().get("Codigo").getAsInt() == 511) {
                c.getAsJsonObject().addProperty("TieneImpedimento", true);
                c.getAsJsonObject().addProperty("MotivoImpedimento", "cuotas vencidas");
            }
        }
        MainActivity main = signIn("C", "1715263748", "Orden2024");
        click(openDoctor(main, 2001).getView().findViewById(R.id.btn_request_oda));
        confirm();
        assertTrue(awaitDialogText().contains("cuotas vencidas"));
        // No GuardarOrdenAtencion call shows the order save was never requested.
        assertFalse(backend.calls().contains("GuardarOrdenAtencion"));
    }

    @Test
    public void orderFromHistoryIsDownloadedSharedAndAnnulled() throws Exception {
        MainActivity main = signIn("C", "1715263748", "Orden2024");
        // Creates the order through the service before opening the history, so the history has an
        // entry.
        createOrder(main);
        // Entry 4 of the ODA list opens the order history awaited next.
        openOdaEntry(main, 4);
        click(row(awaitShown(main, ODAFragment.class).getView(), R.id.rv_results, 0).itemView);
        ODADetailFragment detail = awaitShown(main, ODADetailFragment.class);
        // The write permission is granted before the download, so its check passes without a
        // prompt.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(detail.getView().findViewById(R.id.btn_download));
        ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // The download goes through DownloadManager, so one queued request is awaited.
        await(() -> downloads.getRequestCount() == 1);
        Uri document = Shadows.shadowOf(downloads.getRequest(0)).getUri();
        // ISO-8859-1 maps each byte to one char, so the PDF bytes survive for a text check; 80001
        // is the order number also shown in the history.
        String pdf = new String(read(new URL(document.toString())), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("80001"));

        Shadows.shadowOf(main).clickMenuItem(R.id.menu_share);
        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent share = Shadows.shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the document's URL itself.
        assertEquals(document.toString(), share.getStringExtra(Intent.EXTRA_TEXT));

        click(detail.getView().findViewById(R.id.btn_annulment));
        confirm();
        assertTrue(awaitDialogText().contains("anulada"));
        // The stored state code becomes 2, as after the swipe annulment.
        assertEquals(2, backend.data().getAsJsonArray("odaOrders").get(0).getAsJsonObject().get("CodigoEstado").getAsInt());
    }

    /** Each tab of the history shows its own state, and only an attention order is annulled by a swipe. */
    @Test
    public void historyTabsKeepTheirOwnStateAndARequestIsNotAnnulledBySwipe() throws Exception {
        MainActivity main = signIn("C", "1715263748", "Orden2024");
        createOrder(main);
        openOdaEntry(main, 4);
        ODAFragment history = awaitShown(main, ODAFragment.class);
        View none = history.getView().findViewById(R.id.txt_oda_generate_availability);
        ViewGroup tabs = history.getView().findViewById(R.id.sbg_tabs_odas);
        // Waits for the first row so the attention tab has loaded before switching tabs.
        row(history.getView(), R.id.rv_results, 0);
        click(tabs.getChildAt(1));
        await(() -> none.getVisibility() == View.VISIBLE); // no requests yet
        click(tabs.getChildAt(0));
        assertTrue(texts(row(history.getView(), R.id.rv_results, 0).itemView).contains("Orden N.º 80001"));
        // Switching back hides the empty text again, showing the tabs do not share state.
        assertEquals(View.GONE, none.getVisibility());

        JsonObject request = new JsonObject();
        request.addProperty("NumeroContrato", main.getCurrentContract().Numero);
        request.addProperty("CodigoOrdenAtencion", 1);
        request.addProperty("TipoOrdenAtencion", "Farmacia");
        request.addProperty("CodigoEstado", 1);
        request.addProperty("DescripcionCodigoEstado", "Solicitada");
        request.addProperty("FechaCaducidad", "");
        // Added while the history is open; clicking the requests tab reloads it and picks up the
        // new entry.
        backend.data().getAsJsonArray("odaRequests").add(request);
        click(tabs.getChildAt(1));
        RecyclerView.ViewHolder requested = row(history.getView(), R.id.rv_results, 0);
        assertTrue(texts(requested.itemView).contains("Solicitada"));
        java.lang.reflect.Field swipe = ODAFragment.class.getDeclaredField("swipeToDeleteCallback");
        swipe.setAccessible(true);
        ((ItemTouchHelper.Callback) swipe.get(history)).onSwiped(requested, ItemTouchHelper.LEFT);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is missing or no longer showing counts as no confirmation offered.
        assertFalse(dialog != null && dialog.isShowing());
    }

    /** Creates a pending attention order for Rosa Elena Paredes's contract, as a doctor's detail does. */
    static void createOrder(MainActivity main) throws Exception {
        boolean[] created = new boolean[1];
        new ODARestService(new OnServiceEventListener() {
            public void starting() {
            }

            public void completed(OperationResult operation, boolean valid) {
                // created takes the listener's valid flag, so the wait only ends after a
                // successful save.
                created[0] = valid;
            }
        }, main).setOdaAsync(new SetOdaRequest(1, 2002, 22, 1101, 2, 511L, "Central Salud", "IND", "0", 0, "", ""));
        await(() -> created[0]);
    }

    static byte[] read(URL url) throws Exception {
        // try-with-resources closes the stream even when a read throws.
        try (InputStream in = url.openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, ending the loop; each chunk of up to 8192
            // bytes is copied as read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
