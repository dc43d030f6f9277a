/*
 * Uses Gson's SerializedName to map the JSON key "default", a Java keyword, onto defaultThumbnail.
 */
package com.norsavel.central.ws.video.response;

import com.google.gson.annotations.SerializedName;

public class Thumbnails {
    @SerializedName("default")
    private Thumbnail defaultThumbnail;

    public Thumbnail getDefault() {
        return defaultThumbnail;
    }
}
