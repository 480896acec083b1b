/*
 * Home page with two paged lists, newest and hottest, that share one list view. Each has its own
 * adapter, load method and MainActivity fields (rows, last page, loading, loaded), and both go
 * through PageListener with type "video", so ids are fetched as full videos. A list's first page
 * is asked only when the radio group shows it and it has not loaded yet; later pages come from its
 * last-row hook, gated by its loading flag and page token.
 */
package com.oblatro.funnyanimal.ui.fragment;

import android.widget.RadioGroup;

import com.oblatro.funnyanimal.model.ListVideo;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.service.PageListener;
import com.oblatro.funnyanimal.ui.activity.MainActivity;
import com.oblatro.funnyanimal.ui.adapter.VideoAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Page 0: the newest or the hottest videos, as radioGroupHome chooses. The lists and their paging
 * state are MainActivity's, so a view the pager builds again shows them without asking again.
 */
public class HomeFragment extends VideoListFragment {
    private MainActivity main;
    private VideoAdapter newestAdapter, hottestAdapter;

    @Override
    void initViews() {
        main = (MainActivity) getActivity();
        newestAdapter = new VideoAdapter(main, main.newestVideos);
        newestAdapter.onLastRow = new Runnable() {
            @Override
            public void run() {
                // newestListVideo is set with the first rows, and the hook can only run once rows
                // exist, so it is never read before that page.
                if (!main.newestLoading && main.newestListVideo.nextPageToken != null)
                    loadNewest(main.newestListVideo.nextPageToken);
            }
        };
        hottestAdapter = new VideoAdapter(main, main.hottestVideos);
        hottestAdapter.onLastRow = new Runnable() {
            @Override
            public void run() {
                if (!main.hottestLoading && main.hottestListVideo.nextPageToken != null)
                    loadHottest(main.hottestListVideo.nextPageToken);
            }
        };
        // One click listener is enough: onItemClick reads the item from whichever adapter the list
        // holds.
        lvVideo.setOnItemClickListener(newestAdapter);
        // This replaces any listener set earlier on the same group, so a rebuilt page does not
        // stack handlers.
        main.radioGroupHome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showList();
            }
        });
        showList();
    }

    private void showList() {
        if (main.radbtnHomeHottest.isChecked()) {
            lvVideo.setAdapter(hottestAdapter);
            // Switching back to a loaded list shows the kept rows without a request.
            if (!main.hottestLoaded)
                loadHottest(null);
        } else {
            lvVideo.setAdapter(newestAdapter);
            if (!main.newestLoaded)
                loadNewest(null);
        }
    }

    private void loadNewest(String pageToken) {
        main.newestLoading = true;
        apiRequest.loadListNewestVideo(new RequestParams("pageToken", pageToken), new PageListener(apiRequest, "video") {
            @Override
            protected void onPage(ListVideo page, ArrayList<Video> rows, String error) {
                main.newestLoading = false;
                if (rows == null) {
                    showError(error);
                    return;
                }
                // loaded is set only on success, so a failed first page is asked again the next
                // time that list is shown.
                main.newestLoaded = true;
                main.newestListVideo = page;
                // Rows are added to the shared list, and nothing here clears it.
                main.newestVideos.addAll(rows);
                newestAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The channel's activities carry the uploads' ids in contentDetails.upload.
     */
    private void loadHottest(String pageToken) {
        main.hottestLoading = true;
        apiRequest.loadListHottestVideo(new RequestParams("pageToken", pageToken), new PageListener(apiRequest, "video") {
            @Override
            protected void onPage(ListVideo page, ArrayList<Video> rows, String error) {
                main.hottestLoading = false;
                if (rows == null) {
                    showError(error);
                    return;
                }
                main.hottestLoaded = true;
                main.hottestListVideo = page;
                main.hottestVideos.addAll(rows);
                hottestAdapter.notifyDataSetChanged();
            }
        });
    }
}
