/*
 * Base of the safety bar popups. The constructor builds a horizontal row that fills the width and
 * wraps its content's height, and sets it as the popup's content; subclasses fill the row in
 * initLayout. initContentText makes the text cell. refreshSkin sets the background, and the text
 * colour once the text exists, so it runs both at construction and after the text is made. show
 * places the popup at the bottom of the anchor's window.
 */
package com.tencent.mtt.browser.security;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mtt.base.res.ResourceUtils;

import qb.basebusiness.R;

/**
 * A tip about the safety of a page or file that shows as a bar at the bottom of a window: its
 * row holds the text and what the tip built into it.
 */
abstract class SafetyTipBase extends PopupWindow {
    Context context;
    int source;
    String targetUrl;
    LinearLayout contentLayout;
    TextView contentText;

    SafetyTipBase(Context context, int source, String confirmUrl) {
        super(context);
        this.context = context;
        this.source = source;
        this.targetUrl = confirmUrl;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        setContentView(contentLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // contentText is still null here, so only the background is set; initContentText calls
        // this again for the text colour.
        refreshSkin();
    }

    protected abstract void initLayout();

    /**
     * Makes the text view of the row, taking the room the buttons leave.
     */
    void initContentText() {
        contentText = new TextView(context);
        // Width 0 with weight 1 gives the text whatever width the row's other cells leave, at its
        // own height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER_VERTICAL;
        int margin = ResourceUtils.getDimensionPixelSize(R.dimen.safety_tip_act_button_right_margin);
        params.leftMargin = margin;
        params.rightMargin = margin;
        contentText.setLayoutParams(params);
        refreshSkin();
    }

    /**
     * Shows the tip at the bottom of the anchor's window; false when the anchor is in none.
     */
    public boolean show(View anchor) {
        // A view with no window token is not attached to a window, so the popup has nowhere to
        // show and false is returned without trying.
        if (anchor == null || anchor.getWindowToken() == null) {
            return false;
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // The result is whatever the popup reports right after the call.
        return isShowing();
    }

    void refreshSkin() {
        setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.safety_tip_bg_color)));
        if (contentText != null) {
            contentText.setTextColor(ResourceUtils.getColor(R.color.tip_text));
        }
    }
}
