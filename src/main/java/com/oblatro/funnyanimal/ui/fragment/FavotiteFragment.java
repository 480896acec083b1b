/*
 * Favorites page: reads the saved video or playlist ids from MainActivity's realm, joins them, and
 * makes one details request per kind, replacing the matching MainActivity list with the answer.
 * onResume loads each kind that has not loaded successfully yet or whose reload flag is set,
 * clearing that flag first. Both adapters share the one list view, and the radio group swaps which
 * adapter it shows.
 */
package com.oblatro.funnyanimal.ui.fragment;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.model.PlaylistId;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.model.VideoId;
import com.oblatro.funnyanimal.service.ApiRequest;
import com.oblatro.funnyanimal.ui.activity.MainActivity;
import com.oblatro.funnyanimal.ui.adapter.VideoAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Page 2: the favorite videos or playlists stored in MainActivity's realm, as radioGroupFavorite
 * chooses. The video and playlist screens set kReload and kPlaylistReload when they change a
 * favorite; coming back, the page reloads that list and clears the flag.
 */
public class FavotiteFragment extends VideoListFragment {
    private MainActivity main;
    private VideoAdapter videoAdapter, playlistAdapter;

    @Override
    void initViews() {
        main = (MainActivity) getActivity();
        videoAdapter = new VideoAdapter(main, main.favoriteVideos);
        playlistAdapter = new VideoAdapter(main, main.favoritePlaylist);
        // Only the video adapter is the click listener, but onItemClick reads the row from the
        // list itself, so playlist rows still open the playlist screen.
        lvVideo.setOnItemClickListener(videoAdapter);
        main.radioGroupFavorite.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showList();
            }
        });
        // Shows the current choice at once; the listener only covers later changes.
        showList();
    }

    private void showList() {
        lvVideo.setAdapter(main.radbtnFavoritePlaylist.isChecked() ? playlistAdapter : videoAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = CommonUtils.getSharedPreferences(main);
        // Loaded stays false after a failure, so the next resume retries.
        if (!main.favoriteVideoLoaded || preferences.getBoolean("kReload", false)) {
            // The flag is cleared before the load starts, so a failed reload is retried only
            // through Loaded being false.
            preferences.edit().putBoolean("kReload", false).commit();
            load(false);
        }
        if (!main.favoritePlaylistLoaded || preferences.getBoolean("kPlaylistReload", false)) {
            preferences.edit().putBoolean("kPlaylistReload", false).commit();
            load(true);
        }
    }

    /**
     * With no favorites the list is emptied and nothing is asked.
     */
    private void load(final boolean playlist) {
        // Each id gets a leading comma and substring(1) drops the first one: ids a and b build
        // ",a,b" and send "a,b".
        StringBuilder ids = new StringBuilder();
        if (playlist) {
            main.favoritePlaylistLoading = true;
            for (PlaylistId playlistId : main.realm.where(PlaylistId.class).findAll())
                ids.append(",").append(playlistId.playlistId);
        } else {
            main.favoriteVideoLoading = true;
            for (VideoId videoId : main.realm.where(VideoId.class).findAll())
                ids.append(",").append(videoId.videoId);
        }
        ApiRequest.RequestCompleteListener listener = new ApiRequest.RequestCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String error, Object response) {
                ArrayList<Video> list = playlist ? main.favoritePlaylist : main.favoriteVideos;
                if (playlist) {
                    main.favoritePlaylistLoading = false;
                    main.favoritePlaylistLoaded = isSuccess;
                } else {
                    main.favoriteVideoLoading = false;
                    main.favoriteVideoLoaded = isSuccess;
                }
                if (!isSuccess) {
                    showError(error);
                    return;
                }
                // Replaces rather than appends, since the answer is the whole favorite set.
                list.clear();
                list.addAll((ArrayList<Video>) response);
                (playlist ? playlistAdapter : videoAdapter).notifyDataSetChanged();
            }
        };
        // Calling the listener directly reuses its bookkeeping, so Loaded becomes true and Loading
        // false with no request.
        if (ids.length() == 0)
            listener.onComplete(true, "", new ArrayList<Video>());
        else if (playlist)
            apiRequest.loadListPlaylistFavorite(new RequestParams("id", ids.substring(1)), listener);
        else
            apiRequest.loadListVideoFavorite(new RequestParams("id", ids.substring(1)), listener);
    }
}
