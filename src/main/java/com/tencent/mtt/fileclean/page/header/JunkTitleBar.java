/*
 * Builds a horizontal bar with a text back arrow and a weighted title; tapping the arrow forwards
 * to the OnBackListener given at construction. The background is set from a level colour resource
 * to match the header below. Unlike JunkHeaderView, the bar does not remember the level it was
 * given.
 */
package com.tencent.mtt.fileclean.page.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * Title bar of the clean pages: a back button and the title, coloured by the junk level.
 */
public class JunkTitleBar extends QBLinearLayout {
    public interface OnBackListener {
        void onBack();
    }

    private final TextView titleView;

    /**
     * The listener is called without a null check when the arrow is tapped, so a listener must be
     * given.
     */
    public JunkTitleBar(Context context, final OnBackListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Top padding equal to the status bar height keeps the arrow and title below the status
        // bar when the bar is laid out under it.
        setPadding(0, SettingManager.getInstance().getStatusBarHeight(), 0, 0);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextColor(Color.WHITE);
        back.setTextSize(20);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
        // The arrow is fixed at 48dp wide and the full bar height, so the tap target does not
        // depend on its one-character label.
        addView(back, new LinearLayout.LayoutParams(ResourceUtils.dip2px(48), LinearLayout.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(17);
        addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLevel(int colorRes) {
        setBackgroundColor(ResourceUtils.getColor(colorRes));
    }
}
