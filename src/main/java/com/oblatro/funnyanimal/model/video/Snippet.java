/*
 * Parses a video snippet from JSON text, filling publish date, title, description, thumbnails and
 * a resource id. channelId, channelTitle, tags, categoryId, liveBroadcastContent and localized are
 * never set by this parser.
 */
package com.oblatro.funnyanimal.model.video;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class Snippet implements Serializable{
    public String publishedAt;
    public String channelId;
    public String title;
    public String description;
    public Thumbnails thumbnails;
    public String channelTitle;
    public ArrayList<String> tags;
    public String categoryId;
    public String liveBroadcastContent;
    public ResourceId resourceId;
    public Localized localized;

    /**
     * Returns null only when the outer text is not a JSON object; failures in nested thumbnail or
     * id parsing just leave those fields null.
     */
    public static Snippet getSnippetFromJson(String strJson) {
        Snippet snippet = new Snippet();
        try {
            JSONObject jsonObject = new JSONObject(strJson);

            if (jsonObject.has("publishedAt"))
                snippet.publishedAt = jsonObject.getString("publishedAt");

            if (jsonObject.has("title"))
                snippet.title = jsonObject.getString("title");

            if (jsonObject.has("description"))
                snippet.description = jsonObject.getString("description");

            if (jsonObject.has("thumbnails"))
                snippet.thumbnails = Thumbnails.getThumbnailsFromJson(jsonObject.getString("thumbnails"));

            if (jsonObject.has("resourceId"))
                snippet.resourceId = ResourceId.getResourceIdFromJson(jsonObject.getString("resourceId"));

            // Both resourceId and id feed the same field and id is read second, so when both keys
            // exist id wins. If id is not an object, the field ends up null even though resourceId
            // parsed.
            if (jsonObject.has("id"))
                snippet.resourceId = ResourceId.getResourceIdFromJson(jsonObject.getString("id"));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return snippet;
    }
}
