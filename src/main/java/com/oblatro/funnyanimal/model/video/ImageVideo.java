/*
 * Parses one thumbnail image entry from JSON text into its url and pixel size. Absent keys keep
 * their defaults (null url, zero width or height). A malformed object or a non-numeric size makes
 * the whole result null.
 */
package com.oblatro.funnyanimal.model.video;

import java.io.Serializable;

import org.json.JSONObject;

public class ImageVideo implements Serializable {
	public String url;
	public int width;
	public int height;

	public static ImageVideo getImageVideoFromJson(String strJson) {
		ImageVideo image = new ImageVideo();
		try {
			JSONObject jsonObject = new JSONObject(strJson);
			if (jsonObject.has("url"))
				image.url = jsonObject.getString("url");

			if (jsonObject.has("width"))
				image.width = jsonObject.getInt("width");

			if (jsonObject.has("height"))
				image.height = jsonObject.getInt("height");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return image;
	}
}
