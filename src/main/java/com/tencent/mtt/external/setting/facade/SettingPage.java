package com.tencent.mtt.external.setting.facade;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A page of the setting window. The window tells it when it enters and leaves the front and when
 * the window shows and hides, and lets it take the back key first.
 */
public class SettingPage extends LinearLayout {

    public SettingPage(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void onEnter() {
    }

    public void onLeave() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Returns true when the page used the back key itself.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
