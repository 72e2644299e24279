/*
 * Shows the chart title as bold black text from a ChartLabel model. onMeasure builds a centred
 * StaticLayout at full width and takes its height, capped to the available height, as the view
 * height. It measures to zero size when there is no model or the title is empty. When the model
 * has a host, the layout is rebuilt after the height is taken: it is wrapped to a fraction of the
 * width if host.w is set, or left-aligned if the title fits on one line. draw translates and clips
 * to a region, either the middle three quarters of the view or one derived from host fractions of
 * the container size.
 */
package com.quaviza.chart;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.TextAppearanceSpan;

import com.quaviza.chart.data.ChartLabel;
import com.quaviza.ui.BaseView;
import android.view.View;

/**
 * 显示图表的标题
 */
public class ChartTitleView extends BaseView {


    /**
     * Built in onMeasure and read in draw; stays null until a non-empty title has been measured.
     */
    protected StaticLayout titleLayout;

    private ChartLabel model = null;

    public void setModel(ChartLabel model){
        this.model = model;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        if (model != null && !TextUtils.isEmpty(model.getTitle())) {

            SpannableStringBuilder titleText = createCenteredTitle();
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setTextSize(model.getTextSize());
            titleLayout = new StaticLayout(titleText, paint, widthSize, Layout.Alignment.ALIGN_CENTER, 1, 0,false);

            int height = 0;
            if (titleLayout != null && titleLayout.getLineCount() > 0) {
                // The view height comes from this first centred, full-width layout; later rebuilds
                // do not change it, e.g. a 40 px layout with 30 px available gives 30.
                height = Math.min(titleLayout.getHeight(), heightSize);
            }

            if (model.getHost() != null) {
                // NaN marks an unset host value; otherwise w is a fraction of the width, e.g.
                // width 800 with w 0.5 wraps at 400 px.
                if (!Float.isNaN(model.getHost().w)) {
                    float width = widthSize * model.getHost().w;
                    titleLayout = new StaticLayout(titleText, paint, (int) width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
                } else if (titleLayout != null && titleLayout.getLineCount() == 1) {
                    titleText = createTitle(Layout.Alignment.ALIGN_NORMAL);
                    titleLayout = new StaticLayout(titleText, paint, widthSize, Layout.Alignment.ALIGN_NORMAL, 1, 0,false);
                }
            }

            setMeasuredDimension(widthSize, height);
        }else{
            //No data
            setMeasuredDimension(0, 0);
        }

    }

    @Override
    public void draw(Canvas canvas) {

        // A zero-sized view draws nothing, not even its background.
        if(getWidth() == 0 || getHeight() == 0){
            return;
        }

        super.draw(canvas);

        canvas.save();

        try {

            if (model.getHost() != null) {
                if (titleLayout != null) {
                    // Default area starts an eighth of the width in and spans three quarters of
                    // it, e.g. width 800 gives tx 100 and cw 600.
                    float cw = (getWidth() * 3) / 4;
                    float ch = getHeight();
                    float tx = (getWidth() / 8);
                    float ty = 0;

                    // Each host field left as NaN keeps its default, while a set field scales the
                    // container size, e.g. container width 1000 with host.x 0.1 gives tx 100; the
                    // clip height comes from host.top.
                    if (!Float.isNaN(model.getHost().w)) {
                        cw = getContainer().getWidth() * model.getHost().w;
                    }

                    if (!Float.isNaN(model.getHost().top)) {
                        ch = getContainer().getHeight() * model.getHost().top;
                    }

                    if (!Float.isNaN(model.getHost().x)) {
                        tx = getContainer().getWidth() * model.getHost().x;
                    }

                    if (!Float.isNaN(model.getHost().y)) {
                        ty = getContainer().getHeight() * model.getHost().y;
                    }

                    canvas.translate(tx, ty);
                    // Clipping after the translate puts the rectangle in title coordinates, so
                    // text beyond cw or ch is cut off.
                    canvas.clipRect(new RectF(0, 0, cw, ch));
                    titleLayout.draw(canvas);
                }

            } else {
                if (titleLayout != null) {

                    float tx = (getWidth() / 8);
                    float cw = (getWidth() * 3) / 4;
                    float ch = getHeight();

                    canvas.translate(tx, 0);
                    canvas.clipRect(new RectF(0, 0, cw, ch));

                    titleLayout.draw(canvas);
                }
            }

        } catch (Exception e) {
        }

        // Runs after the try block, so the canvas is restored even when an exception inside it was
        // discarded.
        canvas.restore();

    }

    /**
     * Returns null for an empty title; otherwise bold, black text at the model's text size with
     * the given alignment spans the whole title, and text inserted at its start would also take
     * the spans.
     */
    public SpannableStringBuilder createTitle(Layout.Alignment alignment){

        SpannableStringBuilder titleText = null;
        String title = model.getTitle();

        if(!TextUtils.isEmpty(title)){

            titleText = new SpannableStringBuilder(title);
            ColorStateList foreground = ColorStateList.valueOf(Color.BLACK);
            int textSize = model.getTextSize();

            titleText.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, textSize, foreground, foreground),
                    0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            titleText.setSpan(new AlignmentSpan.Standard(alignment),
                    0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return titleText;
    }

    /**
     * Used by onMeasure for the first layout, whose height sets the view height.
     */
    public SpannableStringBuilder createCenteredTitle(){
        return createTitle(Layout.Alignment.ALIGN_CENTER);
    }

}
