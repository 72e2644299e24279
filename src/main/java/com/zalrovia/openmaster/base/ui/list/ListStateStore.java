/*
 * Mirrors one ListState in private preferences: load reads it back, getState returns the copy held
 * in memory, and save updates both.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SD-card list's state between runs.
 */
public class ListStateStore {

    private final SharedPreferences prefs;
    private ListState state;

    public ListStateStore(Context context) {
        prefs = context.getSharedPreferences("list_state", Context.MODE_PRIVATE);
    }

    public void load() {
        String path = prefs.getString("path", null);
        // Without a saved path there is no state at all, even if a position was stored; a missing
        // position reads as row 0.
        state = path == null ? null : new ListState(path, prefs.getInt("position", 0));
    }

    public ListState getState() {
        return state;
    }

    public void save(ListState state) {
        this.state = state;
        // The state must not be null; path and position go into one edit so they are applied
        // together.
        prefs.edit().putString("path", state.path).putInt("position", state.position).apply();
    }
}
