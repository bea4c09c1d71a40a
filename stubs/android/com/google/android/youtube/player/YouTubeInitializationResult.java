/* Stand-in for the YouTube Android Player API's initialization result (see YouTubePlayerView). */
package com.google.android.youtube.player;

/**
 * Only one value here; the library's enum has many more, including a success value.
 */
public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
