/*
 * Builds Video objects from JSON text, either one item or an array of items. Each nested section
 * is passed as text to its own parser (ResourceId, Snippet, ContentDetails, Statistics). A failure
 * while parsing one item makes the single-item parser return null, and the list parser then drops
 * that item.
 */
package com.oblatro.funnyanimal.model;

import com.oblatro.funnyanimal.model.video.ContentDetails;
import com.oblatro.funnyanimal.model.video.ResourceId;
import com.oblatro.funnyanimal.model.video.Snippet;
import com.oblatro.funnyanimal.model.video.Statistics;
import com.oblatro.funnyanimal.model.video.Status;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Serializable {
    public String kind;
    public String etag;
    public String id;
    public Snippet snippet;
    public ContentDetails contentDetails;
    /**
     * Never set by getVideoFromJson, so it is always null on parsed videos.
     */
    public Status status;
    public Statistics statistics;

    // other field
    public ResourceId resourceId;

    public static Video getVideoFromJson(String strJson) {
        Video video = new Video();
        try {
            JSONObject jsonObject = new JSONObject(strJson);

            // The id value is stored twice: as the raw string and, read as an object, in
            // resourceId. When id is a plain string, ResourceId's parser catches its own failure
            // and returns null, so resourceId is null while id keeps the string.
            if (jsonObject.has("id")){
                video.id = jsonObject.getString("id");
                video.resourceId = ResourceId.getResourceIdFromJson(jsonObject.getString("id"));
            }

            if (jsonObject.has("snippet"))
                video.snippet = Snippet.getSnippetFromJson(jsonObject.getString("snippet"));

            if (jsonObject.has("contentDetails"))
                video.contentDetails = ContentDetails.getContentDetailsFromJson(jsonObject.getString("contentDetails"));

            if (jsonObject.has("statistics"))
                video.statistics = Statistics.getStatisticsFromJson(jsonObject.getString("statistics"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return video;
    }

    /**
     * Returns a raw ArrayList of the items that parsed, skipping null results. If the text is not
     * a JSON array, the exception is printed and an empty list is returned, so callers never
     * receive null.
     */
    public static ArrayList getListVideoFromJson(String strJson) {
        ArrayList<Video> arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            for (int index = 0; index < jsonArray.length(); index++) {
                Video video = getVideoFromJson(jsonArray.getString(index));
                if (video != null) {
                    arrayList.add(video);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrayList;
    }
}
