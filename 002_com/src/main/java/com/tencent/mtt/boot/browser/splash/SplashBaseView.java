package com.tencent.mtt.boot.browser.splash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.FrameLayout;

/**
 * Draws a splash picture as its config fits it to the screen: the background picture stretched,
 * then the picture at its offset and scale, on white.
 */
public class SplashBaseView extends FrameLayout {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private SplashConfig config;

    public SplashBaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
    }

    public void setConfig(SplashConfig config) {
        this.config = config;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null) {
            return;
        }
        if (config.backgroundBitmap != null) {
            canvas.drawBitmap(config.backgroundBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
        if (config.bitmap != null) {
            canvas.save();
            canvas.translate(config.offsetX, config.offsetY);
            canvas.scale(config.scale, config.scale);
            canvas.drawBitmap(config.bitmap, 0, 0, paint);
            canvas.restore();
        }
    }
}
