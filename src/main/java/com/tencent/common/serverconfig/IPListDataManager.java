/*
 * A process-wide singleton keeps the lists in a map guarded by the instance lock. The constructor
 * reads every saved preference once. Reads and updates change only memory, and nothing reaches
 * disk until saveServerList writes all the lists back.
 */
package com.tencent.common.serverconfig;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Server address lists by type ("2" is the WUP servers), kept in memory and saved to the app's
 * preferences by {@link #saveServerList()}, from which a new instance loads them.
 */
public class IPListDataManager {
    private static final String PREFS_NAME = "server_ip_list";

    private static IPListDataManager sInstance = null;

    private final SharedPreferences mPrefs;
    private final Map<String, ArrayList<String>> mServerLists = new HashMap<String, ArrayList<String>>();

    private IPListDataManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Each stored value is parsed as a JSON array of strings. An entry that fails to parse is
        // skipped, so one bad value does not stop the others from loading.
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            try {
                JSONArray array = new JSONArray(String.valueOf(entry.getValue()));
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                mServerLists.put(entry.getKey(), list);
            } catch (Exception e) {
            }
        }
    }

    public static synchronized IPListDataManager getInstance(Context context) {
        if (sInstance == null) {
            // The first caller's context decides which preferences are read; contexts passed later
            // are ignored.
            sInstance = new IPListDataManager(context);
        }
        return sInstance;
    }

    /**
     * A copy of the list of that type, or null when none is known.
     */
    public synchronized ArrayList<String> getServerList(String type) {
        ArrayList<String> list = mServerLists.get(type);
        // Because this is a copy, callers may change the returned list without touching the stored
        // one.
        return list != null ? new ArrayList<String>(list) : null;
    }

    /**
     * Replaces the list of that type; a null or empty list keeps the one there is.
     */
    public synchronized void updateServerList(String type, ArrayList<String> list) {
        if (type == null || list == null || list.isEmpty()) {
            return;
        }
        // The list is copied in, so later changes by the caller do not reach the stored list.
        mServerLists.put(type, new ArrayList<String>(list));
    }

    public synchronized void saveServerList() {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Map.Entry<String, ArrayList<String>> entry : mServerLists.entrySet()) {
            // Every list held in memory is written, including ones only loaded from preferences.
            // apply() saves in the background and returns without waiting.
            editor.putString(entry.getKey(), new JSONArray(entry.getValue()).toString());
        }
        editor.apply();
    }
}
