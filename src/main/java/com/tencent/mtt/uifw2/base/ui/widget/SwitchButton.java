/*
 * An on/off Switch that starts in a given state and reports each change through its own listener
 * type, which is adapted onto the platform's checked-change callback.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * An on/off switch that tells its listener each change.
 */
public class SwitchButton extends Switch {

    public interface OnChangeListener {
        void onSwitchChanged(View button, boolean on);
    }

    public SwitchButton(Context context, boolean on) {
        super(context);
        // This runs before any listener can be set, so the starting state is never reported.
        setChecked(on);
    }

    public void setOnChangeListener(final OnChangeListener listener) {
        // A null listener clears the callback. Otherwise each change is passed on, with the switch
        // itself as the view.
        setOnCheckedChangeListener(listener == null ? null : new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onSwitchChanged(buttonView, isChecked);
            }
        });
    }
}
