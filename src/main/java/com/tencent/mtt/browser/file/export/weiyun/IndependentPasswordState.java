/*
 * Keeps one integer state in the settings under KEY_STATE, reached through a lazily created
 * singleton. Nothing is cached in memory, so every get reads the setting and every set writes it.
 */
package com.tencent.mtt.browser.file.export.weiyun;

import com.tencent.mtt.setting.SettingManager;

/**
 * Whether the user's cloud disk asks for its own password: 1 once the server said it does, 0 while
 * not known. Kept in the settings.
 */
public class IndependentPasswordState {

    static final String KEY_STATE = "key_weiyun_independent_password_state";

    private static IndependentPasswordState instance;

    public static synchronized IndependentPasswordState getInstance() {
        if (instance == null) {
            instance = new IndependentPasswordState();
        }
        return instance;
    }

    public int getState() {
        // Returns 0 when the key has never been set.
        return SettingManager.getInstance().getInt(KEY_STATE, 0);
    }

    public void setState(int state) {
        SettingManager.getInstance().setInt(KEY_STATE, state);
    }
}
