/*
 * Reads video, channel and playlist ids from a JSON object into a ResourceId. Keys that are
 * present are set and the rest stay null.
 */
package com.oblatro.funnyanimal.model.video;

import java.io.Serializable;

import org.json.JSONObject;

public class ResourceId implements Serializable {
    public String kind;
    public String videoId;
    public String channelId;
    public String playlistId;

    /**
     * kind is never read here. Input that is not a JSON object, such as a bare id string, makes
     * this return null instead of throwing, so callers carry on with a null field.
     */
    public static ResourceId getResourceIdFromJson(String strJson) {
        ResourceId resourceId = new ResourceId();

        try {
            JSONObject jsonObject = new JSONObject(strJson);

            if (jsonObject.has("videoId"))
                resourceId.videoId = jsonObject.getString("videoId");

            if (jsonObject.has("channelId"))
                resourceId.channelId = jsonObject.getString("channelId");

            if (jsonObject.has("playlistId"))
                resourceId.playlistId = jsonObject.getString("playlistId");

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return resourceId;
    }
}
