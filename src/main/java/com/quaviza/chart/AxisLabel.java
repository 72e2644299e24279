/*
 * Holds one axis label's text and draws it either horizontally centred on a point or rotated 45
 * degrees counter-clockwise around it. Call setText before exceedsMaxWidth, because setText fills
 * the text metrics. Set the widths and orientation before measure. Call measure before draw, since
 * draw reads the layout and the measured sizes that measure creates.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.core.IntPoint;
import com.quaviza.core.TextMeasure;

public class AxisLabel {
    /**
     * Compared by value against orientation in measure and draw.
     */
    public static int HORIZONTAL = 0;
    public static int ROTATED  = 1;
    private String text;
    private int textSize = 16;

    private float maxWidth = 0;
    private float boxWidth = 0;
    /**
     * Width (x) and height (y) of the untruncated text at textSize, refreshed by each setText
     * call.
     */
    private IntPoint metrics;


    private float measuredWidth = 0;
    private float measuredHeight = 0;

    private BoringLayout layout;

    private Point position = new Point(0, 0);
    private int orientation = HORIZONTAL;

    public void setOrientation(int orientation){
        this.orientation = orientation;
    }

    public void setText(String text){
        this.text = text;
        this.metrics = TextMeasure.measure(this.text, textSize);
    }

    public void setMaxWidth(float maxWidth){
        this.maxWidth = maxWidth;
    }

    public void setBoxWidth(float boxWidth){
        this.boxWidth = boxWidth;
    }

    public boolean exceedsMaxWidth(){
        // Uses the raw text width, not the truncated layout width, so a label can report overflow
        // even though its drawn layout fits.
        return metrics.x > maxWidth;
    }

    public float getHeight(){
        return measuredHeight;
    }

    public void setPosition(Point point){
        this.position = point;
    }



    public void measure() {

        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);

        if(orientation == ROTATED){

            // Rotated labels truncate with an ellipsis at 1.4 times boxWidth, e.g. boxWidth 50
            // gives a 70 px break width.
            int breakSize = (int)(boxWidth * 1.4) ;
            layout = new BoringLayout(text, paint, breakSize, Layout.Alignment.ALIGN_NORMAL, 1, 0, new BoringLayout.Metrics(), true, TextUtils.TruncateAt.END, breakSize);
            measuredWidth = maxWidth;
            // Height is taken from the drawn line width, e.g. a 60 px line reports 42 px; the
            // reported width is simply maxWidth.
            measuredHeight = layout.getLineWidth(0) * 0.7f;

        } else {

            int newWidth = (int)(maxWidth);
            // Horizontal labels truncate at maxWidth; the width is the actual line width and the
            // height comes from the text metrics.
            layout = new BoringLayout(text, paint, newWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, new BoringLayout.Metrics(), true, TextUtils.TruncateAt.END, newWidth);
            measuredWidth = layout.getLineWidth(0);
            measuredHeight = metrics.y;
        }

    }

    public void draw(Canvas canvas) {

        canvas.save();

        if(orientation == ROTATED){
            // The origin moves to the anchor, raised by half the height, and is rotated there; the
            // second translate happens in rotated space, so the line's end lands on the pivot.
            canvas.translate(position.x, position.y - measuredHeight/2);
            canvas.rotate(-45);
            canvas.translate(-layout.getLineWidth(0), -layout.getHeight());
            layout.draw(canvas);
        }else{
            // Centres the text horizontally on position.x and puts the layout's top half a height
            // below position.y.
            canvas.translate(position.x - measuredWidth/2, position.y + measuredHeight/2);
            layout.draw(canvas);
        }

        // Pairs with save so one label's transforms do not carry into the next label drawn on the
        // same canvas.
        canvas.restore();
    }


}
