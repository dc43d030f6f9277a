/*
 * Stand-in for Google Play services location (the served play-services-location needs a running
 * Play services app and never answers without it): gives the fused location client.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
