/*
 * One thumbnail reference: only its url, read through a getter.
 */
package com.norsavel.central.ws.video.response;

public class Thumbnail {
    private String url;

    public String getUrl() {
        return url;
    }
}
