/*
 * Lists a channel's videos ordered by date and plays a chosen one in the YouTube standalone
 * player. Both attemptGetVideos and a swipe in onRefresh build a VideoRequest and run a VideoTask.
 * The task field lets only one request run at a time and is cleared in onPostExecute, which then
 * puts a fresh VideoAdapter over the returned items. The last response shown is kept in
 * videoDrSaludResponse so later swipes can page with its tokens. A tapped row comes back through
 * onVideoSelected, and player start-up failures come back through onActivityResult.
 */
package com.norsavel.central.more.tutorial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnono.libcore.util.NetworkUtils;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norsavel.central.R;
import com.norsavel.central.ws.video.VideoService;
import com.norsavel.central.ws.video.request.VideoRequest;
import com.norsavel.central.ws.video.response.Item;
import com.norsavel.central.ws.video.response.VideoResponse;

import java.util.ArrayList;
import java.util.List;

public class VideosActivity extends YouTubeBaseActivity implements VideoAdapter.OnVideoSelectedListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Fixed query values sent with every VideoRequest; only the page token differs between calls.
     */
    private static final Integer PARAM_MAX_RESULTS = 10;
    private static final String PARAM_PART = "snippet";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_ORDER = "date";
    private static final String PARAM_CHANNEL_ID = "UCy5zx1cDO70RRZVDYM6zcHA";


    /**
     * Request code 1 marks the player launch checked in onActivityResult, and 2 is passed to the
     * missing-service dialog.
     */
    private static final int REQ_START_STANDALONE_PLAYER = 1;
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

    private VideoTask task;
    private VideoAdapter adapter;
    private List<Item> videoList = new ArrayList<>();
    private RecyclerView rv_videos;
    private ProgressBar pb_video;
    private VideoResponse videoDrSaludResponse;
    private SwipyRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        rv_videos = (RecyclerView) findViewById(R.id.rv_videos);
        pb_video = (ProgressBar) findViewById(R.id.pb_video);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresher);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_videos.setLayoutManager(linearLayoutManager);
        refreshLayout.setOnRefreshListener(this);
        // A newly created activity starts with an empty list, so the first page is loaded here.
        if (videoList.isEmpty()) {
            attemptGetVideos();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a failed return from the player launch is handled; results for other request codes
        // are ignored.
        if (requestCode == REQ_START_STANDALONE_PLAYER && resultCode != RESULT_OK) {
            YouTubeInitializationResult errorReason = YouTubeStandalonePlayer.getReturnedInitializationResult(intent);
            // User-recoverable causes get the library's own error dialog, and any other cause gets
            // a toast.
            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog(this, 0).show();
            } else {
                String errorMessage = "There was an error initializing the YouTubePlayer";
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onVideoSelected(Item video) {
        // The intent carries the API key and the item's video id. It is started only when some
        // installed activity can handle it; otherwise the service-missing dialog is shown.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(this,
                getString(R.string.youtube_api_key),
                video.getId().getVideoId());
        if (intent != null) {
            if (canResolveIntent(intent)) {
                startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
            } else {
                YouTubeInitializationResult.SERVICE_MISSING
                        .getErrorDialog(this, REQ_RESOLVE_SERVICE_MISSING).show();
            }
        }

    }

    //metodo que consume servicio
    public void attemptGetVideos() {

        // A task that is already running means a load is in flight, so a second call is dropped
        // rather than racing the first.
        if (task != null) {
            return;
        }

        VideoRequest videoRequest = new VideoRequest(PARAM_PART, getString(R.string.youtube_api_key),
                PARAM_CHANNEL_ID, PARAM_MAX_RESULTS, PARAM_ORDER, PARAM_TYPE, null);
        task = new VideoTask(this);
        task.execute(videoRequest);
    }

    @SuppressLint("StaticFieldLeak")
    private class VideoTask extends AsyncTask<VideoRequest, Void, VideoResponse> {

        /**
         * Listener handed to each new adapter; both callers pass the activity itself.
         */
        VideoAdapter.OnVideoSelectedListener listener;

        VideoTask(VideoAdapter.OnVideoSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb_video.setVisibility(View.VISIBLE);
        }

        @Override
        protected VideoResponse doInBackground(VideoRequest... params) {
            // An offline call returns an empty response. A failing call returns null, so
            // onPostExecute keeps the current list and tokens and shows an error.
            VideoResponse videoResponse = new VideoResponse();
            try {
                if (NetworkUtils.isOnline())
                    videoResponse = new VideoService().getVideoApiYoutube(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                videoResponse = null;
            }
            return videoResponse;
        }

        @Override
        protected void onPostExecute(VideoResponse response) {
            super.onPostExecute(response);
            // Clearing task first opens attemptGetVideos and onRefresh to the next request,
            // whatever the outcome.
            task = null;
            refreshLayout.setRefreshing(false);
            pb_video.setVisibility(View.GONE);
            // Offline status is read again at this point; when online, a null response means the
            // call failed.
            if (!NetworkUtils.isOnline())
                Toast.makeText(VideosActivity.this, R.string.error_no_internet, Toast.LENGTH_LONG).show();
            else if (response == null)
                Toast.makeText(VideosActivity.this, R.string.error_connection_general, Toast.LENGTH_LONG).show();
            // A non-null response replaces the shown list and becomes the source of later page
            // tokens. Pages replace the rows rather than append to them, so a BOTTOM swipe after
            // the first load shows up to 10 further results in place of the current ones.
            if (response != null) {
                videoDrSaludResponse = response;
                videoList.clear();
                videoList = response.getItems();
                adapter = new VideoAdapter(videoList, listener);
                rv_videos.setAdapter(adapter);
            }
        }
    }

    public void onClickFinish(View view) {
        finish();
    }

    private boolean canResolveIntent(Intent intent) {
        // True when at least one activity matches the intent; a null or empty query result means
        // nothing can play the video.
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Swipes made during a running load are ignored, and the spinner stops only when that load
        // finishes.
        if (task != null) {
            return;
        }
        VideoRequest videoRequest = null;
        // TOP and BOTTOM use the previous and next tokens of the last response shown. Any other
        // direction, or no response shown yet, reloads the first page.
        switch (videoDrSaludResponse == null ? SwipyRefreshLayoutDirection.BOTH : direction) {
            case TOP:
                videoRequest = new VideoRequest(PARAM_PART, getString(R.string.youtube_api_key),
                        PARAM_CHANNEL_ID, PARAM_MAX_RESULTS, PARAM_ORDER, PARAM_TYPE, videoDrSaludResponse.getPrevPageToken());
                break;
            case BOTTOM:
                videoRequest = new VideoRequest(PARAM_PART, getString(R.string.youtube_api_key),
                        PARAM_CHANNEL_ID, PARAM_MAX_RESULTS, PARAM_ORDER, PARAM_TYPE, videoDrSaludResponse.getNextPageToken());
                break;
            default:
                videoRequest = new VideoRequest(PARAM_PART, getString(R.string.youtube_api_key),
                        PARAM_CHANNEL_ID, PARAM_MAX_RESULTS, PARAM_ORDER, PARAM_TYPE, null);
        }
        task = new VideoTask(this);
        task.execute(videoRequest);
    }
}
