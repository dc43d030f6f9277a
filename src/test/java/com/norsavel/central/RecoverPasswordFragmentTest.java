package com.norsavel.central;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecoverPasswordFragmentTest extends AppTest {

    /** From the login screen's link: document and birth date; a wrong date fails with the server's message, the right one shows its message. */
    @Test
    public void recoverPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.help_password));
        setText(login, R.id.id_user, "1710034065");
        pickBirthDate(login, 1985, 2, 15);
        click(login.findViewById(R.id.btn_pwd_recovery));
        assertTrue(awaitDialogText().contains("Los datos ingresados no coinciden con nuestros registros."));
        shownDialog().dismiss();
        pickBirthDate(login, 1985, 2, 14);
        assertEquals("14/03/1985", ((android.widget.TextView) login.findViewById(R.id.birthdate_user)).getText().toString());
        click(login.findViewById(R.id.btn_pwd_recovery));
        assertTrue(awaitDialogText().contains("Se ha enviado una nueva clave a su correo ana.torres@correo.example."));
        assertEquals(0, login.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Taps the birth date field and sets the date on the picker it opens. */
    private static void pickBirthDate(LoginActivity login, int year, int month, int day) {
        click(login.findViewById(R.id.birthdate_user));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
