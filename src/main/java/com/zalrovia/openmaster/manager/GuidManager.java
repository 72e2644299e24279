package com.zalrovia.openmaster.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install's id, made once and kept in the preferences.
 */
public class GuidManager {

    private final SharedPreferences prefs;

    public GuidManager(Context context) {
        prefs = context.getSharedPreferences("guid", Context.MODE_PRIVATE);
    }

    public synchronized String getGuid() {
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }
}
