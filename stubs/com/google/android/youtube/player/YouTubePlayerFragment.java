/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerFragment, which is not served: a
 * platform fragment that shows a plain dark box where the video would play, and initializes a
 * stand-in YouTubePlayer at once.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View box = new View(inflater.getContext());
        box.setBackgroundColor(Color.DKGRAY);
        return box;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Succeeds at once and ignores the key; the real one can fail, for example without the
        // YouTube app.
        listener.onInitializationSuccess(this, new YouTubePlayer(), false);
    }
}
