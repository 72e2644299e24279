/*
 * Draws a large size readout and a description line in white over a background colour taken from a
 * level colour resource. Subclasses for the cleaning and result states call showSize and setLevel.
 * The level field holds the colour resource id itself, so getLevel returns a value that can be
 * passed straight to another view's setLevel.
 */
package com.tencent.mtt.fileclean.page.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.format.FileSizeFormatter;
import com.tencent.mtt.fileclean.JunkConstants;
import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * Header of the clean list: a big size and a line below it, on the colour of the junk level.
 */
public class JunkHeaderView extends QBLinearLayout {
    protected final TextView sizeView;
    protected final TextView descView;
    protected int level = JunkConstants.LEVEL_COLOR_LOW;

    public JunkHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        sizeView = new TextView(context);
        sizeView.setTextColor(Color.WHITE);
        sizeView.setTextSize(36);
        addView(sizeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        descView = new TextView(context);
        descView.setTextColor(Color.WHITE);
        descView.setTextSize(14);
        addView(descView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Paints the starting low colour at once, before any size is known.
        setLevel(level);
    }

    protected void showSize(long size) {
        sizeView.setText(FileSizeFormatter.formatSize(size, 1));
    }

    /**
     * Below 1 GiB is low, 1 GiB up to 3 GiB is medium, 3 GiB and above is high.
     */
    protected static int levelOf(long size) {
        // The L on the last factor makes the final product a long: 3*1024*1024 stays an int, then
        // times 1024L gives 3221225472. Done wholly in int, the value would overflow. For example,
        // 2 GiB (2147483648) fails this test and passes the next, giving medium.
        if (size >= 3 * 1024 * 1024 * 1024L) {
            return JunkConstants.LEVEL_COLOR_HIGH;
        } else if (size >= 1024 * 1024 * 1024L) {
            return JunkConstants.LEVEL_COLOR_MEDIUM;
        }
        return JunkConstants.LEVEL_COLOR_LOW;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Takes a colour resource id, not a colour value; it is resolved to a colour each time.
     */
    public void setLevel(int colorRes) {
        level = colorRes;
        setBackgroundColor(ResourceUtils.getColor(colorRes));
    }
}
