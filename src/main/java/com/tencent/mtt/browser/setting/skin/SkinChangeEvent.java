/*
 * An immutable carrier of the new mode, built in QbsFileManager.applyMode and passed to every
 * listener.
 */
package com.tencent.mtt.browser.setting.skin;

/**
 * A change of the skin in use: the skin mode now in force (QbsFileManager's MODE_ values).
 */
public class SkinChangeEvent {
    public final int skinMode;

    public SkinChangeEvent(int skinMode) {
        this.skinMode = skinMode;
    }
}
