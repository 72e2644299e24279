/*
 * Builds its whole view tree in the constructor: a vertical root holds a fixed-height title bar
 * and a content area that takes the rest. The title fills the bar, with square icon buttons at its
 * two ends. Setters return the frame for chaining, and getView gives the root to place on screen.
 * Icons take the mask colour of the params current at the time, so setParams should come before
 * setLeftIcon and setRightIcon.
 */
package com.tencent.mtt.lightwindow.framwork;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.lightwindow.LightWindowParams;
import com.tencent.mtt.uifw2.base.ui.widget.QBImageView;

/**
 * A light window's frame: a title bar with a left button, a title and a right button, over the
 * content.
 */
public class LightWindowFrame {
    private final LinearLayout root;
    private final FrameLayout titleBar;
    private final QBImageView leftButton;
    private final QBImageView rightButton;
    private final TextView titleView;
    private final FrameLayout contentArea;
    /**
     * Starts as a fresh LightWindowParams so the constructor can size the bar before any
     * setParams.
     */
    private LightWindowParams params = new LightWindowParams();

    public LightWindowFrame(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new FrameLayout(context);
        leftButton = new QBImageView(context);
        rightButton = new QBImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        contentArea = new FrameLayout(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.getTitleBarHeight()));
        // Height 0 with weight 1 lets the content take all the height left under the bar.
        root.addView(contentArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        int size = params.getTitleBarHeight();
        // The title is added first, so the buttons added after it draw above it and get the
        // touches over it.
        titleBar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The buttons are squares as tall as the bar when the frame was built. setParams changes
        // only the bar height, not the buttons.
        titleBar.addView(leftButton, new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        titleBar.addView(rightButton, new FrameLayout.LayoutParams(size, size, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        leftButton.setScaleType(QBImageView.ScaleType.CENTER);
        rightButton.setScaleType(QBImageView.ScaleType.CENTER);
    }

    public LightWindowFrame setParams(LightWindowParams params) {
        this.params = params;
        // Changes the attached bar's layout params in place and asks for a new layout.
        titleBar.getLayoutParams().height = params.getTitleBarHeight();
        titleBar.requestLayout();
        return this;
    }

    public LightWindowFrame setLeftIcon(int drawableId) {
        leftButton.setImageIds(drawableId, 0, params.getIconMaskColor());
        return this;
    }

    public LightWindowFrame setRightIcon(int drawableId) {
        rightButton.setImageIds(drawableId, 0, params.getIconMaskColor());
        return this;
    }

    public LightWindowFrame setTitle(String title, int colorId) {
        titleView.setText(title);
        titleView.setTextColor(ResourceUtils.getColor(colorId));
        return this;
    }

    public LightWindowFrame setClickListener(View.OnClickListener listener) {
        // Both buttons share one listener, which must compare the clicked view with getLeftButton
        // or getRightButton to tell them apart.
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
        return this;
    }

    public LightWindowFrame setContent(View content) {
        // Any earlier content is removed, so only the last view passed is shown.
        contentArea.removeAllViews();
        contentArea.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getView() {
        return root;
    }

    public View getTitleView() {
        return titleView;
    }

    public View getLeftButton() {
        return leftButton;
    }

    public View getRightButton() {
        return rightButton;
    }
}
