/*
 * Signs in a member who has a single contract, opens the chat from the options menu and checks the
 * question prompt. Confirming the prompt with nothing typed starts nothing. Confirming it with a
 * typed question starts ChatActivity, whose WebView loads the widget page with the member's data
 * and the question as query parameters.
 */
package com.norsavel.central.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;

import com.norsavel.central.MainActivity;
import com.norsavel.central.R;
import com.norsavel.central.SignedIn;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChatActivityTest extends SignedIn {

    /** The chat menu asks the question, then the chat page opens with the member's data and the question. */
    @Test
    public void chatOpensWithTheMembersDataAndQuestion() throws Exception {
        MainActivity main = login("0923456781", "Rosa2024");
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_chat);
        assertTrue(awaitDialogText().contains(main.getString(R.string.chat_prompt)));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // With no question typed, the positive button leaves no activity queued to start.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        Shadows.shadowOf(main).clickMenuItem(R.id.menu_chat);
        AlertDialog prompt = (AlertDialog) dialog();
        find(prompt.getWindow().getDecorView(), EditText.class).setText("Necesito una cita & receta");
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Activity chat = startNext(main);
        assertTrue(chat instanceof ChatActivity);
        // The spaces and the ampersand in the question arrive percent-encoded as %20 and %26, so
        // the question stays whole inside its pi parameter.
        assertEquals("https://services.example/ChatGenesisMovil/widget_sample.html?nc=Rosa%20Elena%20Cede%C3%B1o%20Vera&ni=0923456781"
                        + "&ce=rosa.cedeno%40correo.example&rg=Costa&pi=Necesito%20una%20cita%20%26%20receta&pr=COR",
                Shadows.shadowOf(find(chat.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }
}
