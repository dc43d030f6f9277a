package com.norsavel.central.ws.video.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Pagina de resultados de la busqueda de YouTube Data API v3.
 */
public class VideoResponse {
    private String nextPageToken;
    private String prevPageToken;
    private List<Item> items = new ArrayList<>();

    public VideoResponse() {
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public String getPrevPageToken() {
        return prevPageToken;
    }

    public List<Item> getItems() {
        return items;
    }
}
