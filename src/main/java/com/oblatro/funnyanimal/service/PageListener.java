/*
 * Links a paged list request to the screen that shows it. onComplete gets the ListVideo page and
 * either hands its items straight to onPage or joins their ids and makes a second request for full
 * details, whose answer becomes the rows. The first page object is passed along in both cases, so
 * the caller can keep its nextPageToken. Subclasses implement only onPage.
 */
package com.oblatro.funnyanimal.service;

import com.oblatro.funnyanimal.model.ListVideo;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.model.video.ResourceId;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Completes a paged list call. The list answers of search, activities, playlistItems and related
 * videos carry only ids, so for type "video" or "playlist" it asks loadDetailVideo or
 * loadDetailPlaylist for them; with no type the answer's own items are the rows.
 */
public abstract class PageListener implements ApiRequest.RequestCompleteListener {
    private final ApiRequest apiRequest;
    private final String type;

    public PageListener(ApiRequest apiRequest, String type) {
        this.apiRequest = apiRequest;
        this.type = type;
    }

    /**
     * Called once: with the page and its rows, or with null rows and the listener's message.
     */
    protected abstract void onPage(ListVideo page, ArrayList<Video> rows, String error);

    @Override
    public void onComplete(boolean isSuccess, String error, Object response) {
        final ListVideo page = (ListVideo) response;
        // joinIds runs only on success with a type set; otherwise ids stays empty and the early
        // branch below handles the page.
        String ids = isSuccess && type != null ? joinIds(page.videos) : "";
        if (!isSuccess || ids.isEmpty()) {
            // Three outcomes: a failure gives null rows; no type gives the page's own videos, or
            // an empty list if it has none; a typed page whose items yielded no id gives an empty
            // list, so the caller still keeps the page.
            onPage(page, !isSuccess ? null : type == null && page.videos != null ? page.videos : new ArrayList<Video>(), error);
            return;
        }
        ApiRequest.RequestCompleteListener details = new ApiRequest.RequestCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String error, Object response) {
                // The rows come from the details answer, but page is still the list answer, so its
                // paging token is kept; the cast expects the detail calls to answer with an
                // ArrayList<Video>.
                onPage(page, isSuccess ? (ArrayList<Video>) response : null, error);
            }
        };
        // Any type other than "playlist", "video" included, takes the video details call.
        if (type.equals("playlist"))
            apiRequest.loadDetailPlaylist(new RequestParams("id", ids), details);
        else
            apiRequest.loadDetailVideo(new RequestParams("id", ids), details);
    }

    /**
     * The video or playlist ids of a list answer's items, joined by commas: a search result's id,
     * an activity's contentDetails.upload or a playlist item's snippet.resourceId.
     */
    public static String joinIds(ArrayList<Video> items) {
        StringBuilder ids = new StringBuilder();
        // A null list counts as empty and gives "".
        for (Video item : items == null ? new ArrayList<Video>() : items) {
            // Takes the first non-null of: the item's own resourceId, then contentDetails.upload,
            // then snippet.resourceId.
            ResourceId resourceId = item.resourceId != null ? item.resourceId
                    : item.contentDetails != null && item.contentDetails.upload != null ? item.contentDetails.upload
                    : item.snippet != null ? item.snippet.resourceId : null;
            // A videoId wins over a playlistId, and items with neither are skipped; e.g. ids a,
            // none, b join to "a,b" with no leading or doubled comma.
            String id = resourceId == null ? null : resourceId.videoId != null ? resourceId.videoId : resourceId.playlistId;
            if (id != null)
                ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        return ids.toString();
    }
}
