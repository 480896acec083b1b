/*
 * Row adapter and click handler shared by every video or playlist list. getView fills a row from a
 * Video, picks the info line with isPlaylist, and runs onLastRow when the last row is drawn so the
 * owning screen can page. onItemClick uses the same test to open the playlist screen, after
 * storing the id in preferences, or the video screen, passing the Video as kVideo.
 */
package com.oblatro.funnyanimal.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oblatro.funnyanimal.R;
import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.ui.activity.DetailPlaylistActivity;
import com.oblatro.funnyanimal.ui.activity.DetailVideoActivity;

import java.util.ArrayList;

/**
 * The rows of every list in the app: a video's title and views, or a playlist's title and item
 * count. As a list's item click listener it opens the tapped video or playlist.
 */
public class VideoAdapter extends ArrayAdapter<Video> implements AdapterView.OnItemClickListener {

    /**
     * Runs when the last row is shown, so a paged list can ask its next page there.
     */
    public Runnable onLastRow;

    public VideoAdapter(Context context, ArrayList<Video> videos) {
        // Resource 0 because getView inflates item_video itself; the list is the caller's, so rows
        // the caller adds show after notifyDataSetChanged.
        super(context, 0, videos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_video, parent, false);
        Video video = getItem(position);
        ((TextView) row.findViewById(R.id.tvItemVideoTitle)).setText(video.snippet.title);
        ((TextView) row.findViewById(R.id.tvItemVideoInfo)).setText(isPlaylist(video)
                ? video.contentDetails.itemCount + " videos"
                : String.format("%,d views", Long.parseLong(video.statistics.viewCount)));
        // Runs each time the last row is drawn, possibly many times, so owners guard it with their
        // loading flag and page token.
        if (position == getCount() - 1 && onLastRow != null)
            onLastRow.run();
        return row;
    }

    /**
     * Playlists come with contentDetails.itemCount, videos with statistics.
     */
    public static boolean isPlaylist(Video video) {
        // A video with no contentDetails, or with only duration, counts as a video.
        return video.contentDetails != null && video.contentDetails.itemCount != null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = parent.getContext();
        Video video = (Video) parent.getItemAtPosition(position);
        if (isPlaylist(video)) {
            // loadListDetailPlaylist reads the playlist id from kPlaylistId.
            CommonUtils.getSharedPreferences(context).edit().putString("kPlaylistId", video.id).commit();
            // commit writes synchronously, so the id is stored before the playlist screen starts.
            context.startActivity(new Intent(context, DetailPlaylistActivity.class).putExtra("kVideo", video));
        } else {
            context.startActivity(new Intent(context, DetailVideoActivity.class).putExtra("kVideo", video));
        }
    }
}
