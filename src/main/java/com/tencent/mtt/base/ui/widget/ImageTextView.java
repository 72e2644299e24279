/*
 * A LinearLayout holding an IconView followed by a QBTextView, with the orientation chosen once
 * from the type. IconView adds a switch that holds back net loading, plus helpers for a
 * background, a mask colour and the fade. The outer methods set the pressed-state background, the
 * gap between icon and text, and the text and its size.
 */
package com.tencent.mtt.base.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.SkinResources;
import com.tencent.mtt.view.image.WebImageView;

/**
 * An icon (loaded from a url or a resource) with a text under it (type 3) or beside it.
 */
public class ImageTextView extends LinearLayout {
    /**
     * Any other type lays the icon and text out side by side.
     */
    public static final int TYPE_VERTICAL = 3;

    public final IconView imageView;
    public final QBTextView textView;

    /**
     * The icon: a picture from the net shown over a default background until it has loaded, and
     * optionally painted in a mask colour.
     */
    public static class IconView extends WebImageView {
        private boolean loadEnabled = true;
        /**
         * The last url given; it is kept even after loading, so turning loading on again loads it
         * once more.
         */
        private String pendingUrl;

        public IconView(Context context) {
            super(context);
        }

        public void setDefaultBgId(int drawableId) {
            setBackgroundDrawable(ResourceUtils.getDrawable(drawableId));
        }

        public void setImageNormalIds(int drawableId) {
            // Id 0 clears the icon instead of looking up a drawable.
            setImageDrawable(drawableId != 0 ? ResourceUtils.getDrawable(drawableId) : null);
        }

        @Override
        public void setUrl(String url) {
            // Stored before the check so that setEnableLoadImg(true) can load it later.
            pendingUrl = url;
            if (loadEnabled) {
                super.setUrl(url);
            }
        }

        /**
         * While loading is off a url is only kept; turning it on loads the kept url.
         */
        public void setEnableLoadImg(boolean enabled) {
            loadEnabled = enabled;
            if (enabled && pendingUrl != null) {
                super.setUrl(pendingUrl);
            }
        }

        public void setCustomMaskColor(int colorId) {
            // SRC_ATOP paints the colour only over the icon's opaque pixels, so its shape stays.
            setColorFilter(ResourceUtils.getColor(colorId), PorterDuff.Mode.SRC_ATOP);
        }

        public void forceDisableFadeAnimation() {
            setFadeEnabled(false);
        }

        public void setUseNightModeMask(boolean useMask) {
            setUseMaskForNightMode(useMask);
        }
    }

    public ImageTextView(Context context, int type) {
        super(context);
        setOrientation(type == TYPE_VERTICAL ? VERTICAL : HORIZONTAL);
        setGravity(Gravity.CENTER);
        imageView = new IconView(context);
        // Added first, so the icon comes above the text, or to its left.
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new QBTextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBackgroundNormalPressIds(int normalId, int normalColorId, int pressedId, int pressedColorId) {
        Drawable background = SkinResources.stateDrawable(normalId, normalColorId, pressedId, pressedColorId, 0, 0);
        setBackgroundDrawable(background);
    }

    /**
     * The gap in pixels between the icon and the text.
     */
    public void setImageTextDistance(int distance) {
        // The cast holds because the constructor added the text with LinearLayout params; only the
        // margin facing the icon changes, others are kept.
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        if (getOrientation() == VERTICAL) {
            params.topMargin = distance;
        } else {
            params.leftMargin = distance;
        }
        textView.setLayoutParams(params);
    }

    /**
     * The size in pixels.
     */
    public void setTextSize(float size) {
        // COMPLEX_UNIT_PX keeps the size from being scaled by density or the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
