/*
 * Tests that drive MainActivity the way a user would, using the SignedIn helpers. Each test starts
 * from a signed-in member, either through ana(0) or through login, and then taps views, fires menu
 * items or presses back. Each step is checked through the fragment in the content frame, the
 * dialog shown, cache preferences and the backend's data. The badge test changes the backend's
 * notifications between steps and picks a contract again so that the app fetches the count anew.
 */
package com.norsavel.central;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsavel.central.appointment.AppointmentFragment;
import com.norsavel.central.home.ContractsFragment;
import com.norsavel.central.home.DrSaludFragment;
import com.norsavel.central.home.HomeFragment;
import com.norsavel.central.more.AboutFragment;
import com.norsavel.central.more.ContactUsFragment;
import com.norsavel.central.more.QualificationAppFragment;
import com.norsavel.central.more.tutorial.VideosActivity;
import com.norsavel.central.oda.OdaFragmentList;
import com.norsavel.central.providers.ProviderTypeFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends SignedIn {

    /** The shell: the toolbar button opens the drawer on Home, each tab opens its screen, back returns Home. */
    @Test
    public void tabsOpenTheirScreensAndBackReturnsHome() throws Exception {
        MainActivity main = ana(0);
        AHBottomNavigation navigation = main.findViewById(R.id.navigation);
        // While Home is shown the bottom navigation is hidden; it only turns visible once a tab
        // screen such as DrSaludFragment is opened.
        assertEquals(View.GONE, navigation.getVisibility());
        DrawerLayout drawer = main.findViewById(R.id.container);
        // find searches depth-first and returns the first match, so this is the toolbar's first
        // ImageButton, the one that opens the drawer here.
        click(find(main.toolbar, ImageButton.class));
        // Twenty frames of 50 ms give one second of looper time, and computeScroll advances the
        // drawer's slide on each frame; without those calls isDrawerOpen would still be false.
        for (int frame = 0; frame < 20; frame++) {
            // the drawer slides as frames are drawn
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(main.navigationView));
        main.onBackPressed();

        click(main.findViewById(R.id.btn_option));
        assertTrue(shown(main) instanceof DrSaludFragment);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        // Indexed by bottom-navigation position: 0 DrSaludFragment, 1 ProviderTypeFragment, 2
        // OdaFragmentList, 3 AppointmentFragment.
        Class<?>[] tabs = {DrSaludFragment.class, ProviderTypeFragment.class, OdaFragmentList.class, AppointmentFragment.class};
        // The order 1, 2, 3, 0 visits the other tabs first and ends on position 0, so switching
        // back to the first tab is checked as well.
        for (int tab : new int[]{1, 2, 3, 0}) {
            click(navigation.getViewAtPosition(tab));
            assertEquals(tabs[tab], shown(main).getClass());
        }
        // On a tab screen the same toolbar button leads back to Home, and the empty back stack
        // shows that no tab screen is left stacked behind it.
        click(find(main.toolbar, ImageButton.class));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        // only the Home shown now still hears of notifications
        assertEquals(java.util.Collections.singletonList(shown(main)), main.listeners);
    }

    /** The drawer: rate the app, about (version), tutorial, contact us and the terms dialog. */
    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        MainActivity main = ana(0);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item's selection as a tap would, without opening
        // the drawer; 0 passes no flags.
        drawer.getMenu().performIdentifierAction(R.id.nav_qualification, 0);
        assertTrue(shown(main) instanceof QualificationAppFragment);
        main.onBackPressed();
        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertTrue(shown(main) instanceof AboutFragment);
        // screen() lays out any list at full height first, so text below the window is found too.
        assertTrue(screen(main).contains("Versión 1.0"));
        main.onBackPressed();
        drawer.getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        assertTrue(shown(main) instanceof ContactUsFragment);
        assertTrue(screen(main).containsAll(java.util.Arrays.asList("(593) 020000001", "(593) 040000001", "(593) 020000002")));
        main.onBackPressed();
        // After each drawer screen was closed with back, Home is shown again.
        assertTrue(shown(main) instanceof HomeFragment);
        drawer.getMenu().performIdentifierAction(R.id.nav_tutorial, 0);
        // The tutorial entry starts an activity instead of replacing the content, so it is checked
        // through the next started intent while Home stays underneath.
        assertEquals(VideosActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.nav_terms_conditions, 0);
        assertTrue(awaitDialogText().contains(main.getString(R.string.a_terms_conditions)));
        // Ticking the checkbox alone stores the acceptance, before the positive button is pressed.
        click(find(dialog().getWindow().getDecorView(), CheckBox.class));
        assertTrue(cache(main).getPreference("preference-terms-conditions", Boolean.class));
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /** The bell shows the member's unread notifications as the stand-in counts them, fetched on each selection. */
    @Test
    public void badgeShowsTheUnreadCount() throws Exception {
        MainActivity main = ana(0);
        // Counts the backend's notifications for the document ana() signs in with whose state is
        // New or Received; records New, Received and Read give 2.
        int unread = 0;
        for (JsonElement n : backend.data().getAsJsonArray("notifications")) {
            String state = n.getAsJsonObject().get("State").getAsString();
            unread += n.getAsJsonObject().get("Usuario").getAsString().equals("1710034065") && (state.equals("New") || state.equals("Received")) ? 1 : 0;
        }
        // At least two are needed so that the later expected "1" differs from the starting count.
        assertTrue(unread > 1);
        // The count arrives asynchronously, so the test waits for the bell text before comparing
        // it.
        await(() -> badge(main) != null);
        assertEquals(String.valueOf(unread), badge(main));
        assertEquals(unread, (int) cache(main).getPreference("preference-badge-number", Integer.class));

        // The member's first notification keeps New and every later one becomes Read, leaving
        // exactly one unread.
        String state = "New";
        for (JsonElement n : backend.data().getAsJsonArray("notifications")) {
            if (n.getAsJsonObject().get("Usuario").getAsString().equals("1710034065")) {
                n.getAsJsonObject().addProperty("State", state);
                state = "Read";
            }
        }
        // Choosing a contract again through the menu and Continue is what makes the app fetch the
        // count anew.
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_change_contract);
        assertTrue(shown(main) instanceof ContractsFragment);
        click(main.findViewById(R.id.btn_continue));
        await(() -> "1".equals(badge(main)));

        // Every notification becomes Read, so the bell must hide (badge returns null) and the
        // cached count must drop to 0.
        backend.data().getAsJsonArray("notifications").forEach(n -> n.getAsJsonObject().addProperty("State", "Read"));
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_change_contract);
        // Runs pending transactions so that the picker's btn_continue exists before it is clicked.
        shown(main);
        click(main.findViewById(R.id.btn_continue));
        await(() -> badge(main) == null);
        assertEquals(0, (int) cache(main).getPreference("preference-badge-number", Integer.class));
    }

    /** The first time contracts are set, the device's push token is registered and the returned id kept. */
    @Test
    public void deviceIsRegisteredForPush() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        // The first device entry is taken as the one this sign-in registered.
        JsonObject device = backend.data().getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("0923456781", device.get("IdUsuario").getAsString());
        assertEquals(com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken(), device.get("TokenPush").getAsString());
        assertEquals(device.get("IdDispositivo").getAsInt(), (int) cache(main).getPreference("preference-key-device", Integer.class));

        // A second MainActivity is set up and its services are run; the device list must still
        // hold one entry, with its JSON as the failure message.
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        runStartedServices();
        assertEquals(backend.data().get("devices").toString(), 1, backend.data().getAsJsonArray("devices").size());
    }

    /** Back on the contract picker does nothing until a contract is chosen. */
    @Test
    public void backIsRefusedUntilAContractIsChosen() throws Exception {
        MainActivity main = login("1710034065", "Clave2024");
        // Back on the contract picker must neither leave it, nor set a contract, nor finish the
        // activity.
        main.onBackPressed();
        assertTrue(shown(main) instanceof ContractsFragment);
        assertNull(main.getCurrentContract());
        assertFalse(main.isFinishing());
    }
}
