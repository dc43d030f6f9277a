/*
 * Stand-in for the Google Maps Android API (play-services-maps 17 is AndroidX-only): a marker
 * image.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
