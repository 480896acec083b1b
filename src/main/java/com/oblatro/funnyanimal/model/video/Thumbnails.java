/*
 * Parses the thumbnails object into up to five ImageVideo sizes, each read from its own key by
 * ImageVideo's parser. Sizes that are absent stay null.
 */
package com.oblatro.funnyanimal.model.video;

import java.io.Serializable;

import org.json.JSONObject;

public class Thumbnails implements Serializable{
    /**
     * Named defaultImage because default is a Java keyword; it is filled from the JSON key
     * default.
     */
    public ImageVideo defaultImage;
    public ImageVideo medium;
    public ImageVideo high;
    public ImageVideo standard;
    public ImageVideo maxres;

    /**
     * A size whose entry fails to parse is left null without affecting the others; only text that
     * is not a JSON object makes the whole result null.
     */
    public static Thumbnails getThumbnailsFromJson(String strJson) {
        Thumbnails thumbnail = new Thumbnails();
        try {
            JSONObject jsonObject = new JSONObject(strJson);

            if (jsonObject.has("default"))
                thumbnail.defaultImage = ImageVideo.getImageVideoFromJson(jsonObject.getString("default"));

            if (jsonObject.has("medium"))
                thumbnail.medium = ImageVideo.getImageVideoFromJson(jsonObject.getString("medium"));

            if (jsonObject.has("high"))
                thumbnail.high = ImageVideo.getImageVideoFromJson(jsonObject.getString("high"));

            if (jsonObject.has("standard"))
                thumbnail.standard = ImageVideo.getImageVideoFromJson(jsonObject.getString("standard"));

            if (jsonObject.has("maxres"))
                thumbnail.maxres = ImageVideo.getImageVideoFromJson(jsonObject.getString("maxres"));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return thumbnail;
    }
}
