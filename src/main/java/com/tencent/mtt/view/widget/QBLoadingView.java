/*
 * A centred text with a circular mark drawn to its left. The mark is a spinning 270° arc while
 * loading, or a clockwise arc from twelve o'clock sized by progress once progress is set. onDraw
 * draws the text through the parent, then the arc. While loading it moves the spin angle forward
 * and asks for another frame, so it keeps animating until stopLoading.
 */
package com.tencent.mtt.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;
import com.zalrovia.openmaster.R;

/**
 * A text with a loading mark drawn before it: a turning arc while loading, or, once a progress is
 * set, an arc that fills with it (0 to 100).
 */
public class QBLoadingView extends QBTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final int markSize;
    private boolean loading;
    /**
     * -1 means no progress has been set. setProgress clamps to 0..100, so once set it never goes
     * back to -1.
     */
    private int progress = -1;
    /**
     * Start angle of the spinning arc. It moves by 12° each frame while loading.
     */
    private float angle;

    public QBLoadingView(Context context) {
        super(context);
        markSize = ResourceUtils.getDimensionPixelSize(R.dimen.loading_view_mark_size);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is an eighth of the mark size. onDraw insets the arc by this width so the
        // stroke stays inside the mark's square.
        paint.setStrokeWidth(markSize / 8f);
        paint.setColor(ResourceUtils.getColor(R.color.loading_color));
        setGravity(Gravity.CENTER);
        // The left padding keeps one and a half mark widths free for the mark. onDraw uses the
        // same 1.5 factor to centre the mark and text together.
        setPadding(markSize + markSize / 2, 0, 0, 0);
    }

    /**
     * The older callers' form: their style bytes (mark, size, colour) all give the one loading
     * mark, and start sets it turning at once.
     */
    public QBLoadingView(Context context, byte markStyle, byte sizeStyle, byte colorStyle, boolean start) {
        this(context);
        if (start) {
            startLoading();
        }
    }

    public void setLoadingText(String text) {
        setText(text);
    }

    public void setColorResource(int colorId) {
        paint.setColor(ResourceUtils.getColor(colorId));
        invalidate();
    }

    public void startLoading() {
        loading = true;
        invalidate();
    }

    public void stopLoading() {
        loading = false;
        invalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With neither loading nor progress, only the text is drawn.
        if (!loading && progress < 0) {
            return;
        }
        float inset = paint.getStrokeWidth();
        float textWidth = getText().length() == 0 ? 0 : getPaint().measureText(getText().toString());
        // Centres mark plus text as one block. Example: width 300, text 100 and mark 40 give (300
        // - 100 - 60) / 2 = 70. The max keeps the arc from starting past the left edge when the
        // text is too wide.
        float left = Math.max(inset, (getWidth() - textWidth - markSize * 1.5f) / 2);
        float top = (getHeight() - markSize) / 2f;
        // The square is markSize - 2 × inset on each side, so the arc is a circle centred
        // vertically in the view.
        arc.set(left, top + inset, left + markSize - 2 * inset, top + markSize - inset);
        // Progress wins over spinning when both are set. For example, 50 sweeps 180° clockwise
        // from the top.
        if (progress >= 0) {
            canvas.drawArc(arc, -90, progress * 3.6f, false, paint);
        } else {
            canvas.drawArc(arc, angle, 270, false, paint);
        }
        if (loading) {
            // 12° per frame makes one full turn every 30 frames. postInvalidateOnAnimation
            // requests the next frame, so this loop stops only when loading becomes false.
            angle = (angle + 12) % 360;
            postInvalidateOnAnimation();
        }
    }
}
