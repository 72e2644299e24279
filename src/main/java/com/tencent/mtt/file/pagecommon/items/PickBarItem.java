/*
 * Exposes a TitleBarView through the ITitleBar interface, passing the title straight through and
 * turning the bar's back click into the generic bar action.
 */
package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.file.pagecommon.filepick.base.ITitleBar;
import com.tencent.mtt.pageframe.bar.BarActionListener;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.pageframe.view.TitleBarView;

/**
 * ITitleBar wrapper around a TitleBarView with a fixed 48dp height.
 */
public class PickBarItem implements ITitleBar {
    TitleBarView bar;

    public PickBarItem(Context context) {
        bar = new TitleBarView(context);
    }

    @Override
    public View getView() {
        return bar;
    }

    @Override
    public int getBarHeight() {
        return ResourceUtils.dp2px(48);
    }

    public void setTitle(String title) {
        bar.setTitle(title);
    }

    @Override
    public void setActionListener(final BarActionListener l) {
        // The listener is captured here and called on every back click without a null check, so
        // passing null leads to a NullPointerException at the first back click.
        bar.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                l.onAction();
            }
        });
    }
}
