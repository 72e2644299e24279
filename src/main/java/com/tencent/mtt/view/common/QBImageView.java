/*
 * An ImageView whose skin setters build drawables through SkinResources from drawable and colour
 * ids, either as a single drawable or as a normal/pressed/disabled state drawable, and which can
 * draw a red dot in its top right corner. The shorter setters fill the state slots they do not
 * take with 0 before calling the full stateDrawable. switchSkin only redraws, and setImageSize
 * writes the size into the view's layout params.
 */
package com.tencent.mtt.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class QBImageView extends ImageView {

    /**
     * Set by setUseMaskForNightMode and left visible to subclasses.
     */
    protected boolean useMaskForNightMode;
    /**
     * Made on the first draw that needs the dot, then reused for every later draw.
     */
    private Paint dotPaint;
    private boolean needTopRightIcon = false;

    public QBImageView(Context context) {
        super(context);
    }

    public QBImageView(Context context, boolean skinEnabled) {
        super(context);
    }

    public QBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageNormalIds(int drawableId) {
        setImageDrawable(SkinResources.drawable(drawableId, 0));
    }

    public void setImageNormalIds(int drawableId, int maskColorId) {
        setImageDrawable(SkinResources.drawable(drawableId, maskColorId));
    }

    public void setImageIds(int drawableId, int pressedDrawableId, int maskColorId) {
        // The same mask colour is applied to the normal and the pressed image, and 0 is passed for
        // the disabled id and alpha.
        setImageDrawable(SkinResources.stateDrawable(drawableId, maskColorId, pressedDrawableId, maskColorId, 0, 0));
    }

    public void setImageNormalPressIds(int drawableId, int normalColorId, int pressedColorId) {
        // Forwards with 0 as the pressed drawable id and keeps both colour ids.
        setImageNormalPressIds(drawableId, normalColorId, 0, pressedColorId);
    }

    public void setImageNormalPressIds(int normalId, int normalColorId, int pressedId, int pressedColorId) {
        setImageDrawable(SkinResources.stateDrawable(normalId, normalColorId, pressedId, pressedColorId, 0, 0));
    }

    public void setImageNormalPressDisableIds(int normalId, int normalColorId, int pressedId, int pressedColorId,
            int disabledId, int disabledAlpha) {
        setImageDrawable(SkinResources.stateDrawable(normalId, normalColorId, pressedId, pressedColorId,
                disabledId, disabledAlpha));
    }

    public void setBackgroundNormalIds(int drawableId, int colorId) {
        setBackgroundDrawable(SkinResources.drawable(drawableId, colorId));
    }

    public void setBackgroundNormalPressIds(int normalId, int normalColorId, int pressedId, int pressedColorId) {
        setBackgroundDrawable(SkinResources.stateDrawable(normalId, normalColorId, pressedId, pressedColorId, 0, 0));
    }

    public void setImageSize(int width, int height) {
        // Existing params are reused, so a parent's own params type, with its margins or weight,
        // survives; only a view without params gets a plain ViewGroup.LayoutParams.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    public void setUseMaskForNightMode(boolean useMask) {
        useMaskForNightMode = useMask;
    }

    public void switchSkin() {
        invalidate();
    }

    /**
     * Shows or hides a red dot at the top right of the icon (something new behind it).
     */
    public void setNeedTopRightIcon(boolean need) {
        // Only a real change triggers a redraw, so repeated calls with the same value cost
        // nothing.
        if (needTopRightIcon != need) {
            needTopRightIcon = need;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot is drawn after the image, so it sits on top of it.
        super.onDraw(canvas);
        if (needTopRightIcon) {
            if (dotPaint == null) {
                dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                dotPaint.setColor(Color.RED);
            }
            // A 3 dp radius converted to pixels, for example 9 pixels at density 3.
            float radius = 3 * getResources().getDisplayMetrics().density;
            // The centre is inset by one radius from the padded right and top edges, so the circle
            // touches that corner: on a 100-pixel-wide view with no padding at density 3, the
            // centre is at (91, 9).
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, dotPaint);
        }
    }
}
