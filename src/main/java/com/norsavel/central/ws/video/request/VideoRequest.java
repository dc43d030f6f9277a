/*
 * Read-only bundle of the seven parameters of a video search call. The constructor sets them once
 * and getters expose them. pageToken takes a page token, such as a response's nextPageToken, to
 * ask for another page of results.
 */
package com.norsavel.central.ws.video.request;

/**
 * Parametros de la busqueda de videos de YouTube (search).
 */
public class VideoRequest {
    private String part;
    private String key;
    private String channelId;
    private Integer maxResults;
    private String order;
    private String type;
    private String pageToken;

    /**
     * Parameters come in field order. Six Strings surround a single Integer, so mixing up any two
     * string arguments still compiles and goes unnoticed.
     */
    public VideoRequest(String part, String key, String channelId, Integer maxResults, String order, String type,
                        String pageToken) {
        this.part = part;
        this.key = key;
        this.channelId = channelId;
        this.maxResults = maxResults;
        this.order = order;
        this.type = type;
        this.pageToken = pageToken;
    }

    public String getPart() {
        return part;
    }

    public String getKey() {
        return key;
    }

    public String getChannelId() {
        return channelId;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public String getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getPageToken() {
        return pageToken;
    }
}
