/*
 * Builds a centered white text on a dark backing inside a frame, and one onClick removes the view
 * from its parent whether the user taps or the delayed runnable fires.
 */
package com.tencent.mtt.browser.share.export.socialshare.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import qb.basebusiness.R;

/**
 * Tells over the screen that the share reached WeChat; a tap or SHOW_MS takes it away.
 */
public class WeChatShareSuccessView extends FrameLayout implements View.OnClickListener {

    static final long SHOW_MS = 2000;

    public WeChatShareSuccessView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText(R.string.share_wx_success);
        text.setTextColor(Color.WHITE);
        // Black with alpha 0xCC, about 80% opaque.
        text.setBackgroundColor(0xCC000000);
        // 16 dp turned into pixels with the screen density, for example 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a tap already removed the view, the parent is null and this second call does
                // nothing.
                onClick(WeChatShareSuccessView.this);
            }
        }, SHOW_MS);
    }

    @Override
    public void onClick(View v) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
