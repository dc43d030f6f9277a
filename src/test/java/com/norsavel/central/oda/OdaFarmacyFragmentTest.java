/*
 * Robolectric tests drive the pharmacy ODA request through the real activity: a member signs in
 * with camera and storage granted, opens an ODA entry, attaches photos on the attachment screen,
 * fills the form and sends it. The attach helper plays both photo sources. For the camera it
 * writes a JPEG into the output URI the app asked for. For the gallery it serves a JPEG from a
 * registered content URI and returns that URI as the result data. Checks read toasts, dialogs,
 * field errors and what the recorded backend stored or was called with. Each test keeps the order
 * sign in, open entry, attach, return to the form, fill, send.
 */
package com.norsavel.central.oda;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norsavel.central.AppTest;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import static com.norsavel.central.oda.ODAFragmentTest.awaitShown;
import static com.norsavel.central.oda.ODAFragmentTest.confirm;
import static com.norsavel.central.oda.ODAFragmentTest.openOdaEntry;
import static com.norsavel.central.oda.ODAFragmentTest.row;
import static com.norsavel.central.oda.ODAFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OdaFarmacyFragmentTest extends AppTest {

    /** Attaches a photo to a slot of the attachment screen, from the camera (this test plays it) or the gallery. */
    static void attach(MainActivity main, View screen, int slot, boolean camera) throws Exception {
        // Clicking a slot opens a chooser dialog. Item 0 is the camera and item 1 the gallery,
        // matching the boolean.
        click(screen.findViewById(slot));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, camera ? 0 : 1, 0);
        // Picking a chooser item starts an activity for result. This must come after the item
        // click, because that intent is the one the result below is delivered to.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(main).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(camera ? 0xff3366cc : 0xffcc6633);
        if (camera) {
            // The camera path answers with null data, as a camera does, so the app can only find
            // the picture at the EXTRA_OUTPUT URI it put in its own intent; the JPEG must be
            // written there before the result arrives.
            try (OutputStream out = main.getContentResolver().openOutputStream(asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Shadows.shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        } else {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            Uri picked = Uri.parse("content://galeria.fotos/imagenes/7");
            // The supplier builds a new stream on each open, so the app can read the picked
            // picture more than once.
            Shadows.shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));
            Shadows.shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        }
    }

    /** A member with ODA orders signs in; the camera and storage are granted. */
    static MainActivity signInWithTheCamera() throws Exception {
        MainActivity main = signIn("C", "1715263748", "Orden2024");
        // Granting both permissions up front means a permission check the chooser makes does not
        // stop the flow at a runtime prompt.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return main;
    }

    /**
     * Sets every field to a valid value and ticks the terms box, so a refused send can only come
     * from the diagnosis the caller passes or from the photos.
     */
    static void fill(View form, String diagnosis) {
        ((EditText) form.findViewById(R.id.edit_responsible_doctor)).setText("Dr. Andrés Salazar");
        ((EditText) form.findViewById(R.id.edit_diagnostic)).setText(diagnosis);
        ((EditText) form.findViewById(R.id.edit_celular)).setText("0991234567");
        ((EditText) form.findViewById(R.id.edit_comments)).setText("Tratamiento de un mes");
        ((CheckBox) form.findViewById(R.id.checkbox_term_conditions)).setChecked(true);
    }

    @Test
    public void pharmacyRequestWithTwoPhotosIsAccepted() throws Exception {
        MainActivity main = signInWithTheCamera();
        // Entry 1 goes through the credit medicine screen and its home medicine button. Entry 2,
        // used by the other tests, opens the form directly and shows a shorter coverage text.
        openOdaEntry(main, 1);
        click(awaitShown(main, CreditMedicineFragment.class).getView().findViewById(R.id.btn_home_medicine));
        OdaFarmacyFragment form = awaitShown(main, OdaFarmacyFragment.class);
        TextView coverage = form.getView().findViewById(R.id.txt_coverage);
        // The coverage text arrives after the form is shown, so the test waits until it is
        // non-empty before comparing it.
        await(() -> coverage.length() > 0);
        assertEquals("Cobertura: 80% medicinas genéricas y 60% medicinas de marca", coverage.getText().toString());
        click(form.getView().findViewById(R.id.btn_take_photo));
        View photos = awaitShown(main, OdaPictureAttachment.class).getView();
        attach(main, photos, R.id.img_button_1, true);
        attach(main, photos, R.id.img_button_2, false);
        click(photos.findViewById(R.id.btn_adjuntar));
        // The form is awaited again after attaching, and the reference is taken fresh from the
        // fragment manager rather than reused.
        form = awaitShown(main, OdaFarmacyFragment.class);
        fill(form.getView(), "Faringitis aguda");
        click(form.getView().findViewById(R.id.btn_send));
        // The send only goes out after its confirmation dialog is accepted.
        confirm();
        assertTrue(awaitDialogText().contains(main.getString(R.string.ok_odaPharmacy_lab)));
        JsonObject request = backend.data().getAsJsonArray("odaRequests").get(0).getAsJsonObject();
        assertEquals("Farmacia", request.get("TipoOrdenAtencion").getAsString());
        // Two images in the stored request show that both the camera photo and the gallery photo
        // were sent.
        assertEquals(2, request.getAsJsonArray("ImagenOrdenAtencion").size());

        // it shows among the requested orders of the history
        confirm();
        openOdaEntry(main, 4);
        View history = awaitShown(main, ODAFragment.class).getView();
        // Waiting for the first tab's no-generated-order notice shows the history has loaded
        // before the test switches to the second tab, the requested orders.
        await(() -> history.findViewById(R.id.txt_oda_generate_availability).getVisibility() == View.VISIBLE); // no generated order
        click(((ViewGroup) history.findViewById(R.id.sbg_tabs_odas)).getChildAt(1));
        String shown = texts(row(history, R.id.rv_results, 0).itemView);
        assertTrue(shown, shown.contains("Farmacia") && shown.contains("Solicitada"));
    }

    @Test
    public void requestWithoutPhotoOrWithShortDiagnosisIsRefused() throws Exception {
        MainActivity main = signInWithTheCamera();
        openOdaEntry(main, 2);
        OdaFarmacyFragment form = awaitShown(main, OdaFarmacyFragment.class);
        TextView coverage = form.getView().findViewById(R.id.txt_coverage);
        await(() -> coverage.length() > 0);
        assertEquals("Cobertura: 80%", coverage.getText().toString());
        fill(form.getView(), "Faringitis aguda");
        click(form.getView().findViewById(R.id.btn_send));
        // With no photo attached, the send stops at a toast even though every field is valid.
        assertEquals(main.getString(R.string.no_photo), ShadowToast.getTextOfLatestToast());

        click(form.getView().findViewById(R.id.btn_take_photo));
        View photos = awaitShown(main, OdaPictureAttachment.class).getView();
        attach(main, photos, R.id.img_button_1, false);
        click(photos.findViewById(R.id.btn_adjuntar));
        form = awaitShown(main, OdaFarmacyFragment.class);
        // A diagnosis as short as "Tos" is refused with an error set on the diagnosis field, while
        // a longer one passes.
        fill(form.getView(), "Tos");
        click(form.getView().findViewById(R.id.btn_send));
        assertEquals(main.getString(R.string.error_diagnostic), ((EditText) form.getView().findViewById(R.id.edit_diagnostic)).getError());
        // Neither refused send reached the backend's save call.
        assertFalse(backend.calls().contains("GuardarSolicitudODA"));
    }

    /** A send that fails offline can be tried again, and a first photo cleared from the form is asked for, not skipped. */
    @Test
    public void failedSendCanBeRetriedAndAClearedFirstPhotoIsAskedFor() throws Exception {
        MainActivity main = signInWithTheCamera();
        openOdaEntry(main, 2);
        click(awaitShown(main, OdaFarmacyFragment.class).getView().findViewById(R.id.btn_take_photo));
        View photos = awaitShown(main, OdaPictureAttachment.class).getView();
        attach(main, photos, R.id.img_button_1, false);
        attach(main, photos, R.id.img_button_2, false);
        click(photos.findViewById(R.id.btn_adjuntar));
        View form = awaitShown(main, OdaFarmacyFragment.class).getView();
        TextView coverage = form.findViewById(R.id.txt_coverage);
        await(() -> coverage.length() > 0);
        fill(form, "Faringitis aguda");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored; a null active network makes the app
        // see itself as offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        click(form.findViewById(R.id.btn_send));
        confirm();
        assertTrue(awaitDialogText().contains(main.getString(R.string.error_no_internet)));
        // After the offline failure, the send button is still enabled, which is what allows a
        // retry.
        assertTrue(form.findViewById(R.id.btn_send).isEnabled());

        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        // Only the first photo is cleared and the second stays attached. The send is still refused
        // with the no-photo toast, so a missing first slot is not covered by the second.
        click(form.findViewById(R.id.btn_clear1));
        click(form.findViewById(R.id.btn_send));
        assertEquals(main.getString(R.string.no_photo), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.calls().contains("GuardarSolicitudODA"));
    }
}
