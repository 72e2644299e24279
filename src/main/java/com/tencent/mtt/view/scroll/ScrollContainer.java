/*
 * Wraps ScrollView around a single vertical LinearLayout that it creates, and sends every add,
 * remove and index call to that inner layout. Callers can then add many children even though
 * ScrollView holds only one. The pull and bounce flags together decide whether over-scroll effects
 * are shown.
 */
package com.tencent.mtt.view.scroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A vertical scrolling column: the views added to it are stacked in one linear layout.
 */
public class ScrollContainer extends ScrollView {
    private final LinearLayout content;
    private boolean pullEnabled = true;
    private boolean bounceEnabled = true;

    public ScrollContainer(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // super.addView is needed here because this class's own addView overrides would put the
        // layout inside itself. The index -1 appends it, and the WRAP_CONTENT height lets the
        // column grow past the screen so it can scroll.
        super.addView(content, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setScrollbarVisible(boolean visible) {
        setVerticalScrollBarEnabled(visible);
    }

    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public void setBounceEnabled(boolean enabled) {
        bounceEnabled = enabled;
        // Over-scroll stays on while either flag is true. pullEnabled is read only here, so a call
        // to setPullEnabled takes effect at the next setBounceEnabled call.
        setOverScrollMode(enabled || pullEnabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    @Override
    public void addView(View child) {
        content.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        content.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        content.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        content.addView(child, index, params);
    }

    @Override
    public void removeView(View view) {
        // Removal and lookup work on the inner column, matching where addView put the children.
        content.removeView(view);
    }

    @Override
    public int indexOfChild(View child) {
        return content.indexOfChild(child);
    }
}
