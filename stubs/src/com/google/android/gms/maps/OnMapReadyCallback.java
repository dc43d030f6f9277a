/*
 * Stand-in for the Google Maps Android API (play-services-maps 17 is AndroidX-only): the callback
 * of SupportMapFragment.getMapAsync.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
