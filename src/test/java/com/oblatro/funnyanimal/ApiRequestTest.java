/*
 * Exercises the public ApiRequest loaders against the local API that AppTestBase starts. Each
 * loader runs through call, which records the three callback values and drives the looper until
 * they arrive. The tests cover page chains through nextPageToken, items computed after stored
 * playlist and channel ids are set, the two error messages, and the JSON parsers called directly.
 */
package com.oblatro.funnyanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.model.ListVideo;
import com.oblatro.funnyanimal.model.Video;
import com.oblatro.funnyanimal.service.ApiRequest;
import com.oblatro.funnyanimal.service.PageListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J15: each public ApiRequest method against the YouTube Data API stand-in, its error paths, and
 * the parsers' rules that the lists rest on.
 */
public class ApiRequestTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ApiRequest apiRequest = new ApiRequest(context);

    /**
     * The slots hold the success flag, the error text and the response. waitFor polls result[0],
     * which starts as null, so a listener that never fires fails the test at the timeout instead
     * of returning empty slots.
     */
    private Object[] call(BiConsumer<RequestParams, ApiRequest.RequestCompleteListener> method, RequestParams params)
            throws InterruptedException {
        Object[] result = new Object[3];
        method.accept(params, (isSuccess, error, response) -> {
            result[0] = isSuccess;
            result[1] = error;
            result[2] = response;
        });
        waitFor("the listener", () -> result[0] != null);
        return result;
    }

    private ArrayList<Video> items(BiConsumer<RequestParams, ApiRequest.RequestCompleteListener> method, String key, String value)
            throws InterruptedException {
        Object response = call(method, new RequestParams(key, value))[2];
        // Paged loaders answer with a ListVideo and the others with a bare list, so the response
        // type decides whether to unwrap videos; any other type throws ClassCastException here.
        return response instanceof ListVideo ? ((ListVideo) response).videos : (ArrayList<Video>) response;
    }

    /**
     * Each item's id: the video or playlist id that a list answer carries, else its own id.
     */
    private static List<String> ids(ArrayList<Video> items) {
        List<String> ids = new ArrayList<>();
        for (Video item : items) {
            // joinIds gets a one-item list so that it yields just this item's id. An empty result
            // means the item carries none of the ids joinIds reads, and item.id is used instead.
            String id = PageListener.joinIds(new ArrayList<>(List.of(item)));
            ids.add(id.isEmpty() ? item.id : id);
        }
        return ids;
    }

    @Test
    public void listCallAndItsNextPage() throws Exception {
        RequestParams params = new RequestParams();
        ListVideo first = (ListVideo) call(apiRequest::loadListHottestVideo, params)[2];
        assertEquals(15, first.videos.size());
        assertEquals("fa16", first.videos.get(0).contentDetails.upload.videoId);
        // channelId shows up in params after the call, so loadListHottestVideo writes into the
        // caller's RequestParams. The same object then carries pageToken for the second page,
        // whose null token marks the last one.
        assertTrue(params.toString().contains("channelId=UCfunnyanimal"));

        params.put("pageToken", first.nextPageToken);
        ListVideo second = (ListVideo) call(apiRequest::loadListHottestVideo, params)[2];
        assertEquals(List.of("fa01"), ids(second.videos));
        assertNull(second.nextPageToken);
    }

    @Test
    public void eachMethodGetsItemsComputedFromTheData() throws Exception {
        // Each call builds a new RequestParams, so no page token or id carries over from one
        // loader to the next.
        assertEquals("fa12", ids(items(apiRequest::loadListNewestVideo, "pageToken", null)).get(0));
        assertEquals(List.of("PLcats", "PLdogs", "PLfarm", "PLwild"), ids(items(apiRequest::loadPlaylist, "pageToken", null)));
        // The detail-playlist and detail-channel loaders read their ids from these preferences, so
        // the ids must be stored before those calls; commit makes them visible at once.
        CommonUtils.getSharedPreferences(context).edit().putString("kPlaylistId", "PLdogs").putString("kChannelId", "UCdogdays").commit();
        assertEquals(List.of("fa02", "fa07"), ids(items(apiRequest::loadListDetailPlaylist, "pageToken", null)));
        assertEquals(List.of("dd01", "dd02"), ids(items(apiRequest::loadListDetailChannel, "pageToken", null)));
        ArrayList<Video> subscriptions = items(apiRequest::loadListChannel, "pageToken", null);
        assertEquals("Dog Days", subscriptions.get(1).snippet.title);
        assertEquals("UCdogdays", subscriptions.get(1).snippet.resourceId.channelId);
        assertEquals("2", subscriptions.get(1).contentDetails.totalItemCount);
        assertEquals(List.of("fa07"), ids(items(apiRequest::loadListRelated, "relatedToVideoId", "fa02")));
        assertEquals(List.of("fa02", "fa07", "dd01", "dd02"), ids(items(apiRequest::search, "q", "dog")));

        // The id parameter takes comma-separated ids and the answer keeps their order: fa02 first,
        // cc01 second.
        ArrayList<Video> videos = items(apiRequest::loadDetailVideo, "id", "fa02,cc01");
        assertEquals("Dog learns to skate", videos.get(0).snippet.title);
        assertEquals("PT2M40S", videos.get(0).contentDetails.duration);
        assertEquals("300200", videos.get(1).statistics.viewCount);
        assertEquals("40", videos.get(1).statistics.dislikeCount);
        assertEquals(List.of("fa04", "fa12"), ids(items(apiRequest::loadListVideoFavorite, "id", "fa04,fa12")));
        assertEquals("3", items(apiRequest::loadListPlaylistFavorite, "id", "PLfarm").get(0).contentDetails.itemCount);
        assertEquals("Wild and funny", items(apiRequest::loadDetailPlaylist, "id", "PLcats,PLwild").get(1).snippet.title);
    }

    @Test
    public void errorsReachTheListenerAsMessages() throws Exception {
        // An unusable page token makes the server fail, and that reaches the listener as false
        // with a fixed message and a null response.
        Object[] serverError = call(apiRequest::loadListRelated, new RequestParams("pageToken", "not-a-token"));
        assertEquals(false, serverError[0]);
        assertEquals("Have a problem from server", serverError[1]);
        assertNull(serverError[2]);

        // With no active network the listener runs before loadDetailVideo returns, which is why
        // the asserts follow the call without any waitFor.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Object[] noNetwork = new Object[2];
        apiRequest.loadDetailVideo(new RequestParams("id", "fa01"), (isSuccess, error, response) -> {
            noNetwork[0] = isSuccess;
            noNetwork[1] = error;
        });
        assertEquals(false, noNetwork[0]);
        assertEquals("No Network connection, please check again", noNetwork[1]);
    }

    @Test
    public void parsersReadIdsThumbnailsAndPagesAsTheListsNeed() {
        // An id object lands in resourceId, while a plain string id stays in id and leaves
        // resourceId null; the thumbnails' default key maps to defaultImage.
        Video searchResult = Video.getVideoFromJson("{\"id\": {\"kind\": \"youtube#video\", \"videoId\": \"v1\"}}");
        assertEquals("v1", searchResult.resourceId.videoId);
        Video playlist = Video.getVideoFromJson("{\"id\": \"PL1\", \"snippet\": {\"thumbnails\": {\"default\": {\"url\": \"u\", \"width\": 120}}}}");
        assertEquals("PL1", playlist.id);
        assertNull(playlist.resourceId);
        assertEquals(120, playlist.snippet.thumbnails.defaultImage.width);

        // The list parser skips entries that are not objects, so the number 5 is dropped and one
        // Video remains.
        assertEquals(1, Video.getListVideoFromJson("[{\"id\": \"a\"}, 5]").size());
        // An answer with no nextPageToken gives null, and empty items give an empty list rather
        // than null.
        ListVideo lastPage = ListVideo.getListVideoFromJson("{\"items\": []}");
        assertNull(lastPage.nextPageToken);
        assertTrue(lastPage.videos.isEmpty());
    }
}
