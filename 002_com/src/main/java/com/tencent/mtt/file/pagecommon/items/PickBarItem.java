package com.tencent.mtt.file.pagecommon.items;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.file.pagecommon.filepick.base.ITitleBar;
import com.tencent.mtt.pageframe.bar.BarActionListener;
import com.tencent.mtt.pageframe.bar.TitleBar;

/**
 * ITitleBar wrapper around a TitleBar with a fixed 48dp height.
 */
public class PickBarItem implements ITitleBar {
    TitleBar bar;

    public PickBarItem(Context context) {
        bar = new TitleBar(context);
    }

    @Override
    public View getView() {
        return bar;
    }

    @Override
    public int getBarHeight() {
        return ResourceUtils.dp2px(48);
    }

    /**
     * Not an interface override; callers need the concrete type to set the title.
     */
    public void setTitle(String title) {
        bar.setTitle(title);
    }

    @Override
    public void setActionListener(BarActionListener l) {
        bar.setActionListener(l);
    }
}
