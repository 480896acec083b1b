/*
 * Playlists page: one adapter over MainActivity.playlists asks for the first page only if none has
 * loaded, and the last-row hook adds the later ones. PageListener gets no type, so the list
 * answer's items are the rows themselves, with no details call.
 */
package com.oblatro.funnyanimal.ui.fragment;

import com.oblatro.funnyanimal.model.ListVideo;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.service.PageListener;
import com.oblatro.funnyanimal.ui.activity.MainActivity;
import com.oblatro.funnyanimal.ui.adapter.VideoAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Page 1: the channel's playlists, paged; the list and its state are MainActivity's.
 */
public class PlaylistFragment extends VideoListFragment {
    private MainActivity main;
    private VideoAdapter adapter;

    @Override
    void initViews() {
        main = (MainActivity) getActivity();
        adapter = new VideoAdapter(main, main.playlists);
        adapter.onLastRow = new Runnable() {
            @Override
            public void run() {
                // playlistLoading blocks a second request while one runs, and a null token ends
                // the paging.
                if (!main.playlistLoading && main.listPlaylist.nextPageToken != null)
                    load(main.listPlaylist.nextPageToken);
            }
        };
        lvVideo.setAdapter(adapter);
        lvVideo.setOnItemClickListener(adapter);
        // A rebuilt page reuses the kept playlists; a failed first page leaves playlistLoaded
        // false, so the next build tries again.
        if (!main.playlistLoaded)
            load(null);
    }

    private void load(String pageToken) {
        main.playlistLoading = true;
        apiRequest.loadPlaylist(new RequestParams("pageToken", pageToken), new PageListener(apiRequest, null) {
            @Override
            protected void onPage(ListVideo page, ArrayList<Video> rows, String error) {
                main.playlistLoading = false;
                if (rows == null) {
                    showError(error);
                    return;
                }
                main.playlistLoaded = true;
                main.listPlaylist = page;
                main.playlists.addAll(rows);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
