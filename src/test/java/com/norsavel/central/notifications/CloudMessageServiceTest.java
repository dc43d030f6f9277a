/*
 * Tests how a push given to CloudMessageService reaches the user, depending on which screens are
 * open. push stores a matching notification in the backend data, then hands a message with the
 * same id, category, title, body and optional extData to onMessageReceived of a newly created
 * service. With the main screen resumed, the message comes back as a dialog and the badge count
 * rises. Paused and stopped, it becomes a system notification that opens SplashActivity. Stopped
 * without a pause, the broadcast goes unclaimed and a started service posts it. push returns the
 * stored JsonObject so tests can wait for the app to mark it Received.
 */
package com.norsavel.central.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.norsavel.central.MainActivity;
import com.norsavel.central.SignedIn;
import com.norsavel.central.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CloudMessageServiceTest extends SignedIn {

    /** With MainActivity open: the push goes round the ordered broadcast to its dialog, counted and Received. */
    @Test
    public void pushWhileMainIsOpenShowsItsDialog() throws Exception {
        MainActivity main = ana(0);
        assertEquals("4", badge(main));
        JsonObject sent = push(20, "1", "Cambio de horario", "Nuestras oficinas atenderán hasta las 18:00.", null);
        // Exactly one started service runs for this push while the main screen is open.
        assertEquals(1, runStartedServices());
        // The dialog text begins with the title, a newline and then the body.
        assertTrue(awaitDialogText().startsWith("Cambio de horario\nNuestras oficinas atenderán hasta las 18:00."));
        shown(main);
        // The badge rises from 4 to 5 as the new message is counted.
        assertEquals("5", badge(main));
        await(() -> "Received".equals(sent.get("State").getAsString()));
        // When the open screen shows the dialog, no system notification is posted.
        assertTrue(Shadows.shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    /** With no activity open: the push posts a system notification that opens the app on it. */
    @Test
    public void pushWithNoActivityOpenPostsASystemNotification() throws Exception {
        MainActivity main = ana(0);
        // After pausing and stopping, no activity is in front, so the push takes the system
        // notification path.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        push(21, "3", "Pago registrado", "Su pago de junio ha sido registrado.", null);
        // The notification is posted under the message id, 21.
        Notification posted = Shadows.shadowOf(notifications()).getNotification(21);
        assertEquals("Pago registrado", Shadows.shadowOf(posted).getContentTitle());
        assertEquals("Su pago de junio ha sido registrado.", Shadows.shadowOf(posted).getContentText());
        Intent open = Shadows.shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The fully qualified name is needed because android.app.Notification is already imported.
        assertEquals(21, ((com.norsavel.central.ws.notifications.response.Notification) open.getParcelableExtra("extra-notification")).Id.intValue());
        // No started service runs on this path; the notification is posted directly.
        assertEquals(0, runStartedServices());

        // a second push posts its own notification; tapping the older one still opens the app on the older message
        push(24, "1", "Cambio de horario", "Nuestras oficinas atenderán hasta las 18:00.", null);
        // Different ids (21 and 24) keep both notifications instead of the second replacing the
        // first.
        assertEquals(2, Shadows.shadowOf(notifications()).size());
        // Sending the pending intent directly acts as the tap on the older notification.
        posted.contentIntent.send();
        Intent tapped = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(21, ((com.norsavel.central.ws.notifications.response.Notification) tapped.getParcelableExtra("extra-notification")).Id.intValue());
    }

    /** A poll (category 2) arriving while MainActivity is open opens the rating dialog on its doctor. */
    @Test
    public void pollPushWhileOpenShowsTheRatingDialog() throws Exception {
        MainActivity main = ana(0);
        JsonObject sent = push(22, "2", "Califique su atención", "¿Cómo fue su consulta?",
                "{\"IdProvider\":4521,\"NameProvider\":\"Pablo Andrade Ruiz\",\"Specialty\":\"Cardiología\",\"IdOda\":8901,\"IdUser\":\"1710034065\",\"CodeSpecialty\":\"CAR\"}");
        runStartedServices();
        assertTrue(awaitDialogText().contains("Pablo Andrade Ruiz"));
        // Checks that the dialog belongs to a QualificationDialog fragment, not to some other
        // dialog.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QualificationDialog));
        await(() -> "Received".equals(sent.get("State").getAsString()));
    }

    /**
     * The app died while open (its flag still says foreground): no screen takes the ordered broadcast, so
     * PushReceiver hands it to PushIntentService, which posts it and marks it Received.
     */
    @Test
    public void unclaimedBroadcastGoesToPushIntentService() throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(ana(0));
        JsonObject sent = push(23, "1", "Aviso", "Su reembolso fue aprobado.", null);
        // Two rounds are run because the handoff to PushIntentService is itself a service start
        // queued by the first round.
        runStartedServices();
        runStartedServices();
        await(() -> "Received".equals(sent.get("State").getAsString()));
        assertEquals("Aviso", Shadows.shadowOf(Shadows.shadowOf(notifications()).getNotification(23)).getContentTitle());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The stand-in holds the notification it pushes to Ana; the push comes through CloudMessageService. */
    private JsonObject push(int id, String category, String title, String body, String extData) throws Exception {
        JsonObject n = new JsonObject();
        n.addProperty("Usuario", "1710034065");
        n.addProperty("Id", id);
        n.addProperty("Category", category);
        n.addProperty("Tittle", title);
        n.addProperty("Message", body);
        // A null extData is stored as a JSON null under Data.
        n.addProperty("Data", extData);
        n.addProperty("State", "New");
        // The entry is stored before delivery so the app's changes to its State can be awaited on
        // the returned object.
        backend.data().getAsJsonArray("notifications").add(n);
        RemoteMessage.Builder message = new RemoteMessage.Builder("central@fcm.example")
                .addData("id", String.valueOf(id)).addData("cat", category).addData("title", title).addData("body", body);
        // Only polls carry extData; other categories send just id, category, title and body.
        if (extData != null) {
            message.addData("extData", extData);
        }
        // Each push uses a newly created service instance, handed the message directly without
        // starting it.
        Robolectric.buildService(CloudMessageService.class).create().get().onMessageReceived(message.build());
        return n;
    }
}
