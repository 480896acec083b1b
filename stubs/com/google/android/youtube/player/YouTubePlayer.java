/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer, which is not served: a player is a
 * renderer, so this one plays nothing. It keeps the id it was asked to load and tells its
 * PlayerStateChangeListener that the video loaded.
 */
package com.google.android.youtube.player;

import android.util.Log;

public class YouTubePlayer {
    private PlayerStateChangeListener playerStateChangeListener;
    private String videoId;

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        playerStateChangeListener = listener;
    }

    /**
     * Drops the listener, so onPlaying and the others never fire; the real player reports playback
     * events through it.
     */
    public void setPlaybackEventListener(PlaybackEventListener listener) {
    }

    public void loadVideo(String videoId) {
        this.videoId = videoId;
        Log.i("YouTubePlayer", "loadVideo " + videoId);
        // Both callbacks run before loadVideo returns, while the real player reports them later.
        if (playerStateChangeListener != null) {
            playerStateChangeListener.onLoading();
            playerStateChangeListener.onLoaded(videoId);
        }
    }

    public enum ErrorReason { UNKNOWN }

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    public interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }
}
