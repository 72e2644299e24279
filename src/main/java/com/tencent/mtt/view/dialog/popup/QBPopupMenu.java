/*
 * Wraps a focusable PopupWindow around a white vertical list of 48dp text rows. addMenuItem
 * appends a row whose id and click listener come from the caller, and keeps its optional animation
 * in the view's tag. show places the window over the activity's decor view, either at the anchor
 * point or by gravity and offset, then starts each stored animation. Only a menu built on an
 * Activity context can show.
 */
package com.tencent.mtt.view.dialog.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A menu of text items that pops up over the window at the given gravity; an item's view id is the
 * id it was added with, so one click listener can tell the items apart. An item given an
 * animation plays it when the menu shows.
 */
public class QBPopupMenu {
    private final Context context;
    private final LinearLayout itemsView;
    private final PopupWindow window;
    /**
     * The default placement used when no anchor point is set is the top-right corner.
     */
    private int gravity = Gravity.TOP | Gravity.RIGHT;
    private int offset;
    private Point anchorPoint;

    public QBPopupMenu(Context context) {
        this.context = context;
        itemsView = new LinearLayout(context);
        itemsView.setOrientation(LinearLayout.VERTICAL);
        itemsView.setBackgroundColor(Color.WHITE);
        // The last argument makes the popup focusable. Together with outside touches being allowed
        // and a background being set, this lets a touch outside the menu close it.
        window = new PopupWindow(itemsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
    }

    public void addMenuItem(int id, String text, View.OnClickListener listener) {
        addMenuItem(id, text, listener, null);
    }

    public void addMenuItem(int id, String text, View.OnClickListener listener, Animation animation) {
        TextView item = new TextView(context);
        item.setId(id);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        item.setPadding(padding, 0, padding, 0);
        item.setOnClickListener(listener);
        // The animation, or null, is kept in the tag. show starts only tags that are Animation
        // instances, so a null tag plays nothing.
        item.setTag(animation);
        itemsView.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
    }

    public void setShowGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * The distance in pixels of the menu from the edges its gravity names.
     */
    public void setMenuOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Shows the menu with its top left corner at this point of the screen instead of by gravity.
     */
    public void setAnchorPoint(Point point) {
        this.anchorPoint = point;
    }

    public void show() {
        // Without an Activity there is no decor view to anchor to, so the call does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        View anchor = ((Activity) context).getWindow().getDecorView();
        if (anchorPoint != null) {
            window.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, anchorPoint.x, anchorPoint.y);
        } else {
            // The same offset is used for x and y. For example, offset 20 with TOP|RIGHT puts the
            // menu 20 pixels from the top and right edges.
            window.showAtLocation(anchor, gravity, offset, offset);
        }
        for (int i = 0; i < itemsView.getChildCount(); i++) {
            View item = itemsView.getChildAt(i);
            if (item.getTag() instanceof Animation) {
                item.startAnimation((Animation) item.getTag());
            }
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    private int dp(int value) {
        // The result is truncated toward zero: at density 1.5, 16 dp gives 24 pixels and 48 dp
        // gives 72.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
