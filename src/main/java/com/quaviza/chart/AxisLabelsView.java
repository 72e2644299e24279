/*
 * Lays out a row of category-axis labels across the view's width. onMeasure splits the width into
 * equal units, one per data label, and picks a step so that only every step-th label is shown. It
 * then builds an AxisLabel for each shown label and sets the view height to the tallest label plus
 * padding. If any label is too wide for its slot, all labels are rotated. onLayout and onDraw rely
 * on the labels array and unitWidth from onMeasure, and setData and setConfig must be called
 * first.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Point;

import com.quaviza.chart.data.AxisLabels;
import com.quaviza.chart.data.SeriesData;
import com.quaviza.ui.BaseComponentView;
import android.view.View;
import com.quaviza.format.NumberUtil;

public class AxisLabelsView extends BaseComponentView {

    private AxisLabels data;
    private SeriesData config;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 10;
    private int paddingBottom = 10;

    private float unitWidth = 0;
    private int step = 1;
    private AxisLabel[] labels;
    private static int minSpacing = 40;

    public void setData(AxisLabels data) {
        this.data = data;
    }

    public void setConfig(SeriesData config) {
        this.config = config;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        View.MeasureSpec.getSize(heightMeasureSpec);

        int totalLabels = data.getLabelCount();

        if(totalLabels > 0){
            // Integer division before the float assignment, e.g. width 300 over 7 labels gives 42,
            // not 42.86; with no labels unitWidth keeps its previous value.
            unitWidth = (widthSize - paddingLeft - paddingRight)/totalLabels;
        }

        int columnCount = config.getColumnCount();

        step = columnCount;

        // Only a single-column series thins out labels, e.g. unitWidth 15 gives step (int)(40/15)
        // = 2.
        if(columnCount == 1 && unitWidth < minSpacing){
            step = (int)(minSpacing/unitWidth);
        }

        int c = 0;
        int labelCount = 0;
        // Counts ceil(totalLabels / step) shown labels, e.g. 10 labels with step 3 gives 4, at
        // indices 0, 3, 6, 9.
        while(c < totalLabels){
            c += step;
            labelCount++;
        }

        // Each shown label may span the step units it stands for.
        float maxWidth = unitWidth * step;
        labels = new AxisLabel[labelCount];
        int j = 0;
        boolean maxWidthReached = false;
        for(int i = 0; i < labelCount; i++, j += step){

            labels[i] = new AxisLabel();
            labels[i].setMaxWidth(maxWidth);
            // Box width is a quarter of the container height and only affects rotated labels.
            labels[i].setBoxWidth(getContainer().getHeight() * 0.25f);
            labels[i].setText(NumberUtil.formatWithSuffix(data.getLabel(j), config.getName()));
            // One overflowing label is enough to switch every label to rotated in the next loop,
            // so all labels share one orientation.
            maxWidthReached = maxWidthReached || labels[i].exceedsMaxWidth();

        }

        for(int i = 0; i < labelCount; i++){
            if(maxWidthReached){
                labels[i].setOrientation(AxisLabel.ROTATED);
            }else{
                labels[i].setOrientation(AxisLabel.HORIZONTAL);
            }
            labels[i].measure();
        }

        int labelHeight = 0;

        for(int i = 0; i < labelCount; i++){

            if(labels[i].getHeight() > labelHeight){
                labelHeight = (int)labels[i].getHeight();
            }
        }

        setMeasuredDimension(widthSize, labelHeight + paddingTop + paddingBottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int i = 0;
        int j = 0;

        double x, y;

        while(i < labels.length){

            // Centres each label on the unit of its data index, e.g. j = 3 with unitWidth 42 gives
            // x = 147; y is the vertical middle.
            x = (j + 0.5) * unitWidth;
            y = getHeight()/2;

            labels[i].setPosition(new Point((int)x, (int)y));

            i++;
            j += step;

        }


    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        canvas.save();
        // Positions from onLayout exclude padding, so the padding offset is applied here for all
        // labels at once.
        canvas.translate(paddingLeft, paddingTop);
        for(AxisLabel label : labels){
            label.draw(canvas);
        }
        canvas.restore();
    }
}
