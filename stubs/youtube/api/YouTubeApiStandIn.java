/*
 * Stand-in for the YouTube Data API v3, which can't be reached here: a small HTTP server on
 * loopback that computes each answer from the request over data.json beside it (the app's channel,
 * its videos, playlists and subscriptions, and the subscribed channels). It serves activities,
 * search, playlists, playlistItems, subscriptions and videos, with maxResults, pageToken and
 * nextPageToken; a request without a key gets HTTP 400.
 */
package youtube.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeApiStandIn implements HttpHandler {
    private static HttpServer server;

    private final Map<String, JSONObject> channels = new LinkedHashMap<>();
    private final Map<String, JSONObject> videos = new LinkedHashMap<>();
    private final Map<String, JSONObject> playlists = new LinkedHashMap<>();

    /**
     * Starts the server once, on 127.0.0.1 at the port of apiUrl (the app's api_url setting),
     * answering under its path.
     */
    public static synchronized void start(String apiUrl) throws IOException, JSONException {
        if (server != null) return;
        URI uri = URI.create(apiUrl);
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        httpServer.createContext(uri.getPath(), new YouTubeApiStandIn());
        httpServer.start();
        server = httpServer;
    }

    private YouTubeApiStandIn() throws IOException, JSONException {
        try (InputStream in = YouTubeApiStandIn.class.getResourceAsStream("data.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            JSONObject data = new JSONObject(bytes.toString("UTF-8"));
            index(data.getJSONArray("channels"), channels);
            index(data.getJSONArray("videos"), videos);
            index(data.getJSONArray("playlists"), playlists);
        }
    }

    private static void index(JSONArray array, Map<String, JSONObject> byId) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            byId.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i));
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String body;
        try {
            List<JSONObject> items;
            // Only checks that a key is present, never its value, and ignores part, which the real
            // API requires on every list call.
            if (!params.containsKey("key")) {
                status = 400;
                body = error(status, "The request is missing a valid API key.");
            } else if ((items = items(endpoint, params)) == null) {
                status = 404;
                body = error(status, "Not found: " + endpoint);
            } else {
                body = page(endpoint, items, params);
            }
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            body = "{\"error\":{\"code\":400,\"message\":\"Bad request\"}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(int code, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)).toString();
    }

    /**
     * The items an endpoint answers for these params, before paging; null for an unknown endpoint.
     */
    private List<JSONObject> items(String endpoint, Map<String, String> params) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        switch (endpoint) {
            case "activities":
                for (JSONObject video : newestFirst(filter(videos, params))) {
                    items.add(new JSONObject().put("contentDetails", new JSONObject()
                            .put("upload", new JSONObject().put("videoId", video.getString("id")))));
                }
                return items;
            case "search":
                boolean playlist = "playlist".equals(params.get("type"));
                List<JSONObject> found = filter(playlist ? playlists : videos, params);
                // Without order the matches keep data.json order, while the real search defaults
                // to relevance order.
                if ("viewCount".equals(params.get("order")) && !playlist)
                    found.sort(Comparator.comparingLong((JSONObject video) -> video.optLong("views")).reversed());
                for (JSONObject result : found) {
                    JSONObject id = playlist ? new JSONObject().put("kind", "youtube#playlist").put("playlistId", result.getString("id"))
                            : new JSONObject().put("kind", "youtube#video").put("videoId", result.getString("id"));
                    items.add(new JSONObject().put("kind", "youtube#searchResult").put("id", id));
                }
                return items;
            case "playlists":
                for (JSONObject list : filter(playlists, params)) {
                    items.add(new JSONObject().put("id", list.getString("id"))
                            .put("snippet", new JSONObject().put("title", list.getString("title")))
                            .put("contentDetails", new JSONObject().put("itemCount", list.getJSONArray("videos").length())));
                }
                return items;
            case "playlistItems":
                // An unknown playlistId gives an empty list here, where the real API answers 404.
                JSONObject list = playlists.get(params.get("playlistId"));
                for (int i = 0; list != null && i < list.getJSONArray("videos").length(); i++) {
                    items.add(new JSONObject().put("snippet", new JSONObject().put("resourceId", new JSONObject()
                            .put("kind", "youtube#video").put("videoId", list.getJSONArray("videos").getString(i)))));
                }
                return items;
            case "subscriptions":
                JSONObject channel = channels.get(params.get("channelId"));
                JSONArray subscriptions = channel == null ? new JSONArray() : channel.getJSONArray("subscriptions");
                for (int i = 0; i < subscriptions.length(); i++) {
                    JSONObject subscribed = channels.get(subscriptions.getString(i));
                    Map<String, String> ofChannel = Map.of("channelId", subscribed.getString("id"));
                    items.add(new JSONObject()
                            .put("snippet", new JSONObject().put("title", subscribed.getString("title"))
                                    .put("resourceId", new JSONObject().put("kind", "youtube#channel").put("channelId", subscribed.getString("id"))))
                            .put("contentDetails", new JSONObject().put("totalItemCount", filter(videos, ofChannel).size())));
                }
                return items;
            case "videos":
                for (JSONObject video : filter(videos, params)) {
                    items.add(new JSONObject().put("kind", "youtube#video").put("id", video.getString("id"))
                            .put("snippet", new JSONObject().put("title", video.getString("title"))
                                    .put("publishedAt", video.getString("publishedAt")).put("channelId", video.getString("channelId")))
                            .put("contentDetails", new JSONObject().put("duration", video.getString("duration")))
                            .put("statistics", new JSONObject().put("viewCount", String.valueOf(video.getLong("views")))
                                    .put("likeCount", String.valueOf(video.getLong("likes")))
                                    .put("dislikeCount", String.valueOf(video.getLong("dislikes")))));
                }
                return items;
            default:
                return null;
        }
    }

    /**
     * The videos or playlists that match each filter the params carry: id (a comma list, answered
     * in its order), channelId, q (in the title or the channel's title, ignoring case) and
     * relatedToVideoId (the videos that share a playlist with it, itself left out).
     */
    private List<JSONObject> filter(Map<String, JSONObject> source, Map<String, String> params) throws JSONException {
        List<JSONObject> matches = new ArrayList<>();
        if (params.containsKey("id")) {
            for (String id : params.get("id").split(",")) {
                if (source.containsKey(id.trim())) matches.add(source.get(id.trim()));
            }
        } else {
            matches.addAll(source.values());
        }
        String q = params.get("q"), channelId = params.get("channelId"), related = params.get("relatedToVideoId");
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject item : matches) {
            String channelTitle = channels.get(item.getString("channelId")).getString("title");
            if (channelId != null && !channelId.equals(item.getString("channelId"))) continue;
            // q is a case-insensitive substring test on the title and the channel title, unlike
            // the real API's ranked full-text search.
            if (q != null && !(item.getString("title") + "\n" + channelTitle).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) continue;
            if (related != null && (related.equals(item.getString("id")) || !sharePlaylist(related, item.getString("id")))) continue;
            kept.add(item);
        }
        return kept;
    }

    private boolean sharePlaylist(String videoId, String otherId) throws JSONException {
        for (JSONObject list : playlists.values()) {
            String ids = list.getJSONArray("videos").toString();
            if (ids.contains("\"" + videoId + "\"") && ids.contains("\"" + otherId + "\"")) return true;
        }
        return false;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> videos) {
        videos.sort(Comparator.comparing((JSONObject video) -> video.optString("publishedAt")).reversed());
        return videos;
    }

    /**
     * One page of the items: maxResults of them from the offset that pageToken carries, with a
     * nextPageToken unless it is the last page. Without maxResults every item is one page.
     */
    private static String page(String endpoint, List<JSONObject> items, Map<String, String> params) throws JSONException {
        String token = params.get("pageToken");
        int from = token == null ? 0 : Integer.parseInt(token.substring(1));
        // Without maxResults all items come on one page and no limit applies; the real API
        // defaults to 5 results and allows at most 50.
        int size = params.containsKey("maxResults") ? Integer.parseInt(params.get("maxResults")) : Math.max(items.size(), 1);
        int to = Math.min(items.size(), from + size);
        JSONObject body = new JSONObject().put("kind", "youtube#" + endpoint + "ListResponse")
                .put("pageInfo", new JSONObject().put("totalResults", items.size()).put("resultsPerPage", size))
                .put("items", new JSONArray(items.subList(Math.min(from, to), to)));
        // Tokens are P followed by the next offset, for example P10 after items 0 to 9 with
        // maxResults 10; real tokens are opaque, and the real API also sends prevPageToken on
        // later pages, which this never does.
        if (to < items.size()) body.put("nextPageToken", "P" + to);
        return body.toString();
    }
}
