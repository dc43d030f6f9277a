/*
 * Stand-in for the YouTube Android Player API (a jar download, never on Maven Central): builds
 * the intent that opens a video in the YouTube app's player. The intent targets the package
 * com.google.android.youtube and carries the extras "developer_key", "video_id" and
 * "app_package"; without that app installed nothing resolves it. The player's result intent may
 * carry the extra "initialization_result" (a YouTubeInitializationResult name).
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")
                .setPackage("com.google.android.youtube")
                .putExtra("developer_key", developerKey)
                .putExtra("video_id", videoId)
                .putExtra("app_package", activity.getPackageName());
    }

    /**
     * The result the player returned, or UNKNOWN_ERROR when the intent is null or names none.
     */
    public static YouTubeInitializationResult getReturnedInitializationResult(Intent intent) {
        String name = intent == null ? null : intent.getStringExtra("initialization_result");
        for (YouTubeInitializationResult result : YouTubeInitializationResult.values()) {
            if (result.name().equals(name))
                return result;
        }
        return YouTubeInitializationResult.UNKNOWN_ERROR;
    }
}
