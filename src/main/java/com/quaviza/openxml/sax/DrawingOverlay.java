/*
 * Reads a sheet's drawing records into the renderer's shapes list and draws those shapes over the
 * cells. readAt is called for each MSODRAWING record in stream order, with a DrawingReader that
 * keeps state across records. draw turns each anchor into sheet bounds the first time it is
 * needed, then fills and outlines the shapes that are visible.
 */
package com.quaviza.openxml.sax;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quaviza.ooxml.RecordReader;

/**
 * The drawing objects of a sheet, read from its MSODRAWING records and drawn over the cells.
 * Anchors are turned into sheet pixels when first drawn, once the rows are laid out.
 */
public class DrawingOverlay {
    /**
     * Owns the shapes list that readAt fills and draw walks, and computes anchor bounds.
     */
    private final SheetRenderer renderer;
    private final Workbook workbook;
    private final DrawingReader reader;
    private final Paint fillPaint = new Paint();
    private final Paint linePaint = new Paint();

    public DrawingOverlay(SheetRenderer renderer, Workbook workbook, DrawingReader reader) {
        this.renderer = renderer;
        this.workbook = workbook;
        // A null reader is replaced, so readAt always has a parser.
        this.reader = (reader != null) ? reader : new DrawingReader();
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Reads the MSODRAWING record at offset and returns the offset of the record after it.
     */
    public int readAt(int offset) {
        byte[] data = workbook.data;
        // The record header is 4 bytes: the type, then at offset+2 the body length.
        int start = offset + 4;
        // The parse range is clamped to the data, so a truncated last record is read only as far
        // as the bytes go.
        int end = Math.min(start + RecordReader.readUnsignedShort(data, offset + 2), data.length);
        reader.parse(data, start, end, renderer.shapes);
        // The returned offset uses the declared length; for example, offset 100 with length 30
        // gives body 104..134 and returns 134.
        return start + RecordReader.readUnsignedShort(data, offset + 2);
    }

    /**
     * Draws the shapes meeting bounds, in sheet coordinates.
     */
    public void draw(Canvas canvas, RectF bounds) {
        for (Object item : renderer.shapes) {
            SheetShape shape = (SheetShape)item;
            // Bounds are computed lazily because the row layout they depend on may not be ready at
            // read time.
            if (!shape.anchor.boundsSet) {
                renderer.computeBounds(workbook.data, shape.anchor);
            }
            // Shapes whose bounds could not be set, or that miss the visible area, are skipped.
            if (!shape.anchor.boundsSet || !RectF.intersects(shape.anchor, bounds)) {
                continue;
            }
            // The fill is drawn before the outline so the outline stays on top. Both reuse one
            // Paint each, with only the colour changed.
            if (shape.filled) {
                fillPaint.setColor(shape.fillColor);
                canvas.drawRect(shape.anchor, fillPaint);
            }
            if (shape.lined) {
                linePaint.setColor(shape.lineColor);
                canvas.drawRect(shape.anchor, linePaint);
            }
        }
    }
}
