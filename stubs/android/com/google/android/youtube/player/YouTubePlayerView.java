/*
 * Stand-in for the YouTube Android Player API's view (com.google.android.youtube.player is not
 * served by any registry). initialize() hands the listener a player, or reports
 * DEVELOPER_KEY_INVALID for a blank key. The player plays nothing: it keeps the queue that
 * loadVideo or loadVideos gives it, shows the current video id and its place in the queue, and
 * reports NOT_PLAYABLE for an id that is not in YouTube's form (11 of A-Z, a-z, 0-9, - and _).
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView screen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setMinHeight(400);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Calls the listener before returning, where the library answers later; wasRestored is always
     * false.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.trim().isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        listener.onInitializationSuccess(this, new Player(), false);
    }

    private class Player implements YouTubePlayer {
        private List<String> queue = Collections.emptyList();
        private PlayerStateChangeListener stateListener;

        /**
         * Fullscreen flags and listeners, and playback events, are ignored here.
         */
        @Override
        public void addFullscreenControlFlag(int flag) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
        }

        @Override
        public void loadVideo(String videoId) {
            loadVideos(Collections.singletonList(videoId));
        }

        @Override
        public void loadVideos(List<String> videoIds) {
            queue = new ArrayList<>(videoIds);
            if (queue.isEmpty()) {
                return;
            }
            String videoId = queue.get(0);
            screen.setText(videoId + " (1/" + queue.size() + ")");
            if (stateListener == null) {
                return;
            }
            stateListener.onLoading();
            if (videoId != null && videoId.matches("[A-Za-z0-9_-]{11}")) {
                stateListener.onLoaded(videoId);
                stateListener.onVideoStarted();
            } else {
                stateListener.onError(ErrorReason.NOT_PLAYABLE);
            }
        }

        @Override
        public void release() {
            queue = Collections.emptyList();
            screen.setText("");
        }
    }
}
