/*
 * Stand-in for the Google Maps Android API (play-services-maps 17 is AndroidX-only): a camera
 * move made by CameraUpdateFactory, either to a position or to the centre of some bounds (the
 * zoom is kept there, as no map size is known).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    CameraPosition apply(CameraPosition current) {
        if (position != null)
            return position;
        return CameraPosition.fromLatLngZoom(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2), current.zoom);
    }
}
