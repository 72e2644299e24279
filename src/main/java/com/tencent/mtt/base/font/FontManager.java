/*
 * Lazily created singleton that keeps the web font choice in SettingManager under three keys and
 * loads the font file into a Typeface cached by path. getTypeface reads the stored path on every
 * call, falls back to Typeface.DEFAULT when the path is empty or no longer a file, and reloads
 * only when the path changes.
 */
package com.tencent.mtt.base.font;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.tencent.mtt.setting.SettingManager;

import java.io.File;

/**
 * The font the user chose for web pages: its name, the url pages load it from and the local
 * font file it is drawn with.
 */
public class FontManager {
    static final String KEY_FONT_NAME = "key_web_font_name";
    static final String KEY_FONT_URL = "key_web_font_url";
    static final String KEY_FONT_FILE = "key_web_font_file";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile FontManager instance = null;

    /**
     * Cache of the last loaded font; typeface belongs to typefacePath, and both change together
     * under the object's lock.
     */
    private String typefacePath = null;
    private Typeface typeface = null;

    public static FontManager getInstance() {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    public String getFontName() {
        return SettingManager.getInstance().getString(KEY_FONT_NAME, null);
    }

    public String getFontUrl() {
        return SettingManager.getInstance().getString(KEY_FONT_URL, null);
    }

    /**
     * Pages are drawn in the system font again.
     */
    public synchronized void resetFont() {
        // Removes all three keys so name, url and file stay consistent; the cached Typeface stays
        // in memory, but getTypeface stops returning it once the file key is gone.
        SettingManager.getInstance().remove(KEY_FONT_NAME);
        SettingManager.getInstance().remove(KEY_FONT_URL);
        SettingManager.getInstance().remove(KEY_FONT_FILE);
    }

    public synchronized Typeface getTypeface() {
        String path = SettingManager.getInstance().getString(KEY_FONT_FILE, null);
        // The file is checked on every call, so a deleted font falls back to the default without
        // clearing the settings.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return Typeface.DEFAULT;
        }
        if (!path.equals(typefacePath)) {
            typefacePath = path;
            typeface = Typeface.createFromFile(path);
        }
        return typeface;
    }
}
