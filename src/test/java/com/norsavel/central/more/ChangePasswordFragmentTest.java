/*
 * Drives the forced password change through LoginActivity and ChangePasswordActivity under
 * Robolectric. dueChange logs in with an account whose login leads to ChangePasswordActivity and
 * returns that started activity. fill types the current, new and confirmation values and presses
 * the change button. One test follows a successful change to its confirmation dialog, back to
 * LoginActivity, and a fresh sign-in with the new password. The other checks the field errors
 * raised before any request and the server's message for a wrong current password.
 */
package com.norsavel.central.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.norsavel.central.AppTest;
import com.norsavel.central.ChangePasswordActivity;
import com.norsavel.central.LoginActivity;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangePasswordFragmentTest extends AppTest {

    /** Lucía must change her password at login: success logs out to LoginActivity and the new password works. */
    @Test
    public void forcedChangeLogsOutAndTheNewPasswordWorks() throws Exception {
        Activity change = dueChange();
        fill(change, "Temporal01", "Nueva2025", "Nueva2025");
        assertTrue(awaitDialogText().contains("Su clave ha sido cambiada."));
        // Only after the dialog's positive button is pressed is LoginActivity expected as the next
        // started activity.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signIn("C", "1712345678", "Nueva2025") instanceof MainActivity);
    }

    /** Short values and a mismatched confirmation are refused on the field; a wrong current password gets the server's message. */
    @Test
    public void badValuesAreRefused() throws Exception {
        Activity change = dueChange();
        // Counting the backend's calls before the refused attempts lets the later check prove that
        // none of them sent a request.
        int called = backend.calls().size();
        fill(change, "Temp1", "Nueva2025", "Nueva2025");
        // The expected message comes from a plurals resource built for a length of 6, so 'Temp1'
        // and 'Nueva' (5 characters each) both get it, while 'Temporal01' does not.
        String min = change.getResources().getQuantityString(R.plurals.error_min_length, 6, 6);
        assertEquals(min, ((EditText) change.findViewById(R.id.txt_pwd_current)).getError());
        fill(change, "Temporal01", "Nueva", "Nueva");
        assertEquals(min, ((EditText) change.findViewById(R.id.txt_pwd_new)).getError());
        fill(change, "Temporal01", "Nueva2025", "Nueva2026");
        assertEquals(change.getString(R.string.error_password_match), ((EditText) change.findViewById(R.id.txt_pwd_confirm)).getError());
        assertEquals(called, backend.calls().size());
        // These values pass every field check, so they reach the backend, which refuses the
        // current password and shows its own message in a dialog.
        fill(change, "Temporal02", "Nueva2025", "Nueva2025");
        assertTrue(awaitDialogText().contains("La clave actual no es correcta."));
    }

    /** Logs Lucía in and starts the ChangePasswordActivity the login screen asks for. */
    private static Activity dueChange() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.id, "1712345678");
        setText(login, R.id.password, "Temporal01");
        click(login.findViewById(R.id.btn_login));
        // Login finishes asynchronously, so the test polls until an activity is queued; peeking
        // leaves it in place for startNext to take.
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity change = startNext(login);
        assertTrue(change instanceof ChangePasswordActivity);
        return change;
    }

    private static void fill(Activity change, String current, String password, String confirmation) {
        setText(change, R.id.txt_pwd_current, current);
        setText(change, R.id.txt_pwd_new, password);
        setText(change, R.id.txt_pwd_confirm, confirmation);
        click(change.findViewById(R.id.btn_password_change));
    }
}
