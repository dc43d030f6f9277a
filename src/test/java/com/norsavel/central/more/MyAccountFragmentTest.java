/*
 * Tests the account screen reached from the benefits menu: what it shows for the IND holder, where
 * its buttons lead, and what signing out undoes. The sign-out test reads the backend's device list
 * and the app's cache before and after. It also runs the started services, since the device is
 * removed only once they run.
 */
package com.norsavel.central.more;

import android.content.Intent;

import com.norsavel.central.LoginActivity;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;
import com.norsavel.central.home.ContractsFragment;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyAccountFragmentTest extends SignedIn {

    /** The holder's data, plan and masked account; change password and the plan row open their screens. */
    @Test
    public void accountShowsTheHolderAndOpensItsOptions() throws Exception {
        MainActivity main = ana(0);
        benefits(main);
        row(main, "Mi cuenta");
        assertTrue(shown(main) instanceof MyAccountFragment);
        // The account number must appear masked, with only its first two and last three digits
        // visible.
        assertTrue(screen(main).containsAll(Arrays.asList("Ana María Torres Vega", "Plan: Ideal", "Contrato: 40123", "14/03/1985",
                "Av. Amazonas N34-120, Quito", "0991234567", "ana.torres@correo.example", "Banco del Pichincha", "AHORROS", "22*****789")));
        click(main.findViewById(R.id.btn_change_password));
        assertTrue(shown(main) instanceof ChangePasswordFragment);
        // Back returning to the account screen shows that change password was added to the back
        // stack.
        main.onBackPressed();
        assertTrue(shown(main) instanceof MyAccountFragment);
        click(main.findViewById(R.id.ll_plan));
        assertTrue(shown(main) instanceof ContractsFragment);
    }

    /** Sign out clears the session's cache, unregisters the device and returns to the login screen. */
    @Test
    public void signOutClearsTheSessionAndUnregistersTheDevice() throws Exception {
        MainActivity main = ana(0);
        assertEquals(1, backend.data().getAsJsonArray("devices").size());
        benefits(main);
        row(main, "Mi cuenta");
        click(main.findViewById(R.id.btn_sign_out));
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK starts LoginActivity in a fresh task, so back cannot return to
        // the signed-in screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(cache(main).hasData("preference-contract"));
        assertFalse(cache(main).hasData("preference-selected-contract"));
        assertEquals(0, (int) cache(main).getPreference("preference-badge-number", Integer.class));

        // The device list is checked only after the started services run, since the unregistration
        // happens in them; the stored device key is cleared at the same point.
        runStartedServices();
        assertEquals(0, backend.data().getAsJsonArray("devices").size());
        assertFalse(cache(main).hasData("preference-key-device"));
    }
}
