/*
 * Turns a script's JSON answer into the page's two picture arrays; any parse failure yields null
 * rather than an exception.
 */
package com.tencent.mtt.businesscenter.page;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The pictures of a page as the reader's script answers them: those loaded, and those the page
 * loads only when shown.
 */
public class PageImageList {
	public JSONArray images;
	public JSONArray lazyImages;

	/**
	 * The script's answer, a JSON object or that object as a JSON string; null when it is neither.
	 */
	public static PageImageList parse(String result) {
		if (result == null) {
			return null;
		}
		try {
			// When the answer is a quoted JSON string that holds the object, the first pass yields
			// that text and the second parses it.
			Object value = new JSONTokener(result).nextValue();
			if (value instanceof String) {
				value = new JSONTokener((String) value).nextValue();
			}
			if (!(value instanceof JSONObject)) {
				return null;
			}
			PageImageList bean = new PageImageList();
			// optJSONArray leaves a field null when the key is missing or not an array, so callers
			// must check each array.
			bean.images = ((JSONObject) value).optJSONArray("images");
			bean.lazyImages = ((JSONObject) value).optJSONArray("lazyImages");
			return bean;
		} catch (JSONException e) {
			return null;
		}
	}
}
