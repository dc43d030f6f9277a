/*
 * A Robolectric test on a signed-in base. From the login screen's chat link, it checks that
 * WebEmbeddedActivity opens and that its WebView loads the expected page. It then checks that back
 * finishes the activity and starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.norsavel.central.webEmbedded;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.norsavel.central.LoginActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WebEmbeddedActivityTest extends SignedIn {

    /** The login chat page loads the URL it is given; back from it returns to a fresh login screen. */
    @Test
    public void loginChatLoadsItsPageAndBackReturnsToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.txt_chat));
        Activity web = startNext(login);
        assertTrue(web instanceof WebEmbeddedActivity);
        assertEquals("https://services.example/ChatGenesis/informacion.html?x=76&y=10",
                Shadows.shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        web.onBackPressed();
        assertTrue(web.isFinishing());
        Intent next = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The mask test passes whatever other flags are set. FLAG_ACTIVITY_CLEAR_TASK makes
        // Android clear the existing task before the login screen starts.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
