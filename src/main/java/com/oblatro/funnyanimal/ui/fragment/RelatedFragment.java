/*
 * Related tab of the video screen: pages through the videos related to DetailVideoActivity.video
 * by relatedToVideoId, turning each page's ids into full videos through PageListener. Rows and
 * paging state live in the activity, so a rebuilt tab shows them without asking again.
 */
package com.oblatro.funnyanimal.ui.fragment;

import com.oblatro.funnyanimal.model.ListVideo;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.service.PageListener;
import com.oblatro.funnyanimal.ui.activity.DetailVideoActivity;
import com.oblatro.funnyanimal.ui.adapter.VideoAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * The video screen's Related tab: the videos related to the activity's video, paged; the list and
 * its state are the activity's.
 */
public class RelatedFragment extends VideoListFragment {
    private DetailVideoActivity detail;
    private VideoAdapter adapter;

    @Override
    void initViews() {
        detail = (DetailVideoActivity) getActivity();
        adapter = new VideoAdapter(detail, detail.relatedVideos);
        adapter.onLastRow = new Runnable() {
            @Override
            public void run() {
                if (!detail.relatedLoading && detail.listRelated.nextPageToken != null)
                    load(detail.listRelated.nextPageToken);
            }
        };
        lvVideo.setAdapter(adapter);
        lvVideo.setOnItemClickListener(adapter);
        // listRelated stays null until a page succeeds, so it also serves as the loaded flag, and
        // a failed first page is retried on the next build.
        if (detail.listRelated == null)
            load(null);
    }

    private void load(String pageToken) {
        detail.relatedLoading = true;
        RequestParams params = new RequestParams("pageToken", pageToken);
        // Every page sends the video id again along with its token.
        params.put("relatedToVideoId", detail.video.id);
        apiRequest.loadListRelated(params, new PageListener(apiRequest, "video") {
            @Override
            protected void onPage(ListVideo page, ArrayList<Video> rows, String error) {
                detail.relatedLoading = false;
                if (rows == null) {
                    showError(error);
                    return;
                }
                detail.listRelated = page;
                detail.relatedVideos.addAll(rows);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
