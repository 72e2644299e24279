package com.zalrovia.openmaster.base.ui.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu: its items (id, text, optional background and icon) are shown by the content set
 * with setContent, inside the popup's frame.
 */
public class FileMenuPopup extends PopupWindow {

    public static class Item {
        public final int id;
        public final String text;
        public final Drawable background;
        public final Drawable icon;

        Item(int id, String text, Drawable background, Drawable icon) {
            this.id = id;
            this.text = text;
            this.background = background;
            this.icon = icon;
        }
    }

    private final List<Item> items = new ArrayList<Item>();
    private final FrameLayout frame;

    FileMenuPopup(Context context) {
        super(context);
        frame = new FrameLayout(context);
        setContentView(frame);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void addItem(int id, String text) {
        addItem(id, text, null, null);
    }

    public void addItem(int id, String text, Drawable background, Drawable icon) {
        items.add(new Item(id, text, background, icon));
    }

    public List<Item> getItems() {
        return items;
    }

    public void setContent(View content) {
        frame.removeAllViews();
        frame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The popup's animation style; -1 keeps the platform's own.
     */
    public void setAnimationType(int type) {
        setAnimationStyle(type);
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }
}
