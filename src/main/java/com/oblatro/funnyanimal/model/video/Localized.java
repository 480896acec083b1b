/*
 * Reads a title and description from JSON text into a Localized. Each missing key leaves its field
 * null, and text that is not a JSON object yields null instead.
 */
package com.oblatro.funnyanimal.model.video;

import org.json.JSONObject;

public class Localized {
	public String title;
	public String description;
	public static Localized getLocalizedFromJson(String strJson) {
		Localized localized = new Localized();
		try {
			JSONObject jsonObject = new JSONObject(strJson);

			if (jsonObject.has("title"))
				localized.title = jsonObject.getString("title");

			if (jsonObject.has("description"))
				localized.description = jsonObject.getString("description");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return localized;
	}
}
