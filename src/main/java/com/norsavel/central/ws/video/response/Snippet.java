/*
 * Title, description and thumbnail set of one search result, read through getters only; a field
 * missing from the data stays null.
 */
package com.norsavel.central.ws.video.response;

public class Snippet {
    private String title;
    private String description;
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
