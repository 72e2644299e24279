/*
 * Single callback; in RotateScreenManager, orientation is the request in force, 0 when none.
 */
package com.tencent.mtt.external.setting.facade;

import android.app.Activity;

/**
 * Told when the screen orientation of an activity changed.
 */
public interface ScreenChangeListener {
    void onScreenChange(Activity activity, int orientation);
}
