package com.norsavel.central;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.Backend;

/**
 * Base of the app's tests: the backend stand-in runs for each test, and the helpers do the host's
 * part (start what was started, run started services, wait for the services' background calls).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        newProcess();
    }

    /** Each test is a new process: the preference cache singleton starts over on this test's app. */
    static void newProcess() throws Exception {
        java.lang.reflect.Field cache = com.norsavel.central.util.CacheManager.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Signs in through the login screen as a member would (ID card "C" or passport "P"), then
     * starts MainActivity as the login screen asks and runs the contract service it started.
     */
    public static MainActivity signIn(String docType, String document, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if ("P".equals(docType)) {
            click(((android.view.ViewGroup) login.findViewById(R.id.segmentedButtonId)).getChildAt(1));
        }
        setText(login, R.id.id, document);
        setText(login, R.id.password, password);
        click(login.findViewById(R.id.btn_login));
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) startNext(login);
        runStartedServices();
        return main;
    }

    /**
     * Idles the main looper until the condition holds at a quiet moment: no AsyncTask left running
     * in the background and what they posted handled (background calls finish meanwhile).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        while (true) {
            boolean quiet = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty();
            ShadowLooper.idleMainLooper();
            if (quiet && condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the activity that {@code from} started last, as the system would. */
    public static Activity startNext(Activity from) throws Exception {
        return AppStart.startNext(from);
    }

    /** Runs, in order, every IntentService the app started; returns how many ran. */
    public static int runStartedServices() throws Exception {
        int count = 0;
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent();
                count++;
            }
        }
        ShadowLooper.idleMainLooper();
        return count;
    }

    /** Waits for a dialog other than a progress dialog, and gives the text it shows. */
    public static String awaitDialogText() throws Exception {
        await(() -> shownDialog() != null);
        return String.join("\n", AppStart.visibleTexts(shownDialog().getWindow().getDecorView()));
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog) ? dialog : null;
    }

    public static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
