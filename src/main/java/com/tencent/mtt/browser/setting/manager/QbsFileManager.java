/*
 * Keeps the skin mode in the skin_settings store and mirrors it into in-memory flags. setMode
 * updates the mode, the tinted-icon flag and the app-wide day flag. applyMode also saves the mode
 * and tells SkinManager's listeners. The constructor restores the saved mode, so creating the
 * singleton is enough to load it. A custom skin is a file copied or written into skin_pkg under
 * the app's files. Its path is saved before the mode turns custom, so listeners can already read
 * it through getSkinFile.
 */
package com.tencent.mtt.browser.setting.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.QBUIAppEngine;
import com.tencent.mtt.setting.SettingBase;

import java.io.File;

/**
 * The skin in use and the skin files (.qbs packages and the picture of a custom skin) kept in the
 * skin folder. Skin modes: 0 default, 1 night, 2 light, 3 custom picture.
 */
public class QbsFileManager {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_NIGHT = 1;
    public static final int MODE_LIGHT = 2;
    public static final int MODE_CUSTOM = 3;

    private static final String KEY_SKIN_MODE = "key_skin_mode";
    private static final String KEY_SKIN_FILE = "key_skin_file";
    private static final String SKIN_DIR = "skin_pkg";
    private static final String CUSTOM_SKIN_PICTURE = "custom_skin.png";

    private static QbsFileManager sInstance = null;

    /** Icons are drawn tinted to the skin's colours rather than in their own. */
    public boolean useTintedIcons;

    private final SettingBase settings;
    /**
     * Set only through setMode, so the derived flags always agree with it.
     */
    private int mode;

    QbsFileManager() {
        settings = new SettingBase("skin_settings", Context.MODE_PRIVATE);
        // setMode, not applyMode: restoring the saved mode neither writes it back nor tells
        // listeners.
        setMode(settings.getInt(KEY_SKIN_MODE, MODE_DEFAULT));
    }

    public static synchronized QbsFileManager getInstance() {
        if (sInstance == null) {
            sInstance = new QbsFileManager();
        }
        return sInstance;
    }

    /**
     * Reads the skin settings now, so that the first page shown need not wait for them.
     */
    public static void preload() {
        getInstance();
    }

    private void setMode(int mode) {
        this.mode = mode;
        // Every mode but default tints icons, custom included.
        useTintedIcons = mode != MODE_DEFAULT;
        // Only night clears the day flag; light and custom count as day.
        QBUIAppEngine.sIsDayMode = mode != MODE_NIGHT;
    }

    private void applyMode(int mode) {
        setMode(mode);
        // Memory and settings both hold the new mode before any listener is called.
        settings.setInt(KEY_SKIN_MODE, mode);
        SkinManager.getInstance().notifySkinChanged(new com.tencent.mtt.browser.setting.skin.SkinChangeEvent(mode));
    }

    /**
     * Puts one of the built-in skins in use: MODE_DEFAULT, MODE_NIGHT or MODE_LIGHT.
     */
    public void switchMode(int mode) {
        applyMode(mode);
    }

    public int getNightMode() {
        // Returns the skin mode itself, any MODE_ value, not just whether night is on.
        return mode;
    }

    public boolean isNightMode() {
        return mode == MODE_NIGHT;
    }

    public boolean isLightMode() {
        return mode == MODE_LIGHT;
    }

    public boolean isDefaultSkin() {
        return mode == MODE_DEFAULT;
    }

    public boolean isCustomSkin() {
        return mode == MODE_CUSTOM;
    }

    /**
     * In night mode bright content is covered by a dark mask.
     */
    public boolean isMaskEnabled() {
        return mode == MODE_NIGHT;
    }

    public int getIconAlpha() {
        // Night draws icons at 128 of 255, about half opacity; every other mode is fully opaque.
        return mode == MODE_NIGHT ? 128 : 255;
    }

    /**
     * The file of the custom skin in use, or null.
     */
    public String getSkinFile() {
        // After leaving custom for a built-in skin, the saved path stays in settings but is not
        // returned.
        return isCustomSkin() ? settings.getString(KEY_SKIN_FILE, null) : null;
    }

    private File getSkinDir() {
        return FileUtils.createDir(ContextHolder.getAppContext().getFilesDir(), SKIN_DIR);
    }

    /**
     * Keeps a downloaded skin package in the skin folder and, if apply, makes it the skin in use.
     */
    public boolean handleQbsFile(String folder, String fileName, String annotation, boolean apply) {
        File dir = getSkinDir();
        // A null folder from createDir stops the call before any copy.
        if (dir == null) {
            return false;
        }
        File target = new File(dir, fileName);
        // The copy keeps its name: folder "/tmp" and "a.qbs" give skin_pkg/a.qbs under the app's
        // files.
        if (!FileUtils.copyFile(new File(folder, fileName).getAbsolutePath(), target.getAbsolutePath())) {
            return false;
        }
        // Without apply the package is only kept; the skin in use and the saved path don't change.
        if (apply) {
            settings.setString(KEY_SKIN_FILE, target.getAbsolutePath());
            applyMode(MODE_CUSTOM);
        }
        return true;
    }

    /**
     * Saves the picture of a custom skin and makes it the skin in use.
     */
    public boolean saveSkinBitmap(Bitmap bitmap) {
        File dir = getSkinDir();
        if (dir == null || bitmap == null) {
            return false;
        }
        // Always the same name, so the saved path points to one picture file whatever was saved
        // before.
        File file = new File(dir, CUSTOM_SKIN_PICTURE);
        if (!FileUtils.saveImage(file, bitmap, Bitmap.CompressFormat.PNG)) {
            return false;
        }
        settings.setString(KEY_SKIN_FILE, file.getAbsolutePath());
        applyMode(MODE_CUSTOM);
        return true;
    }
}
