/*
 * A switch for setting rows, built with its starting on/off state. OnToggleListener is only
 * another name for the parent's change listener.
 */
package com.tencent.mtt.view.widget;

import android.content.Context;

import com.tencent.mtt.uifw2.base.ui.widget.SwitchButton;

/**
 * The on/off switch of a setting row.
 */
public class SwitchView extends SwitchButton {

    public interface OnToggleListener extends SwitchButton.OnChangeListener {
    }

    public SwitchView(Context context, boolean on) {
        super(context, on);
    }
}
