/*
 * Inflates its layout, binds the share button, and on click builds the video's watch link from the
 * host activity's video id, then offers it through the system share chooser.
 */
package com.oblatro.funnyanimal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatro.funnyanimal.R;
import com.oblatro.funnyanimal.ui.activity.DetailVideoActivity;

/**
 * The video screen's Social tab: shares the video's watch link.
 */
public class SocialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btnSocialShare)
    public void onClick() {
        // Expects DetailVideoActivity as host; the id is read at click time, so it follows the
        // activity's current video.
        String link = "https://www.youtube.com/watch?v=" + ((DetailVideoActivity) getActivity()).video.id;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        // createChooser makes the user pick the sending app each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(send, "Share"));
    }
}
