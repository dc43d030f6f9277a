/*
 * Robolectric tests of the login screen and the flows it starts, driven as a member would through
 * the AppTest helpers against the test backend. Each test builds LoginActivity, fills the document
 * and password fields and taps the button. It then checks either a field error with no backend
 * call, or, after awaiting the next started activity or dialog, the cached contracts and backend
 * data. The passport option is the second child of the segmented group, and choosing it changes
 * the field's hint and length rule. The static helpers at the end are also used by other tests.
 */
package com.norsavel.central;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {

    /** The start: SplashActivity with no stored contract opens the login screen after 300 ms. */
    @Test
    public void splashOpensLoginWithoutStoredContract() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper 300 ms so the splash's delayed hand-off runs; until then it has
        // asked for no activity.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        Activity login = startNext(splash);
        assertTrue(login instanceof LoginActivity);
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void emptyNumberIsRefusedAndNothingSent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With nothing typed, validation stops the login before any request, so the backend's call
        // list stays empty.
        click(login.findViewById(R.id.btn_login));
        EditText id = login.findViewById(R.id.id);
        assertEquals(login.getString(R.string.error_field_required), id.getError());
        assertTrue(backend.calls().isEmpty());
    }

    @Test
    public void passportChangesTheNumberHint() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SegmentedButtonGroup group = login.findViewById(R.id.segmentedButtonId);
        click(group.getChildAt(1));
        // The EditText sits two levels below its TextInputLayout, and that layout's hint is the
        // one displayed.
        TextInputLayout layout = (TextInputLayout) login.findViewById(R.id.id).getParent().getParent();
        assertEquals(login.getString(R.string.prompt_passport), layout.getHint().toString());
    }

    @Test
    public void rightCredentialsStoreTheContractsAndOpenMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.id, "1710034065");
        setText(login, R.id.password, "Clave2024");
        click(login.findViewById(R.id.btn_login));
        // Waits until the contracts call has reached the backend and the login has asked for its
        // next activity.
        await(() -> backend.calls().contains("ObtenerContratosNotificacionPrivacidad") && !backend.calls().isEmpty()
                && org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity main = startNext(login);
        assertTrue(main instanceof MainActivity);
        // Runs the service MainActivity started; the preference-contract read below depends on it.
        runStartedServices();
        ArrayOfContrato contracts = CacheManager.getInstance(login).getPreference("preference-contract", ArrayOfContrato.class);
        assertEquals(2, contracts.size());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.id, "1710034065");
        setText(login, R.id.password, "Otra12345");
        click(login.findViewById(R.id.btn_login));
        // The dialog shows the reason text from the server's answer, and no activity is started.
        assertTrue(awaitDialogText().contains("Usuario o clave incorrectos."));
        assertNull(org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
    }

    /** Carlos (passport) has a pending privacy notice: accepting it records it, then MainActivity opens with his contract. */
    @Test
    public void passportMemberAcceptsThePrivacyNoticeAndReachesMain() throws Exception {
        LoginActivity login = logIn("P", "AB123456", "Pasaporte77");
        // The privacy notice comes up as a dialog. The test ticks its checkbox before pressing the
        // positive button.
        await(() -> shownDialog() != null);
        Dialog terms = shownDialog();
        click(terms.findViewById(R.id.checkbox_term_conditions));
        click(((AlertDialog) terms).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(startNext(login) instanceof MainActivity);
        runStartedServices();
        ArrayOfContrato contracts = CacheManager.getInstance(login).getPreference("preference-contract", ArrayOfContrato.class);
        assertEquals(1, contracts.size());
        assertEquals(503, (int) contracts.get(0).Codigo);
        assertTrue(backend.calls().contains("InsertarRegistrosNotificacionPrivacidad"));
        // Accepting the notice empties the member's AvisosPendientes list in the backend data.
        assertEquals(0, member(backend, "AB123456").getAsJsonArray("AvisosPendientes").size());
    }

    /** A due password change (Lucía) or data update (Jorge) opens its screen instead of MainActivity. */
    @Test
    public void dueChangeOrUpdateOpensItsScreen() throws Exception {
        LoginActivity lucia = logIn("C", "1712345678", "Temporal01");
        await(() -> Shadows.shadowOf(lucia).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, unlike the peek used inside await.
        Intent change = Shadows.shadowOf(lucia).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("1712345678", change.getStringExtra(ChangePasswordActivity.EXTRA_CHANGE_PSW_ID));
        LoginActivity jorge = logIn("C", "0912345675", "Jorge2024");
        await(() -> Shadows.shadowOf(jorge).peekNextStartedActivity() != null);
        Intent update = Shadows.shadowOf(jorge).getNextStartedActivity();
        assertEquals(InfoUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("0912345675", update.getStringExtra(InfoUpdateActivity.EXTRA_LOGIN_ID));
        // Neither route reaches MainActivity, so no IntentService was started and none runs.
        assertEquals(0, runStartedServices());
    }

    /** A second login on the same screen takes its own member's flow: after Diana's pending enrollment, Jorge updates his data. */
    @Test
    public void secondLoginOnTheSameScreenTakesItsOwnFlow() throws Exception {
        LoginActivity login = logIn("C", "1718022336", "Enrola2024");
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        // Consuming the first intent here means the await and read below see only the second
        // login's intent, not this MainActivity one again.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        setText(login, R.id.id, "0912345675");
        setText(login, R.id.password, "Jorge2024");
        click(login.findViewById(R.id.btn_login));
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(InfoUpdateActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** An ID card Validation rejects, a short passport, a short or long password: the field's error, nothing sent. */
    @Test
    public void badValuesShowTheFieldErrorAndSendNothing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText id = login.findViewById(R.id.id);
        EditText password = login.findViewById(R.id.password);
        // Nine digits fail the ID card check, before the passport rules are tried.
        setText(login, R.id.id, "171003406");
        setText(login, R.id.password, "Clave2024");
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.error_invalid_ci), id.getError());
        // In passport mode the minimum is 5, so four characters fail.
        click(((android.view.ViewGroup) login.findViewById(R.id.segmentedButtonId)).getChildAt(1));
        setText(login, R.id.id, "AB12");
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getResources().getQuantityString(R.plurals.error_min_length, 5, 5), id.getError());
        setText(login, R.id.id, "AB123456");
        // Five characters fail the password minimum of 6. The next value is 21 characters (9 + 9 +
        // 3) and fails the maximum of 20.
        setText(login, R.id.password, "Cl202");
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getResources().getQuantityString(R.plurals.error_min_length, 6, 6), password.getError());
        setText(login, R.id.password, "Clave2024Clave2024Cl1");
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.error_max_length, 20), password.getError());
        assertTrue(backend.calls().isEmpty());
    }

    /** The call-centre chooser dials the number picked; the chat link opens its web page. */
    @Test
    public void callCentreChooserDialsAndChatPageOpens() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(withText(login, R.string.a_call_us));
        AlertDialog chooser = (AlertDialog) shownDialog();
        // Picks the second entry of the list; the positive button then dials it as a tel: URI.
        Shadows.shadowOf(chooser.getListView()).performItemClick(1);
        click(chooser.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:045550100", dial.getDataString());
        click(withText(login, R.string.a_login_chat));
        Activity chat = startNext(login);
        // The chat activity's WebView is found by type, wherever it sits in the layout.
        WebView page = (WebView) find(chat.getWindow().getDecorView(), v -> v instanceof WebView);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().contains("/ChatGenesis/"));
    }

    /** Fills the login form as a member would and taps the button. */
    static LoginActivity logIn(String docType, String document, String password) {
        // Unlike AppTest.signIn, this returns right after the tap, so each caller awaits whatever
        // screen or dialog its member leads to.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if ("P".equals(docType)) {
            click(((android.view.ViewGroup) login.findViewById(R.id.segmentedButtonId)).getChildAt(1));
        }
        setText(login, R.id.id, document);
        setText(login, R.id.password, password);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    /** The member with that document in the stand-in's data, as the calls left it. */
    static com.google.gson.JsonObject member(stubserver.Backend backend, String document) {
        // Walks the members array of the backend's live data, so changes made by earlier calls are
        // visible. It returns null when no Documento matches.
        for (com.google.gson.JsonElement m : backend.data().getAsJsonArray("members")) {
            if (document.equals(m.getAsJsonObject().get("Documento").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    static View withText(Activity activity, int text) {
        // Matches the whole displayed text against the string resource; returns null when no view
        // shows it.
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView
                && activity.getString(text).equals(((TextView) v).getText().toString()));
    }

    /** The first view, depth first, that passes the test. */
    static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        // For a view that is not a group, the condition fails at once and the loop is skipped.
        // Children are visited in index order, so the first match in pre-order wins.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
