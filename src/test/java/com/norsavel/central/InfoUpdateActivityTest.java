/*
 * Robolectric test of the data-update step that follows login for a member whose record asks for
 * it. It logs in through the LoginActivityTest helpers and starts the update screen. It shows that
 * an invalid e-mail is rejected on the screen without any backend call. Then it submits valid data
 * and checks the cached contract and the backend's member record.
 */
package com.norsavel.central;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InfoUpdateActivityTest extends AppTest {

    /** Jorge must update his data at login: an invalid e-mail is refused, valid data is stored, then his contract and MainActivity. */
    @Test
    public void updatedContactDataIsStoredThenMainOpens() throws Exception {
        LoginActivity login = LoginActivityTest.logIn("C", "0912345675", "Jorge2024");
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity update = startNext(login);
        // The form opens pre-filled with the phone held for the member.
        assertEquals("0981112233", ((EditText) update.findViewById(R.id.phone)).getText().toString());
        // The call count is saved so the next assertion can show that the invalid e-mail sent
        // nothing.
        int called = backend.calls().size();
        setText(update, R.id.email, "jorge.salazar@");
        click(LoginActivityTest.withText(update, R.string.action_update));
        assertEquals(update.getString(R.string.error_invalid_email), ((EditText) update.findViewById(R.id.email)).getError());
        assertEquals(called, backend.calls().size());
        setText(update, R.id.phone, "0994445566");
        setText(update, R.id.email, "jorge.rios@correo.example");
        click(LoginActivityTest.withText(update, R.string.action_update));
        await(() -> Shadows.shadowOf(update).peekNextStartedActivity() != null);
        assertTrue(startNext(update) instanceof MainActivity);
        // Runs the service MainActivity started; the cached contracts read next depend on it.
        runStartedServices();
        ArrayOfContrato contracts = CacheManager.getInstance(update).getPreference("preference-contract", ArrayOfContrato.class);
        assertEquals(505, (int) contracts.get(0).Codigo);
        JsonObject jorge = LoginActivityTest.member(backend, "0912345675");
        assertEquals("0994445566", jorge.get("Telefono").getAsString());
        assertEquals("jorge.rios@correo.example", jorge.get("Email").getAsString());
        // The accepted update also clears the member's ActualizarDatos flag in the backend's data.
        assertFalse(jorge.get("ActualizarDatos").getAsBoolean());
    }
}
