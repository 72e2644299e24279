/*
 * Builds a new dialog on each show call, listing the stored urls as white text in a scrolling
 * column. setUrls copies the given list, so later changes to the caller's list do not appear.
 * setSnapshot supplies the background; without one, a translucent black is used.
 */
package com.tencent.mtt.external.reader.image.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu over a picture of the reader: the urls of the set's pictures over a snapshot of the
 * reader.
 */
public class ImageMenu {

    public static final int TYPE_DEFAULT = 0;

    private final Context context;
    private final List<String> urls = new ArrayList<String>();
    private int menuType = TYPE_DEFAULT;
    private Bitmap snapshot;
    private Dialog dialog;

    public ImageMenu(Context context) {
        this.context = context;
    }

    /**
     * Copies into its own list, replacing what was there; a null list throws.
     */
    public void setUrls(List<String> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
    }

    public void setMenuType(int type) {
        this.menuType = type;
    }

    public void setSnapshot(Bitmap snapshot) {
        this.snapshot = snapshot;
    }

    public void show() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels, for example 36 at density 3; each row gets half of it above and below.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        for (String url : urls) {
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setText(url);
            text.setPadding(0, pad / 2, 0, pad / 2);
            list.addView(text);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        if (snapshot != null) {
            // The snapshot is stretched to the scroll view's size as its background.
            scroll.setBackground(new BitmapDrawable(context.getResources(), snapshot));
        } else {
            // ARGB with alpha 0xCC, a mostly opaque black.
            scroll.setBackgroundColor(0xCC000000);
        }
        // Creates a new dialog on each call, replacing the reference to any earlier one without
        // closing it.
        dialog = new Dialog(context);
        dialog.setContentView(scroll);
        dialog.show();
    }
}
