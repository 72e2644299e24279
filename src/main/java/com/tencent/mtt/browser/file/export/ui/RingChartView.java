/*
 * Draws a donut chart of labelled slices and reports which slice a press lands on. onMeasure sets
 * the radius and centres the ring's bounding box, and both onDraw and the touch handler read that
 * shared radius and offset, so they only line up after layout. Slices are drawn as wedges from 129
 * degrees, each sweeping its ratio times 282 degrees, and a white centre disc leaves only an outer
 * band visible. A press is turned into a clockwise angle from 12 o'clock and matched against the
 * same cumulative sweeps to pick the slice whose label goes to the listener.
 */
package com.tencent.mtt.browser.file.export.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;
import java.util.List;

/**
 * 环形图组件，按比例绘制各扇区并响应点击
 */
class RingChartView extends View {
    private Paint fillPaint, strokePaint, centerPaint;
    /**
     * Width in pixels of the white outline drawn round every wedge, which shows as a thin gap
     * between neighbouring slices.
     */
    private static int strokeWidth = 3;
    /**
     * Holds 403 until onMeasure sets it to half the smaller measured side.
     */
    private float radius = RingChartView.strokeWidth + 400;
    /**
     * Each ratio is a fraction of the 282-degree arc, so ratios summing to 1 fill it exactly.
     */
    public List<ChartSlice> slices;
    private OnSliceSelectedListener listener;
    /**
     * Square box of side 2r holding the ring, centred in the view by layoutRing.
     */
    private RectF ringBounds = new RectF();
    private float[] sweepAngles;
    /**
     * Top-left corner of ringBounds; touch points are shifted by these so the ring centre sits at
     * (radius, radius).
     */
    private float offsetX = 0, offsetY = 0;

    public RingChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RingChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.WHITE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        centerPaint = new Paint();
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);
    }

    /**
     * 让环形区域在视图中居中
     */
    private void layoutRing(int width, int height) {
        // Example: an 800x600 view gives radius 300, offsetX 100 and offsetY 0, so ringBounds is
        // (100, 0, 700, 600).
        offsetX = (width - (radius * 2)) / 2;
        offsetY = (height - (radius * 2)) / 2;
        ringBounds.left = offsetX + 0;
        ringBounds.top = offsetY + 0;
        ringBounds.right = offsetX + (radius * 2);
        ringBounds.bottom = offsetY + (radius * 2);
    }

    /**
     * 根据点击位置的角度找到对应扇区并通知监听者
     */
    private void handleTouch(MotionEvent event) {
        if (slices == null || slices.isEmpty())
            return;
        ChartSlice currentSlice;
        float temp = 0;
        // Relative to ringBounds' top-left, so diff1 + diff2 below is the squared distance from
        // the ring centre.
        float currentX = event.getX() - offsetX;
        float currentY = event.getY() - offsetY;
        double angle = 0;
        double diff1 = Math.pow(currentX - radius, 2);
        double diff2 = Math.pow(currentY - radius, 2);
        // Accepts only touches inside the ring band, between 0.72r and r from the ring centre.
        // For r=300 that is 216 to 300 px.
        if ((diff1 + diff2) < Math.pow(radius, 2)
                && (diff1 + diff2) > Math.pow(radius * 0.72, 2)) {
            // Each branch adds 0, 90, 180 or 270 to the angle inside its quadrant, giving 0 to 360
            // clockwise from 12 o'clock.
            switch (getTouchQuadrant(event)) {
                case 1:
                    angle = Math.atan2(currentX - radius, radius
                            - currentY) * 180 / 3.1415f;
                    break;
                case 2:
                    angle = 90 + Math.atan2(currentY - radius,
                            currentX - radius) * 180 / 3.1415f;
                    break;
                case 3:
                    angle = 180 + Math.atan2(radius - currentX,
                            currentY - radius) * 180 / 3.1415f;
                    break;
                case 4:
                    angle = 270 + Math.atan2(radius - currentY, radius
                            - currentX) * 180 / 3.1415f;
                    break;
            }
            for (Iterator<ChartSlice> it = slices.iterator(); it.hasNext(); ) {
                currentSlice = it.next();

                // Cumulative end angle of this slice, as drawn. A ratio of 0.25 adds 70.5 degrees.
                temp += currentSlice.getRatio() * 282;
                // A touch at exactly angle 0 ends the search without picking a slice.
                if (angle == 0) {
                    break;
                }
                // Picks the first slice whose cumulative end passes the touch angle, measured
                // from the drawing start (129 degrees from 3 o'clock, i.e. 219 from 12 o'clock).
                if ((angle + 360 - 129 - 90) % 360 < temp) {
                    if (listener != null) {
                        listener.onSliceSelected(currentSlice.getLabel());
                    }

                    break;
                }
            }
        }
    }

    public static interface OnSliceSelectedListener {
        public void onSliceSelected(String label);
    }

    /**
     * Quadrants run 1..4 clockwise from top-right. Points on the vertical centre line fall in
     * 3 or 4, and points on the horizontal centre line fall in 1 or 4.
     */
    private int getTouchQuadrant(MotionEvent event) {
        int result = 0;

        if (event.getX() > radius + offsetX) {
            if (event.getY() > radius + offsetY) {
                result = 2;
            } else {
                result = 1;
            }
        } else {
            if (event.getY() > radius + offsetY) {
                result = 3;
            } else {
                result = 4;
            }

        }

        return result;
    }

    protected void drawCenter(Canvas canvas) {
        // Drawn last over the wedges, a white disc of 0.8r that hides their inner part.
        canvas.drawCircle(radius + offsetX, offsetY + radius, (float) (radius * 0.8), centerPaint);
    }

    public void setSlices(List<ChartSlice> slices) {
        this.slices = slices;

        if (sweepAngles == null) {
            sweepAngles = new float[this.slices.size()];
        }
    }

    public static class ChartSlice {
        private String label;
        private float ratio;
        private int colorRes;

        public ChartSlice(String label, float ratio, int colorRes) {
            this.label = label;
            this.ratio = ratio;
            this.colorRes = colorRes;
        }

        public String getLabel() {
            return label;
        }

        public float getRatio() {
            return ratio;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Canvas angles run clockwise from 3 o'clock; starting at 129 and sweeping at most 282
        // ends at 51, leaving a 78-degree gap centred on 6 o'clock.
        float baseAngle = 129;
        // With no slices, a grey disc is drawn under the centre disc instead.
        if (slices == null || slices.isEmpty()) {
            fillPaint.setColor(Color.parseColor("#dadada"));
            canvas.drawCircle(radius, radius, radius, fillPaint);
            drawCenter(canvas);
            return;
        }

        if (sweepAngles == null) {
            sweepAngles = new float[slices.size()];
        }

        for (int j = 0; j < slices.size(); j++) {
            fillPaint.setColor(getResources()
                    .getColor(slices.get(j).getColorRes()));
            float sweepangle = slices.get(j).getRatio() * 282;
            // Filled wedge through the centre, then the same arc outlined in white to separate it
            // from its neighbour.
            canvas.drawArc(ringBounds, baseAngle, sweepangle, true, fillPaint);
            canvas.drawArc(ringBounds, baseAngle, sweepangle, true,
                    strokePaint);
            baseAngle += sweepangle;
        }

        drawCenter(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half the smaller of the two spec sizes, so the ring fits both dimensions.
        radius = MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec
                .getSize(heightMeasureSpec) ? MeasureSpec
                .getSize(heightMeasureSpec) : MeasureSpec
                .getSize(widthMeasureSpec);
        radius /= 2;

        layoutRing(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is acted on; moves and releases are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouch(event);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
