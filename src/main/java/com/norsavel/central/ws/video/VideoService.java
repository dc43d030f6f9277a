/*
 * Queries the YouTube Data API search endpoint and turns the JSON reply into a VideoResponse.
 * getVideoApiYoutube copies the VideoRequest values into a parameter map and passes it with the
 * search method name to the inherited get. It then reads the body as text and parses it with Gson.
 * getOkHttpClient supplies a client with two-minute connect and read timeouts.
 */
package com.norsavel.central.ws.video;

import com.belnono.libcore.logs.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsavel.central.ws.RestServiceHandler;
import com.norsavel.central.ws.video.request.VideoRequest;
import com.norsavel.central.ws.video.response.VideoResponse;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * VideoService
 *
 * Servicio utilizado para obtener el videos desde youtube.
 */

public class VideoService extends RestServiceHandler {

    private static final String PARAM_VIDEO_PART = "part";
    private static final String PARAM_VIDEO_KEY = "key";
    private static final String PARAM_VIDEO_CHANNEL = "channelId";
    private static final String PARAM_VIDEO_MAX_RESULTS = "maxResults";
    private static final String PARAM_VIDEO_ORDER = "order";
    private static final String PARAM_VIDEO_TYPE = "type";
    private static final String PARAM_VIDEO_PAGE_TOKEN = "pageToken";

    /**
     * Both limits are in milliseconds, as the builder below states, so 120000 is two minutes.
     */
    private static final int CONNECT_TIMEOUT = 120000;
    private static final int READ_TIMEOUT = 120000;

    public static final String VIDEO_METHOD_GET_SEARCH = "search";


    public VideoService() {
        super("https://www.googleapis.com/youtube/v3/");
    }


    public VideoResponse getVideoApiYoutube(VideoRequest request) throws Exception {
        try {
            Gson gson = new GsonBuilder().create();
            // The keys are the search query parameter names, and the values are taken from the
            // request without checks.
            HashMap<String, Object> paramsMap =new HashMap<>();
            paramsMap.put(PARAM_VIDEO_PART,request.getPart());
            paramsMap.put(PARAM_VIDEO_KEY,request.getKey());
            paramsMap.put(PARAM_VIDEO_CHANNEL,request.getChannelId());
            paramsMap.put(PARAM_VIDEO_MAX_RESULTS,request.getMaxResults());
            paramsMap.put(PARAM_VIDEO_ORDER,request.getOrder());
            paramsMap.put(PARAM_VIDEO_TYPE,request.getType());
            paramsMap.put(PARAM_VIDEO_PAGE_TOKEN,request.getPageToken());
            Response response= get(VIDEO_METHOD_GET_SEARCH,paramsMap);
            // A response body can be read only once, so it is kept as a string before parsing.
            String responseBodyString = response.body().string();
            return gson.fromJson(responseBodyString, VideoResponse.class);
        } catch (Exception e) {
            // Any failure, whether from the request, reading the body or parsing, is logged and
            // then rethrown, so callers still receive the original exception.
            Log.e("VideoService::getVideoApiYoutube" + e);
            throw e;
        }
    }

    @Override
    protected OkHttpClient getOkHttpClient() {
        // Each call builds a new client with the two-minute connect and read limits.
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }
}
