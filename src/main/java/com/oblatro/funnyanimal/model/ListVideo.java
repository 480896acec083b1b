/*
 * Parses one page of a JSON list response into a ListVideo, keeping only the next-page token and
 * the items array, which is passed as text to Video.getListVideoFromJson.
 */
package com.oblatro.funnyanimal.model;

import java.util.ArrayList;

import org.json.JSONObject;

public class ListVideo {
    public String kind;
    public String etag;
    public String nextPageToken;
    public String prevPageToken;
    public PageInfo pageInfo;

    public ArrayList<Video> videos;

    /**
     * Returns null when the text is not a JSON object. kind, etag, prevPageToken and pageInfo are
     * never filled here, and without an items key videos stays null, not empty.
     */
    public static ListVideo getListVideoFromJson(String strJson) {
        ListVideo listVideo = new ListVideo();
        try {
            JSONObject jsonObject = new JSONObject(strJson);

            if (jsonObject.has("nextPageToken")) {
                listVideo.nextPageToken = jsonObject.getString("nextPageToken");
            }

            if (jsonObject.has("items")) {
                listVideo.videos = Video.getListVideoFromJson(jsonObject.getString("items"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return listVideo;
    }

}
