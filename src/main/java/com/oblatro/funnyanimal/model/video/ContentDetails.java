/*
 * Parses one contentDetails JSON object into a serializable holder, filling each of its four
 * fields only when its key is present. The nested upload object is handed on as text to
 * ResourceId's parser, and a failure at any step makes the whole parse return null.
 */
package com.oblatro.funnyanimal.model.video;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * duration comes with videos, itemCount with playlists, totalItemCount with subscriptions and
 * upload with activities; counts are kept as strings.
 */
public class ContentDetails implements Serializable {
    public String duration;
    public String itemCount;
    public String totalItemCount;
    public ResourceId upload;

    /**
     * Returns null on unparsable text; absent values stay null.
     */
    public static ContentDetails getContentDetailsFromJson(String strJson) {
        ContentDetails contentDetails = new ContentDetails();
        try {
            JSONObject jsonObject = new JSONObject(strJson);

            // getString also turns a number into its text, so a count sent as 5 is kept as "5".
            if (jsonObject.has("duration"))
                contentDetails.duration = jsonObject.getString("duration");

            if (jsonObject.has("itemCount"))
                contentDetails.itemCount = jsonObject.getString("itemCount");

            if (jsonObject.has("totalItemCount"))
                contentDetails.totalItemCount = jsonObject.getString("totalItemCount");

            // getString on a nested object returns its JSON text, which
            // ResourceId.getResourceIdFromJson then parses again.
            if (jsonObject.has("upload"))
                contentDetails.upload = ResourceId.getResourceIdFromJson(jsonObject.getString("upload"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return contentDetails;
    }
}
