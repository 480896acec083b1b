/*
 * Copies view, like and dislike counts from JSON text as strings, with no numeric conversion.
 * favoriteCount and commentCount are declared but never filled, and a malformed object yields
 * null.
 */
package com.oblatro.funnyanimal.model.video;

import java.io.Serializable;

import org.json.JSONObject;

public class Statistics implements Serializable {
	public String viewCount;
	public String likeCount;
	public String dislikeCount;
	public String favoriteCount;
	public String commentCount;

	/**
	 * Missing keys leave their fields null, so each count must be checked before use.
	 */
	public static Statistics getStatisticsFromJson(String strJson) {
		Statistics statistics = new Statistics();
		try {
			JSONObject jsonObject = new JSONObject(strJson);

			if (jsonObject.has("viewCount"))
				statistics.viewCount = jsonObject.getString("viewCount");

			if (jsonObject.has("likeCount"))
				statistics.likeCount = jsonObject.getString("likeCount");

			if (jsonObject.has("dislikeCount"))
				statistics.dislikeCount = jsonObject.getString("dislikeCount");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return statistics;
	}
}
