/* Stand-in for the YouTube Android Player API's player (see YouTubePlayerView). */
package com.google.android.youtube.player;

import java.util.List;

/**
 * Declares only part of the YouTube player interface; the library's interface also has playback
 * controls such as play and pause, and its ErrorReason has more values.
 */
public interface YouTubePlayer {

    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;

    void addFullscreenControlFlag(int flag);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void loadVideo(String videoId);

    void loadVideos(List<String> videoIds);

    void release();

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    enum ErrorReason {
        BLOCKED_FOR_APP,
        EMBEDDING_DISABLED,
        NOT_PLAYABLE,
        PLAYER_VIEW_NOT_VISIBLE,
        PLAYER_VIEW_TOO_SMALL,
        USER_DECLINED_HIGH_BANDWIDTH,
        USER_DECLINED_RESTRICTED_CONTENT
    }
}
