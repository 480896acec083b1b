/*
 * Parses a JSON object whose resourceId entry goes to ResourceId's parser. A failure there only
 * leaves resourceId null, while bad outer JSON returns null.
 */
package com.oblatro.funnyanimal.model.video;

import org.json.JSONObject;

public class Like {
	public ResourceId resourceId;

	public static Like getLikeFromJson(String strJson) {
		Like like = new Like();
		try {
			JSONObject jsonObject = new JSONObject(strJson);

			if (jsonObject.has("resourceId"))
				like.resourceId = ResourceId.getResourceIdFromJson(jsonObject.getString("resourceId"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return like;
	}
}
