/*
 * Holds the videoId string of one search result; it has only a getter.
 */
package com.norsavel.central.ws.video.response;

public class Id {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
