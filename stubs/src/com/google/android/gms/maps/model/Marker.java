/*
 * Stand-in for the Google Maps Android API (play-services-maps 17 is AndroidX-only): a marker on a
 * GoogleMap, with the options it was added with and a caller's tag.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title, snippet;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
