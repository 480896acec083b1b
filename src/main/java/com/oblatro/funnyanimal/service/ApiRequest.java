/*
 * Wraps an asynchronous HTTP client to send GET requests to the REST API whose base URL, key and
 * channel identifiers come from string resources, with one public method per endpoint. Each method
 * follows the same path: it checks connectivity through CommonUtils, builds the URL from the
 * api_url resource plus an endpoint name, and adds fixed query parameters to the caller's
 * RequestParams. It then sends the request and parses the text body in a TextHttpResponseHandler.
 * Results and errors reach the caller only through RequestCompleteListener.onComplete, whose
 * response is a ListVideo, an ArrayList of Video, or null on failure.
 */
package com.oblatro.funnyanimal.service;

import android.content.Context;
import android.util.Log;

import com.oblatro.funnyanimal.R;
import com.oblatro.funnyanimal.commons.CommonUtils;
import com.oblatro.funnyanimal.model.ListVideo;
import com.oblatro.funnyanimal.model.Video;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Subclasses AsyncHttpClient so each method can call this.get directly. Every request started here
 * is asynchronous, so a load method returns before its listener runs unless the network check
 * fails, in which case the listener is called before the method returns.
 */
public class ApiRequest extends AsyncHttpClient {

    /**
     * Used for string resources, the connectivity check and shared preferences; it must be
     * non-null before any load method is called, since each one dereferences it first.
     */
    public Context context;

    /**
     * Keeps the default AsyncHttpClient configuration from super() and stores the context for the
     * resource lookups every request makes.
     */
    public ApiRequest(Context context) {
        super();
        this.context = context;
    }

    /**
     * Requests the activities endpoint for the channel in the channelId resource, asking for
     * contentDetails and at most 15 items. The caller's params object is filled in place, so it
     * must be non-null, and values it already held under these keys are replaced.
     */
    public void loadListHottestVideo(RequestParams params, RequestCompleteListener completeListener) {
        // Shared gate in every method: when this is false no request is sent and the trailing else
        // reports the missing connection right away.
        if (CommonUtils.checkNetwork(context)) {
            // The endpoint name is appended with no separator, so the api_url resource has to end
            // with the path separator for the joined URL to be valid; the same holds for every
            // method below.
            String url = context.getResources().getString(R.string.api_url) + "activities";
            params.put("channelId", context.getResources().getString(R.string.channelId));
            params.put("key", context.getResources().getString(R.string.api_key));
            params.put("maxResults", "15");
            params.put("part", "contentDetails");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Logs the status code and throwable messages under tag 123. The listener only
                    // gets a fixed message, so this log is the one place the cause is recorded,
                    // and only this endpoint writes it.
                    Log.e("123", "onFailure: " + throwable.getMessage() + " " + throwable.getLocalizedMessage() + " " + statusCode);
                    // A null listener is allowed in every branch; the request still runs, but its
                    // result is dropped.
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // Any exception while parsing, such as malformed JSON, is caught and turned
                    // into a failure callback, so it does not escape into the library's handler.
                    try {
                        ListVideo list = ListVideo.getListVideoFromJson(responseString);
                        // On success the error argument is an empty string and the response is the
                        // parsed ListVideo, which callers must cast back from Object.
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
            if (completeListener != null)
                completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Runs a video-only search with the text of the channel resource as query, ranked by the order
     * value viewCount, 15 results per request. Only the id part is requested, and the body goes
     * through ListVideo like the other list calls.
     */
    public void loadListNewestVideo(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "search";
            params.put("key", context.getResources().getString(R.string.api_key));
            params.put("maxResults", "15");
            // Uses the channel resource, not channelId, as free text in q, so this request matches
            // by text instead of filtering by a channel id.
            params.put("q", context.getResources().getString(R.string.channel));
            params.put("part", "id");
            params.put("type", "video");
            params.put("order", "viewCount");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        ListVideo list = ListVideo.getListVideoFromJson(responseString);
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Lists the playlists of the channel in the channelId resource, 15 per request, with snippet
     * and contentDetails parts.
     */
    public void loadPlaylist(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "playlists";
            params.put("channelId", context.getResources().getString(R.string.channelId));
            params.put("key", context.getResources().getString(R.string.api_key));
            params.put("maxResults", "15");
            params.put("part", "snippet,contentDetails");
            // The fields mask trims the returned JSON to nextPageToken and, per item, the id,
            // title, medium thumbnail and itemCount. ListVideo.getListVideoFromJson can only read
            // what survives this mask, so narrowing it can make parsing throw and send the failure
            // callback.
            params.put("fields", "nextPageToken,items(id,snippet(title,thumbnails(medium)),contentDetails(itemCount))");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        ListVideo list = ListVideo.getListVideoFromJson(responseString);
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Lists items of one playlist, whose id is not taken from params but from shared preferences.
     */
    public void loadListDetailPlaylist(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "playlistItems";
            params.put("key", context.getResources().getString(R.string.api_key));
            // Reads the playlist id stored under kPlaylistId, so some earlier step must have
            // written it. When the key is missing the empty default is sent, and this value
            // replaces any playlistId the caller put in params.
            params.put("playlistId", CommonUtils.getSharedPreferences(context)
                    .getString("kPlaylistId", ""));
            params.put("maxResults", "15");
            params.put("part", "snippet");
            // Each item is cut down to its video id, so this response carries ids only and no
            // titles or thumbnails.
            params.put("fields", "nextPageToken,items(snippet(resourceId(videoId)))");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        ListVideo list = ListVideo.getListVideoFromJson(responseString);
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Lists subscriptions of the channel in the channelId resource, 15 per request, with id,
     * snippet and contentDetails parts.
     */
    public void loadListChannel(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "subscriptions";
            params.put("channelId", context.getResources().getString(R.string.channelId));
            params.put("key", context.getResources().getString(R.string.api_key));
            params.put("maxResults", "15");
            params.put("part", "id,snippet,contentDetails");
            // Keeps nextPageToken and, per item, the title, subscribed channel id, medium
            // thumbnail and totalItemCount; the parser must find what it reads inside this mask.
            params.put("fields", "nextPageToken,items(snippet(title,resourceId(channelId),thumbnails(medium)),contentDetails(totalItemCount))");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        ListVideo list = ListVideo.getListVideoFromJson(responseString);
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Searches for videos of one channel, taking the channel id from shared preferences under
     * kChannelId rather than from the resource used by other methods.
     */
    public void loadListDetailChannel(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "search";
            params.put("key", context.getResources().getString(R.string.api_key));

            // Written after any caller value, so the stored id wins over a channelId in params;
            // when nothing is stored the empty default is sent.
            params.put("channelId", CommonUtils.getSharedPreferences(context)
                    .getString("kChannelId", ""));

            params.put("maxResults", "15");
            params.put("part", "id");
            params.put("type", "video");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        ListVideo list = ListVideo.getListVideoFromJson(responseString);
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Adds only the key, page size 15, part id and type video, so whatever narrows the results
     * must already be in params from the caller; with nothing added the request is a bare video
     * search.
     */
    public void loadListRelated(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "search";
            params.put("key", context.getResources().getString(R.string.api_key));
            params.put("maxResults", "15");
            params.put("part", "id");
            params.put("type", "video");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        ListVideo list = ListVideo.getListVideoFromJson(responseString);
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Fetches full video records from the videos endpoint. No id or maxResults is added here, so
     * the caller's params must name the videos to fetch.
     */
    public void loadDetailVideo(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "videos";
            params.put("key", context.getResources().getString(R.string.api_key));
            params.put("part", "snippet,contentDetails,statistics");
            // Requests only the id, title, medium thumbnail, duration and statistics of each item;
            // Video.getListVideoFromJson depends on finding its fields inside this mask.
            params.put("fields", "items(id,snippet(title,thumbnails(medium)),contentDetails(duration),statistics)");

            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // Unlike the list endpoints, the body is opened here and only the items
                        // array is passed on: getString returns that array's JSON text, which
                        // Video.getListVideoFromJson turns into video objects. A body without
                        // items throws JSONException, which the catch reports as failure.
                        JSONObject jsonObject = new JSONObject(responseString);
                        ArrayList<Video> list = Video.getListVideoFromJson(jsonObject.getString("items"));
                        // The response here is an ArrayList of Video, not a ListVideo, so the
                        // caller's cast must match the method it called.
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Sends the same endpoint, parts and fields as loadDetailVideo and parses the body the same
     * way; the ids to fetch must come in params.
     */
    public void loadListVideoFavorite(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "videos";
            params.put("key", context.getResources().getString(R.string.api_key));
            params.put("part", "snippet,contentDetails,statistics");
            params.put("fields", "items(id,snippet(title,thumbnails(medium)),contentDetails(duration),statistics)");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // Only the items array is read, so any other top-level field in the body
                        // is ignored before the list reaches the listener.
                        JSONObject jsonObject = new JSONObject(responseString);
                        ArrayList<Video> list = Video.getListVideoFromJson(jsonObject.getString("items"));
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Fetches playlists named by the caller's params; no channelId and no maxResults are added, so
     * the server's default page size applies.
     */
    public void loadListPlaylistFavorite(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "playlists";
            params.put("key", context.getResources().getString(R.string.api_key));
            params.put("part", "snippet,contentDetails");
            // The mask asks for nextPageToken, but the handler below reads only items, so the
            // token never reaches the listener.
            params.put("fields", "nextPageToken,items(id,snippet(title,thumbnails(medium)),contentDetails(itemCount))");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Playlist items are parsed with the same Video parser as video records,
                        // so Video.getListVideoFromJson must accept the playlist fields kept by
                        // the mask above.
                        ArrayList<Video> list = Video.getListVideoFromJson(jsonObject.getString("items"));
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * General search with page size 15 and part id; the query and any type filter must be supplied
     * by the caller, since neither is added here.
     */
    public void search(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "search";
            params.put("key", context.getResources().getString(R.string.api_key));
            params.put("maxResults", "15");
            params.put("part", "id");
            // Keeps only nextPageToken and each item's id object, so ListVideo receives
            // identifiers without titles or thumbnails.
            params.put("fields", "nextPageToken,items(id)");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // Parsed into a ListVideo like the other list calls, so the listener must
                        // cast the response to that type.
                        ListVideo list = ListVideo.getListVideoFromJson(responseString);
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Fetches playlists by the ids in params, like loadListPlaylistFavorite, but adds the id part
     * and drops nextPageToken from the mask, so one page is all it returns.
     */
    public void loadDetailPlaylist(RequestParams params, RequestCompleteListener completeListener) {
        if (CommonUtils.checkNetwork(context)) {
            String url = context.getResources().getString(R.string.api_url) + "playlists";
            params.put("key", context.getResources().getString(R.string.api_key));
            params.put("part", "id,snippet,contentDetails");
            // Keeps the id, title, medium thumbnail and itemCount of each playlist, the fields
            // this method's parser reads.
            params.put("fields", "items(id,snippet(title,thumbnails(medium)),contentDetails(itemCount))");
            this.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (completeListener != null)
                        completeListener.onComplete(false, "Have a problem from server", null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Same items-only parsing as the favorite and detail methods, so a body
                        // lacking items ends in the failure callback.
                        ArrayList<Video> list = Video.getListVideoFromJson(jsonObject.getString("items"));
                        if (completeListener != null)
                            completeListener.onComplete(true, "", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (completeListener != null)
                            completeListener.onComplete(false, "Have an issue with server now, please try again later", null);
                    }
                }
            });
        } else
        if (completeListener != null)
            completeListener.onComplete(false, "No Network connection, please check again", null);
    }

    /**
     * Callback contract for every method: isSuccess is true only after the body parsed, error is
     * then empty and response holds the parsed ListVideo or ArrayList of Video. On any failure
     * isSuccess is false, error is a user-facing message and response is null.
     */
    public interface RequestCompleteListener {
        void onComplete(boolean isSuccess, String error, Object response);
    }
}
