/*
 * A styled button that paints a progress band behind its text. Until setProgress is called,
 * progress stays at -1 and no band is drawn.
 */
package com.tencent.mtt.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.zalrovia.openmaster.R;

/**
 * A button that can show how far a download is (0 to 100), as a band filling it from the left
 * under its text.
 */
public class ProgressButton extends StyledButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = -1;

    public ProgressButton(Context context, int style, boolean skinEnabled) {
        super(context, style);
        paint.setColor(ResourceUtils.getColor(R.color.styled_button_background_pressed));
    }

    public void setProgress(int progress) {
        // Values are clamped to 0..100, so after the first call the band always shows, even at 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 0) {
            // The band width is the percentage of the view width, for example 30 on a 200 px
            // button gives 60 px. It is painted before super.onDraw so the text lands on top.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
