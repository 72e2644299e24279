/*
 * Draws storage as a ring of arcs, one per added segment in the order added. Each arc's angle is
 * its share of the total of all segments, starting from the top and going clockwise. The colours
 * come from the same type mapping as the list rows. The centre text is exactly what setCenterInfo
 * supplied.
 */
package com.zalrovia.openmaster.base.ui.storagedetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring of the storage, one arc per type in the order added, sized by its share; the middle
 * shows the free share in percent over the free and total sizes.
 */
public class StorageSizePieChart extends View {

    private static final int[] COLORS = { Color.rgb(0x9E, 0x9E, 0x9E), Color.rgb(0x42, 0x85, 0xF4),
            Color.rgb(0xF4, 0xB4, 0x00), Color.rgb(0x8E, 0x24, 0xAA), Color.rgb(0xDB, 0x44, 0x37),
            Color.rgb(0x0F, 0x9D, 0x58), Color.rgb(0x00, 0xAC, 0xC1), Color.rgb(0xFF, 0x70, 0x43) };

    private final List<Byte> types = new ArrayList<Byte>();
    private final List<Long> sizes = new ArrayList<Long>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;
    private String usedText = "";
    private String totalText = "";

    public StorageSizePieChart(Context context) {
        super(context);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(MttResources.getColor(R.color.list_text_color));
    }

    static int colorOf(byte type) {
        // Type 10 gets the last colour, reserved for it alone. Other types cycle through the first
        // seven by remainder; for example 3 maps to index 3 and 8 maps to index 1. A negative type
        // would give a negative index and throw.
        return type == 10 ? COLORS[COLORS.length - 1] : COLORS[type % (COLORS.length - 1)];
    }

    /**
     * None of these setters asks for a redraw, so call them before the view is first drawn or
     * invalidate afterwards.
     */
    public void setCenterInfo(int percent, String usedText, String totalText) {
        this.percent = percent;
        this.usedText = usedText;
        this.totalText = totalText;
    }

    public void addSegment(byte type, long size) {
        types.add(type);
        // Negative sizes count as 0. Each call appends, and nothing here clears the lists, so
        // adding a type twice draws two arcs.
        sizes.add(Math.max(0, size));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight());
        // The ring fits the largest centred square. Its oval is inset by half the stroke, so the
        // thick line stays inside the view. For a 400×300 view, the side is 300 and the stroke
        // 37.5, giving an oval from (68.75, 18.75) to (331.25, 281.25).
        float stroke = side / 8;
        arcPaint.setStrokeWidth(stroke);
        oval.set((getWidth() - side) / 2 + stroke / 2, (getHeight() - side) / 2 + stroke / 2,
                (getWidth() + side) / 2 - stroke / 2, (getHeight() + side) / 2 - stroke / 2);
        long sum = 0;
        for (long s : sizes) {
            sum += s;
        }
        float start = -90;
        // The sum > 0 check skips all arcs when every size is 0, which avoids dividing by zero.
        for (int i = 0; sum > 0 && i < sizes.size(); i++) {
            // With sizes 1 and 3, the sum is 4, so the arcs sweep 90° and then 270°, starting at
            // -90°, which is the top of the ring.
            float sweep = 360f * sizes.get(i) / sum;
            arcPaint.setColor(colorOf(types.get(i)));
            canvas.drawArc(oval, start, sweep, false, arcPaint);
            start += sweep;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        textPaint.setTextSize(side / 6);
        // The drawing y is the text baseline, so the percent sits just above the centre and the
        // sizes line sits side/8 below it.
        canvas.drawText(percent + "%", cx, cy, textPaint);
        textPaint.setTextSize(side / 14);
        canvas.drawText(usedText + " / " + totalText, cx, cy + side / 8, textPaint);
    }
}
