/*
 * Builds a simple popup list on a white vertical LinearLayout inside a focusable PopupWindow.
 * Callers add items, may set a width and a point, and then call show. A tap outside dismisses the
 * popup, and dismiss closes it from code. Each item's own listener handles its tap; the popup does
 * not close itself when an item is tapped.
 */
package com.tencent.mtt.browser.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;

/**
 * A list of text items popped up with its top right corner at the show point; an item's listener
 * runs when it is tapped.
 */
public class PopupMenu {
    private final Activity activity;
    private final LinearLayout list;
    private final PopupWindow window;
    /**
     * Stays at (0, 0) until setShowPoint is called.
     */
    private Point showPoint = new Point();

    public PopupMenu(Activity activity) {
        this.activity = activity;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Wraps its content in both directions until setMenuWidth sets a fixed width. Focusable,
        // so the popup takes key and touch input first.
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, lets the outside-touch setting close the
        // popup on older Android versions.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
    }

    /**
     * Adds an item with the icon (0 for none) and the text.
     */
    public void addMenuItem(int iconId, String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // Uses 16 dp of side padding and a 48 dp row height, both converted to pixels for the
        // current density.
        int pad = ResourceUtils.dip2px(16);
        item.setPadding(pad, 0, pad, 0);
        if (iconId != 0) {
            // The icon sits left of the text, with half the side padding (8 dp) between them.
            item.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
            item.setCompoundDrawablePadding(pad / 2);
        }
        item.setOnClickListener(listener);
        list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dip2px(48)));
    }

    /**
     * The width in dp.
     */
    public void setMenuWidth(int width) {
        window.setWidth(ResourceUtils.dip2px(width));
    }

    public void setShowPoint(Point point) {
        showPoint = point;
    }

    public void show() {
        // With right gravity the x offset counts from the right edge, so the window width minus
        // the point's x puts the popup's right edge at that x. Example: a 1080 px wide window and
        // the point (900, 200) give an offset of 180, so the right edge is at x 900 and the top at
        // y 200.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT,
                activity.getWindow().getDecorView().getWidth() - showPoint.x, showPoint.y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
