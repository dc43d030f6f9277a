/*
 * Stand-in for Crashlytics (com.crashlytics.android, not on Maven Central): the kit passed to
 * Fabric.with. It reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
