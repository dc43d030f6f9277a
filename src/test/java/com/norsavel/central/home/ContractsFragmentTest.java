package com.norsavel.central.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsavel.central.LoginActivity;
import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;
import com.norsavel.central.enrollment.EnrollmentStepOneActivity;
import com.norsavel.central.util.Common;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ContractsFragmentTest extends SignedIn {

    /** A member with two contracts is offered both; the chosen one becomes current, and the menu switches it. */
    @Test
    public void severalContractsAreOfferedAndTheChosenOneShows() throws Exception {
        MainActivity main = login("1710034065", "Clave2024");
        assertTrue(shown(main) instanceof ContractsFragment);
        assertTrue(screen(main).containsAll(java.util.Arrays.asList("Ideal", "Contrato: 40123", "Andes Comercial S.A.", "Contrato: 70456")));
        click(list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_info_beneficiaries));
        String beneficiaries = awaitDialogText();
        assertTrue(beneficiaries, beneficiaries.contains("Mateo Andrade Torres (1755512345)"));
        dialog().dismiss();

        row(main, 1);
        click(main.findViewById(R.id.btn_continue));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(702, (int) main.getCurrentContract().Codigo);
        assertEquals(70456, (int) cache(main).getPreference("preference-selected-contract", Integer.class));
        assertEquals(R.color.colorPractical, Common.colorTheme(main, R.attr.planStyle));

        Shadows.shadowOf(main).clickMenuItem(R.id.menu_change_contract);
        assertTrue(shown(main) instanceof ContractsFragment);
        row(main, 0);
        click(main.findViewById(R.id.btn_continue));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(501, (int) main.getCurrentContract().Codigo);
        assertEquals(R.color.colorIdeal, Common.colorTheme(main, R.attr.planStyle));
    }

    /** With one contract there is nothing to choose: Home shows it, with the chat menu instead of the contract switch. */
    @Test
    public void oneContractIsSelectedWithoutAsking() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(708, (int) main.getCurrentContract().Codigo);
        assertEquals(70890, (int) cache(main).getPreference("preference-selected-contract", Integer.class));
        assertNull(dialog());
        assertNotNull(Shadows.shadowOf(main).getOptionsMenu().findItem(R.id.menu_chat));
        assertNull(Shadows.shadowOf(main).getOptionsMenu().findItem(R.id.menu_change_contract));
    }

    /** When the contract service finds no contract, the member is told and sent back to the login screen. */
    @Test
    public void noContractEndsInLogout() throws Exception {
        LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.id, "1710034065");
        setText(login, R.id.password, "Clave2024");
        click(login.findViewById(R.id.btn_login));
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        JsonArray contracts = backend.data().getAsJsonArray("contracts");
        for (int i = contracts.size() - 1; i >= 0; i--) {
            if (contracts.get(i).getAsJsonObject().getAsJsonObject("Titular").get("NumeroDocumento").getAsString().equals("1710034065")) {
                contracts.remove(i);
            }
        }
        com.norsavel.central.service.ContractIntentService.isRunning = true;
        MainActivity main = (MainActivity) startNext(login);
        runStartedServices();

        assertTrue(shown(main) instanceof ContractsFragment);
        assertTrue(awaitDialogText().contains(main.getString(R.string.error_connection_general)));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(cache(main).hasData("preference-contract"));
        assertNull(main.getCurrentContract());
    }

    /** A fetch that fails (no answer from the services) ends in the connection error instead of an endless wait. */
    @Test
    public void failedFetchShowsTheConnectionError() throws Exception {
        MainActivity main = anaBeforeTheContractService();
        backend.stop();
        runStartedServices();
        assertTrue(awaitDialogText().contains(main.getString(R.string.error_connection_general)));
    }

    /** The picker still hears the contract service after the app went to the background and came back. */
    @Test
    public void pickerHearsTheServiceAfterPauseAndResume() throws Exception {
        MainActivity main = anaBeforeTheContractService();
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);
        runStartedServices();
        assertTrue(screen(main).containsAll(java.util.Arrays.asList("Contrato: 40123", "Contrato: 70456")));
    }

    /** A contract with an impediment is warned about when selected; the warning offers a call to Dr Salud. */
    @Test
    public void impedimentIsWarnedOnSelection() throws Exception {
        MainActivity main = login("1709876543", "Pedro2024");
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(awaitDialogText().contains("Su contrato presenta un impedimento: valores pendientes de pago."));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("tel:025550100", Shadows.shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** A corporate contract whose enrollment is pending starts the enrollment when chosen. */
    @Test
    public void corporateContractNotEnrolledStartsEnrollment() throws Exception {
        for (JsonElement contract : backend.data().getAsJsonArray("contracts")) {
            JsonObject c = contract.getAsJsonObject();
            if (c.get("Codigo").getAsInt() == 702) {
                c.addProperty("EnrolamientoCorp", false);
            }
        }
        MainActivity main = ana(1);
        Intent enrollment = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EnrollmentStepOneActivity.class.getName(), enrollment.getComponent().getClassName());
        assertEquals("9001", enrollment.getStringExtra(MainActivity.EXTRA_ID_REGISTER));
        assertEquals(70456, enrollment.getIntExtra(MainActivity.EXTRA_NUMBER_CONTRACT, 0));
    }

    /** Ana signs in; MainActivity opens on the picker while the contract service it started has not run yet. */
    static MainActivity anaBeforeTheContractService() throws Exception {
        MainActivity main = loginBeforeTheContractService("1710034065", "Clave2024");
        assertTrue(shown(main) instanceof ContractsFragment);
        return main;
    }
}
