/*
 * Registered with SkinManager; called on the thread that changed the skin.
 */
package com.tencent.mtt.browser.setting.skin;

/**
 * Told when the skin in use changes, so a view sets its colours again.
 */
public interface SkinChangeListener {
    void onSkinChanged(SkinChangeEvent changeEvent);
}
