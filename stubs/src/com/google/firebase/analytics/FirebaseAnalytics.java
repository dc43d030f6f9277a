/*
 * Stand-in for Firebase Analytics (not served in a usable version): one instance per process that
 * keeps the current screen and the logged events in memory instead of sending them to a service.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private String screenName, screenClass;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Any argument may be null. Without an override the screen class is the activity's simple name.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        this.screenName = screenName;
        if (screenClassOverride == null && activity != null)
            screenClassOverride = activity.getClass().getSimpleName();
        this.screenClass = screenClassOverride;
    }

    /**
     * params may be null.
     */
    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }

    public String getScreenName() {
        return screenName;
    }

    public String getScreenClass() {
        return screenClass;
    }

    /**
     * The logged events, oldest first, as (name, params) pairs.
     */
    public List<Pair<String, Bundle>> getEvents() {
        return events;
    }
}
