package com.belnono.libcore;

import android.content.Context;

/**
 * Keeps the application context for the LibCore helpers (files, logs, device and network
 * utilities). The application sets it once at start, before any helper runs.
 */
public class LibCore {

    private static Context sApplicationContext = null;

    private LibCore() {

    }

    public static void setApplicationContext(Context context) {
        sApplicationContext = context;
    }

    /**
     * Null until setApplicationContext has been called.
     */
    public static Context getApplicationContext() {
        return sApplicationContext;
    }

}
