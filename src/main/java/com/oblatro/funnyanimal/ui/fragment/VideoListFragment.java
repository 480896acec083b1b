/*
 * Base page for the app's lists. onCreateView inflates list_video, binds lvVideo through
 * ButterKnife, creates a fresh ApiRequest on the host activity and only then calls the subclass's
 * initViews, so initViews can rely on both lvVideo and apiRequest being set.
 */
package com.oblatro.funnyanimal.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblatro.funnyanimal.R;
import com.oblatro.funnyanimal.service.ApiRequest;

/**
 * A page that shows one list in the shared row layout. Subclasses fill it in initViews, which runs
 * each time the pager builds the page's view.
 */
public abstract class VideoListFragment extends Fragment {

    @BindView(R.id.lvVideo)
    ListView lvVideo;

    ApiRequest apiRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_video, container, false);
        ButterKnife.bind(this, view);
        apiRequest = new ApiRequest(getActivity());
        initViews();
        return view;
    }

    abstract void initViews();

    /**
     * The toast takes its context from getActivity(), so this needs the fragment to be attached.
     */
    void showError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
