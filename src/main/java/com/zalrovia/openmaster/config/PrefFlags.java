/*
 * Stores one-shot request bits in a private preference int that callers test and then clear.
 */
package com.zalrovia.openmaster.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One-shot requests kept as bits of a stored int: 1 asks for a launcher shortcut.
 */
public class PrefFlags {

    private final SharedPreferences prefs;

    public PrefFlags(Context context) {
        prefs = context.getSharedPreferences("pref_flags", Context.MODE_PRIVATE);
    }

    private int flags() {
        // With nothing stored, the value is 1, so flag 1 reads as set on a fresh install until it
        // is cleared.
        return prefs.getInt("flags", 1);
    }

    public boolean hasFlag(int flag) {
        return (flags() & flag) != 0;
    }

    public void clearFlag(int flag) {
        // Only the given bits are removed and the rest stay. For example, stored 3 with
        // clearFlag(1) becomes 2; clearing a bit that is already unset changes nothing.
        prefs.edit().putInt("flags", flags() & ~flag).apply();
    }
}
