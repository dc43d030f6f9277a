package com.norsavel.central.ws.video.response;

/**
 * Un resultado de la busqueda: id.videoId y snippet.
 */
public class Item {
    private Id id;
    private Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
