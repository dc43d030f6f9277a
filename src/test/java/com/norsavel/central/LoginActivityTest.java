package com.norsavel.central;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;

import org.junit.Test;
import org.robolectric.Robolectric;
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
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        Activity login = startNext(splash);
        assertTrue(login instanceof LoginActivity);
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void emptyNumberIsRefusedAndNothingSent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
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
        TextInputLayout layout = (TextInputLayout) login.findViewById(R.id.id).getParent().getParent();
        assertEquals(login.getString(R.string.prompt_passport), layout.getHint().toString());
    }

    @Test
    public void rightCredentialsStoreTheContractsAndOpenMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.id, "1710034065");
        setText(login, R.id.password, "Clave2024");
        click(login.findViewById(R.id.btn_login));
        await(() -> backend.calls().contains("ObtenerContratosNotificacionPrivacidad") && !backend.calls().isEmpty()
                && org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity main = startNext(login);
        assertTrue(main instanceof MainActivity);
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
        assertTrue(awaitDialogText().contains("Usuario o clave incorrectos."));
        assertNull(org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
    }
}
