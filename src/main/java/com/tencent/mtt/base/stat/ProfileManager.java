/*
 * Keeps the browser profile as a string map guarded by its own monitor. The map is loaded once, as
 * a JSON object from SettingManager2, when the lazily made singleton is first requested.
 * onBrowserProfileCmd changes it, and save writes it back as JSON when a Shutter from getShutter
 * runs. getAllProfileRequest reads the map and can add the user action report to the same request.
 */
package com.tencent.mtt.base.stat;

import com.tencent.common.boot.Shutter;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.setting.SettingManager2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The browser profile: key/value pairs set by profile commands, kept across restarts (saved on
 * shutdown) and sent to the WUP server with the profile request.
 */
public class ProfileManager {
    private static final String KEY_PROFILE = "key_stat_browser_profile";
    private static ProfileManager sInstance;

    private final HashMap<String, String> profile = new HashMap<String, String>();

    private ProfileManager() {
        String saved = SettingManager2.getInstance().getString(KEY_PROFILE, null);
        if (saved != null) {
            try {
                JSONObject json = new JSONObject(saved);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    profile.put(key, json.getString(key));
                }
            } catch (JSONException e) {
                // Malformed JSON discards any pairs already read, so the profile starts empty.
                profile.clear();
            }
        }
    }

    /**
     * Synchronized creation runs the loading constructor only once.
     */
    public static synchronized ProfileManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProfileManager();
        }
        return sInstance;
    }

    /**
     * Each call makes a new Shutter, and every Shutter saves the same singleton.
     */
    public static Shutter getShutter() {
        return new Shutter() {
            @Override
            public void shutdown() {
                getInstance().save();
            }
        };
    }

    void save() {
        String json;
        synchronized (profile) {
            // The map is serialized under the lock, and the setting is written after the lock is
            // released.
            json = new JSONObject(profile).toString();
        }
        SettingManager2.getInstance().setString(KEY_PROFILE, json);
    }

    /**
     * Sets each pair of the command; an empty value removes its key.
     */
    public void onBrowserProfileCmd(Map<String, String> map, Object fromObject) {
        if (map == null) {
            return;
        }
        synchronized (profile) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() == null) {
                    continue;
                }
                // A null value removes the key too. For example, {a=1, b=""} sets a and removes b.
                if (e.getValue() == null || e.getValue().length() == 0) {
                    profile.remove(e.getKey());
                } else {
                    profile.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    /**
     * One request with the whole profile, and with the UB report when bIncludeUB; null when there
     * is nothing to send.
     */
    public WUPRequest getAllProfileRequest(boolean bIncludeUB) {
        String json;
        synchronized (profile) {
            // An empty profile gives a null json, so the request carries no sProfile.
            json = profile.isEmpty() ? null : new JSONObject(profile).toString();
        }
        // With bIncludeUB the UB string always contains at least its '|' separators, so null is
        // returned only when bIncludeUB is false and the profile is empty. Building the string
        // also clears the pending actions.
        String ub = bIncludeUB ? UserActionStatManager.getInstance().generateUserAcList(true, true, true) : null;
        if (json == null && (ub == null || ub.length() == 0)) {
            return null;
        }
        WUPRequest request = new WUPRequest("stat", "reportProfile");
        if (json != null) {
            request.put("sProfile", json);
        }
        if (ub != null) {
            request.put("sUserAction", ub);
        }
        return request;
    }
}
