/*
 * Collects the page parts in fields and stacks them top to bottom when applyLayout runs: the top
 * bar at its set height, the top extra view at its natural height, the content taking all space
 * left, then the bottom extra view and the bottom bar at their set heights. Missing parts are
 * skipped, and calling applyLayout again rebuilds the stack from the current fields.
 */
package com.tencent.mtt.pageframe.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * The frame of a page: a top bar, an optional bar under it, the content filling the rest, and
 * optionally a bottom bar with an extra view above it. The setters only record the parts;
 * applyLayout puts them in place.
 */
public class BasePageView extends QBLinearLayout {

    private View topBarView;
    private View topExtraView;
    private View contentView;
    private int topBarHeight;
    private View bottomBarView;
    private View bottomExtraView;
    private int bottomBarHeight;
    private int bottomExtraHeight;

    public BasePageView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setTopBarView(View topBar, View topExtra) {
        this.topBarView = topBar;
        this.topExtraView = topExtra;
    }

    public void setTopBarHeight(int height) {
        this.topBarHeight = height;
    }

    /**
     * Shares the top bar field with setTopBarView, so whichever runs last decides the top bar.
     */
    public void setBars(View topBar, View bottomBar) {
        this.topBarView = topBar;
        this.bottomBarView = bottomBar;
    }

    public void setBottomBarHeight(int height) {
        this.bottomBarHeight = height;
    }

    public void setBottomExtraView(View bottomExtra) {
        this.bottomExtraView = bottomExtra;
    }

    public void setBottomExtraHeight(int height) {
        this.bottomExtraHeight = height;
    }

    public void setContentView(View content) {
        this.contentView = content;
    }

    public void setLightStyle(boolean light) {
        int flags = getSystemUiVisibility();
        // Sets or clears only the light status bar flag and keeps the other flags; the flag asks
        // for dark status bar icons.
        setSystemUiVisibility(light ? flags | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void applyLayout() {
        removeAllViews();
        if (topBarView != null) {
            add(topBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBarHeight));
        }
        if (topExtraView != null) {
            add(topExtraView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (contentView != null) {
            // Height 0 with weight 1 gives the content whatever height the other parts leave.
            add(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (bottomExtraView != null) {
            add(bottomExtraView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomExtraHeight));
        }
        if (bottomBarView != null) {
            add(bottomBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomBarHeight));
        }
    }

    private void add(View view, LinearLayout.LayoutParams params) {
        // A view still inside another parent would make addView throw, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, params);
    }
}
