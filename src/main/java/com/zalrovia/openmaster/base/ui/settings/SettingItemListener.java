/*
 * Receives row clicks and switch changes from the settings page.
 */
package com.zalrovia.openmaster.base.ui.settings;

import android.view.View;

import com.tencent.mtt.uifw2.base.ui.widget.SwitchButton;

/**
 * Hears the rows of the settings page: a click on a row and a change of a row's switch, each told
 * by the view's id.
 */
public interface SettingItemListener extends SwitchButton.OnChangeListener {
    /**
     * The argument is the clicked row itself, so callers can tell rows apart by comparing views or
     * reading their ids.
     */
    void onSettingItemClick(View item);
}
