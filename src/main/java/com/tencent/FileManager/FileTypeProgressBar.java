/*
 * Draws a layered drawable whose layer levels show a progress value, optionally growing it over 15
 * frames. setProgress stores one level per layer, giving only the fifth layer a nonzero value. It
 * then either restarts the frame counter at 1 or jumps to frame 15. onDraw scales every layer's
 * level by frame/15, draws, and posts another redraw 100 ms later until frame passes 15. onMeasure
 * sizes the view from the drawable's intrinsic size, clamped to the min/max dimensions, and sets
 * the drawable's bounds.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按文件类型分层显示的进度色条
 */
public class FileTypeProgressBar extends View {
    /**
     * Loaded once in the constructor; each layer drawable below is found in it by id, and it is
     * the only thing the view draws.
     */
    private LayerDrawable progressLayers;

    private float firstFraction;
    private float secondFraction;
    private float thirdFraction;
    private float fourthFraction;
    private float totalFraction;
    private float scale = 0.0f;
    /**
     * Progress fields are target drawable levels, where 10000 fills a layer; they are reached at
     * frame 15.
     */
    private int firstProgress;
    private int secondProgress;
    private int thirdProgress;
    private int fourthProgress;
    private int fifthProgress;
    private float sixthFraction;
    private int sixthProgress;
    private Drawable firstLayer;
    private Drawable secondLayer;
    private Drawable thirdLayer;
    private Drawable fourthLayer;
    private Drawable fifthLayer;
    private Drawable sixthLayer;
    private boolean animated = true;
    private int minWidth;
    private int maxWidth;
    private int minHeight;
    private int maxHeight;
    /**
     * Animation step from 1 to 15; each layer is drawn at frame/15 of its target level, and 15
     * means the final state.
     */
    private int frame;
    private Runnable frameTicker;

    public FileTypeProgressBar(Context context) {
        this(context, null);
    }
    
    public FileTypeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileTypeProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        progressLayers = (LayerDrawable)context.getResources().getDrawable(R.drawable.ic_circular_file_progress);
        firstLayer = progressLayers.findDrawableByLayerId(R.id.first_layer);
        secondLayer = progressLayers.findDrawableByLayerId(R.id.second_layer);
        thirdLayer = progressLayers.findDrawableByLayerId(R.id.third_layer);
        fourthLayer = progressLayers.findDrawableByLayerId(R.id.fourth_layer);
        fifthLayer = progressLayers.findDrawableByLayerId(R.id.fifth_layer);
        sixthLayer = progressLayers.findDrawableByLayerId(R.id.sixth_layer);
        Resources res = context.getResources();
        
        minWidth = res.getDimensionPixelSize(R.dimen.circular_progress_indicator_min_width);
        maxWidth = res.getDimensionPixelSize(R.dimen.circular_progress_indicator_max_width);
        minHeight = res.getDimensionPixelSize(R.dimen.circular_progress_indicator_min_height);
        maxHeight = res.getDimensionPixelSize(R.dimen.circular_progress_indicator_max_height);
        
        // Starts at the final frame, so a bar drawn before any setProgress shows its levels (all
        // zero) without animating.
        frame = 15;
        // 逐帧重绘
        frameTicker = new Runnable() {
            public void run() {
                invalidate();
            }
        };
    }

    /**
     * @param progress 进度，取值 0 到 1
     * @param animate  true to run animation.
     */
    public void setProgress(float progress, boolean animate) {
        firstFraction = 0.0F;
        firstProgress = 0;
        thirdFraction = 0.0F;
        thirdProgress = 0;
        totalFraction = progress;
        secondFraction = 0.0F;
        secondProgress = 0;
        // thirdProgress was reset to 0 just above, so it adds nothing. Example: progress 0.25
        // gives (int)2500.0 + 0 = 2500, a quarter of the fifth layer.
        fifthProgress = (int) (totalFraction * 10000F) + thirdProgress;
        fourthFraction = 0.0F;
        fourthProgress = 0;
        sixthFraction = 0.0F;
        sixthProgress = 0;
        
        if (animate) {
            startFrameAnimation();
        } else {
            showFinalFrame();
        }
    }

    private void startFrameAnimation() {
        // postInvalidate may be called from any thread; the chain of later redraws is continued by
        // onDraw.
        frame = 1;
        postInvalidate();
    }

    private void showFinalFrame() {
        // At 15, the draw shows full levels, and the increment in onDraw makes frame 16, so no
        // further redraw is scheduled.
        frame = 15;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Integer math: fifthProgress 2500 at frame 6 gives 2500*6/15 = 1000; at frame 15 it gives
        // 2500.
        firstLayer.setLevel(firstProgress * frame / 15);
        secondLayer.setLevel(secondProgress * frame / 15);
        thirdLayer.setLevel(thirdProgress * frame / 15);
        fourthLayer.setLevel(fourthProgress * frame / 15);
        fifthLayer.setLevel(fifthProgress * frame / 15);
        sixthLayer.setLevel(sixthProgress * frame / 15);
        
        canvas.save();
        progressLayers.draw(canvas);
        canvas.restore();
        
        // Starting from 1, draws happen at frames 1 through 15, 100 ms apart; after the last one
        // frame is pinned back to 15, so later redraws stay at full level.
        frame++;
        if (frame <= 15) {
            postDelayed(frameTicker, 100);
        } else {
            frame = 15;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = progressLayers;
        int dw = 0;
        int dh = 0;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // Take view's size from layered drawable's intrinsic size
        dw = Math.max(minWidth, Math.min(maxWidth, d.getIntrinsicWidth()));
        dw += paddingLeft + paddingRight;

        dh = Math.max(minHeight, Math.min(maxHeight, d.getIntrinsicHeight()));
        dh += paddingTop + paddingBottom;

        // resolveSize lets an exact or at-most measure spec override the desired size.
        dw = resolveSize(dw, widthMeasureSpec);
        dh = resolveSize(dh, heightMeasureSpec);

        setMeasuredDimension(dw, dh);

        // Some more clean up: position layered drawable wrt measurement results
        d.setBounds(paddingLeft, paddingTop,
                dw - paddingLeft - getPaddingRight(),
                dh - paddingTop - getPaddingBottom());
    }
}
