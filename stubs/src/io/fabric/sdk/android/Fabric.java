/*
 * Stand-in for the Fabric SDK (io.fabric.sdk.android, not on Maven Central): Fabric.with keeps
 * one instance per process. The kits are not started and no crash-reporting service is contacted.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null)
            singleton = new Fabric();
        return singleton;
    }
}
