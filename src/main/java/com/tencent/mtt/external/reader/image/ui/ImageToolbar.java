/*
 * Builds a translucent horizontal bar that holds a title view and one icon-over-text button per
 * ToolbarItem. Each button takes the item's type as its view id and the item's click listener.
 * addButton appends further views. Every button goes into a list that collapse walks. applyStyle,
 * which show and hide call, and reset change both the visibility and the public shown flag, so
 * callers can read the state without querying the view.
 */
package com.tencent.mtt.external.reader.image.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of the picture reader: the bottom bar holds a button per item (icon over text), the top
 * bar the title and the buttons added to it. Both show only once the reader's style is ready.
 */
public class ImageToolbar extends QBLinearLayout {

    /**
     * Describes one button: its icon resource, its label, its click handler, and a type used as
     * the button's view id.
     */
    public static class ToolbarItem {
        public View.OnClickListener clickListener;
        public int iconId;
        public int type;
        public String title;
    }

    /**
     * Mirrors the last requested visibility; applyStyle and reset keep it in step.
     */
    public boolean shown = true;
    private final TextView titleView;
    private final ArrayList<View> buttons = new ArrayList<View>();

    public ImageToolbar(Context context, List<ToolbarItem> items) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // ARGB black with alpha 0x99 of 0xFF, about 60 percent opaque.
        setBackgroundColor(0x99000000);
        // 8 dp of padding on every side; at density 3 that is 24 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // The title gets layout weight 1 only when there are no item buttons. Otherwise the
        // buttons each get weight 1 and share the width equally.
        addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, items.isEmpty() ? 1 : 0));
        for (ToolbarItem item : items) {
            LinearLayout button = new LinearLayout(context);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            // Lets a button be found later with findViewById using its item's type.
            button.setId(item.type);
            QBImageView icon = new QBImageView(context);
            icon.setImageNormalIds(item.iconId);
            button.addView(icon);
            TextView text = new TextView(context);
            text.setText(item.title);
            text.setTextColor(Color.WHITE);
            button.addView(text);
            button.setOnClickListener(item.clickListener);
            addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            buttons.add(button);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void addButton(View button) {
        // Views added here keep their own width and take no share of the spare space.
        addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttons.add(button);
    }

    /**
     * Shows the bar once the style is ready; animated bars fade.
     */
    public void applyStyle(boolean ready, boolean animate) {
        // Visibility changes at once; only the alpha is animated. With animate set and ready true,
        // alpha starts at 0 and rises to 1 over ImageAnimConfig.ANIM_DURATION.
        shown = ready;
        setVisibility(ready ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            setAlpha(ready ? 0f : 1f);
            animate().alpha(ready ? 1f : 0f).setDuration(ImageAnimConfig.ANIM_DURATION).start();
        } else {
            // Without animation the alpha is forced to 1, so a fade that was cut short leaves no
            // faint bar behind.
            setAlpha(1f);
        }
    }

    public void show() {
        applyStyle(true, true);
    }

    public void hide() {
        applyStyle(false, true);
    }

    /**
     * Back to the look before the style was applied: hidden.
     */
    public void reset() {
        // Stops a running fade first so it cannot change the alpha after the reset. The alpha is
        // left as it is until the next applyStyle sets it.
        animate().cancel();
        setVisibility(View.INVISIBLE);
        shown = false;
    }

    /**
     * Closes the bar's pressed state left by a menu button.
     */
    public void collapse() {
        // Covers both constructor buttons and views added through addButton.
        for (View button : buttons) {
            button.setPressed(false);
        }
    }
}
