/*
 * Stand-in for the YouTube Android Player API (a jar download, never on Maven Central): the base
 * activity of screens that use the player API. It adds nothing to android.app.Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
