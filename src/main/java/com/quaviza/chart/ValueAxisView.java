/*
 * Draws a value axis as a column of numeric labels running from the lowest negative multiple of
 * the step up to the highest positive one, optionally with an axis line and ticks. onMeasure
 * formats each value and sizes the view width to the widest label, capped at a third of the
 * container width, plus padding. It sizes the height to the tallest single label. onLayout turns
 * the data range into pixels per step for the ticks. onDraw stacks the labels from the bottom up
 * and then draws the axis. With no axis spec, the view measures to zero and draws nothing.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.chart.data.GridData;
import com.quaviza.chart.data.SeriesRange;
import com.quaviza.core.IntPoint;
import com.quaviza.core.TextMeasure;
import com.quaviza.ui.BaseComponentView;
import com.quaviza.format.NumberUtil;

public class ValueAxisView extends BaseComponentView {

    private GridData axisSpec;

    private float textSize = 16;

    private int strokeWidth = 1;
    private int axisColor = Color.BLACK;

    private boolean showAxis = false;

    private int paddingLeft = 15;
    private int paddingRight = 15;

    private SeriesRange formatter;
    private StaticLayout[] labelLayouts;

    private double unitSpacing = 0;
    private float tickLength = 10;

    public void setAxisSpec(GridData axisSpec){
        this.axisSpec = axisSpec;
    }

    public void setShowAxis(boolean showAxis){
        this.showAxis = showAxis;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if(axisSpec != null) {

            // One label per negative step, per positive step, and one for zero, e.g. 2 negative
            // and 3 positive give 6.
            int labelCount = (axisSpec.getNegativeCount() + axisSpec.getPositiveCount() + 1);
            labelLayouts = new StaticLayout[labelCount];


            String [] values = new String[labelCount];

            float f = 0;

            int maxWidth = 0;
            for(int i = 0; i < labelCount; i++){
                // Label i stands for (i - negativeCount) * step, e.g. 2 negative with step 25
                // gives -50, -25, 0, 25, 50, 75.
                f = -axisSpec.getNegativeCount() + i;
                f = f * axisSpec.getStep();
                values[i] = formatValue(f);

                IntPoint pt = TextMeasure.measure(values[i], (int)textSize);

                // Labels wider than a third of the container are capped; every label is still formatted.
                if(pt.x > getContainer().getWidth()/3){
                    maxWidth = getContainer().getWidth()/3;
                }else{
                    if(pt.x > maxWidth){
                        maxWidth = pt.x;
                    }
                }

            }

            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);

            int height = 0;

            for(int i = 0; i < labelCount; i++){
                // Each label is aligned to the opposite edge of a maxWidth box (the right edge for
                // left-to-right text), so the numbers line up next to the axis.
                labelLayouts[i] = new StaticLayout(values[i], paint, maxWidth, Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);

                if(labelLayouts[i].getHeight() > height){
                    height = labelLayouts[i].getHeight();
                }
            }

            // Height covers only the tallest single label; onDraw spreads the labels over whatever
            // height the view is given.
            setMeasuredDimension((paddingLeft + maxWidth + paddingRight), height);

        }else{
            setMeasuredDimension(0, 0);
        }
    }

    public void setFormatter(SeriesRange formatter){
        this.formatter = formatter;
    }

    /**
     * Uses NumberUtil with the formatter's name when one is set; when that throws or there is no
     * name, the plain float string is used, e.g. 25.0 gives "25.0".
     */
    private String formatValue(float value){

        String text = "";

        if(formatter != null && !TextUtils.isEmpty(formatter.getName())){

            try {
                text = NumberUtil.formatFloat(value, formatter.getName());
            } catch (Exception e) {
                text = value + "";
            }

        }else{

            text = value + "";

        }

        return text;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if(axisSpec != null){
            // Pixels per value unit times the step, e.g. height 300 with top 100 and bottom -50
            // gives 2 per unit, and step 25 gives 50 px between ticks.
            unitSpacing = ((double)(getHeight()/((axisSpec.getTop() + Math.abs(axisSpec.getBottom()))))) * axisSpec.getStep();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(axisSpec != null){
            super.onDraw(canvas);
            if(labelLayouts != null){

                drawAxis(canvas);

                canvas.save();
                // Starts at the bottom edge, raised by half a text size, and draws the most
                // negative label first.
                canvas.translate(paddingLeft, getHeight() + (-textSize/2));

                // Splits the height into one gap per interval, e.g. 300 px over 5 intervals moves
                // each next label up 60 px; this spacing is separate from unitSpacing.
                float g = (float)getHeight()/(axisSpec.getPositiveCount() + axisSpec.getNegativeCount());

                for(int i = 0; i < labelLayouts.length; i++){
                    labelLayouts[i].draw(canvas);
                    canvas.translate(0, -g);
                }

                canvas.restore();
            }
        }

    }

    /**
     * Draws only when showAxis is set, in a flipped space where y counts up from the bottom.
     */
    private void drawAxis(Canvas canvas){

        if(showAxis){

            canvas.save();

            canvas.translate(0, getHeight());
            // After the flip, y = 0 is the bottom edge, so tick positions grow upward.
            canvas.scale(1, -1);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(axisColor);
            paint.setStrokeWidth(strokeWidth);

            //Draw Y axis.
            canvas.drawLine(0, 0, 0, getHeight(), paint);

            float y;

            //Draw negative tick marks.
            for(int i = 0; i < axisSpec.getNegativeCount(); i++){
                // Negative ticks sit at 0 up to negativeCount - 1 spacings; the positive loop
                // includes zero and the top tick, giving negative + positive + 1 ticks, one per
                // label.
                y = (float)(unitSpacing * i);
                canvas.drawLine(0, y, tickLength, y, paint);
            }

            //Draw positive tick marks.
            for(int i = 0; i <= axisSpec.getPositiveCount(); i++){
                y = (float)(unitSpacing * (axisSpec.getNegativeCount() + i));
                canvas.drawLine(0, y, tickLength, y, paint);
            }

            canvas.restore();
        }
    }
}
