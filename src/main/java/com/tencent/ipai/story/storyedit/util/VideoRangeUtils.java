/*
 * Turns a JSON map of file ids to start and end times into a map of media ranges, skipping what
 * cannot be read.
 */
package com.tencent.ipai.story.storyedit.util;

import android.text.TextUtils;

import com.tencent.common.data.MediaRange;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class VideoRangeUtils {

    /**
     * Reads the video ranges kept in an album's ext, a JSON object from file id to
     * {"start": s, "end": e}. Entries that cannot be read are skipped.
     */
    public static HashMap<Integer, MediaRange> parseRanges(String json) {
        HashMap<Integer, MediaRange> ranges = new HashMap<Integer, MediaRange>();
        if (TextUtils.isEmpty(json)) {
            return ranges;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optJSONObject gives null for a value that is not an object, such as "3": 5, so
                // that key is passed over.
                JSONObject range = object.optJSONObject(key);
                if (range == null) {
                    continue;
                }
                try {
                    // E.g. "3": {"start": 0.5, "end": 2} becomes 3 -> MediaRange(0.5f, 2f); a key
                    // like "a" or a missing "end" throws and drops only that entry. Doubles are
                    // narrowed to float.
                    ranges.put(Integer.valueOf(key), new MediaRange((float) range.getDouble("start"), (float) range.getDouble("end")));
                } catch (NumberFormatException | JSONException e) {
                }
            }
        } catch (JSONException e) {
        }
        // A string that is not a JSON object leaves the map empty.
        return ranges;
    }
}
