/*
 * Stand-in for Firebase Analytics (not served in a usable version): one instance per process that
 * takes the screens and events the app records and sends them nowhere (an analytics service is
 * not rebuilt).
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Any argument may be null.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }

    /**
     * params may be null.
     */
    public void logEvent(String name, Bundle params) {
    }
}
