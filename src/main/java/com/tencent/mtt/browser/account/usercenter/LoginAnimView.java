/*
 * Builds a centred dark box holding an icon and a white name, starts loading the icon and
 * schedules its own removal. All of this happens in the constructor, so the caller only adds the
 * view to a parent.
 */
package com.tencent.mtt.browser.account.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;

/**
 * The greeting over the screen after a sign-in: the icon (fetched from its url) and the name,
 * which takes itself away after SHOW_MS.
 */
public class LoginAnimView extends FrameLayout {

    static final long SHOW_MS = 1500;

    public LoginAnimView(Context context, String iconUrl, String name) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 0xCC alpha makes the black box about 80% opaque.
        box.setBackgroundColor(0xCC000000);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        final ImageView icon = new ImageView(context);
        // The icon is three times the 16 dp padding: at density 3.0 pad is 48 and the icon is 144
        // by 144 pixels.
        box.addView(icon, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        TextView nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setText(name);
        box.addView(nameView);
        addView(box, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        QImageFetcher.getInstance().fetchPicture(iconUrl, context, new QImageManagerBase.RequestPicListener() {
            @Override
            public void onRequestSuccess(Bitmap bitmap, String url, Object requestParam) {
                icon.setImageBitmap(bitmap);
            }

            @Override
            public void onRequestFail(Throwable t, String url) {
                // When the load fails, the icon leaves the layout and the box holds only the name.
                icon.setVisibility(GONE);
            }
        });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the view has no ViewGroup parent when the delay ends, nothing is removed.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(LoginAnimView.this);
                }
            }
        }, SHOW_MS);
    }
}
