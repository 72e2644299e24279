/*
 * Base for the sheet cell records. read fills row, column and format from the first six bytes and
 * hands the rest to readValue, which subclasses override along with getText and
 * getGeneralAlignment. The caller draws in passes: measure finds the width the text needs, draw
 * paints fill and grid, and drawClipped paints the text inside a clip width, honouring any column
 * set by clipAt.
 */
package com.quaviza.drawing.sax;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quaviza.e.chart.PaintPalette;
import com.quaviza.ooxml.RecordReader;
import com.quaviza.openxml.sax.Workbook;
import com.quaviza.openxml.sax.style.Style;

import java.io.IOException;

/**
 * A cell record of a sheet substream: row, column and cell format, then a value that the
 * subclasses read. This class itself reads an RSTRING record, whose text is a count and 8-bit
 * characters. kind is 0 for a single cell, 1 for a run of numbers and 2 for a run of blank cells;
 * runs give their cells through getCellAt.
 */
public class CellRecord {
    /**
     * Space kept between the text and each edge of the cell; measure adds it twice, so text 30
     * wide needs 34.
     */
    private static final float PADDING = 2.0F;

    public int kind = 0;

    protected int row;
    protected int col;
    protected int styleIndex;

    private float x;
    private float drawWidth;
    private float totalWidth;
    /**
     * Max value means no column clips this cell until clipAt sets one.
     */
    private int clipColumn = Integer.MAX_VALUE;
    private String text;

    public CellRecord() {
    }

    protected CellRecord(int row, int col, int styleIndex) {
        this.row = row;
        this.col = col;
        this.styleIndex = styleIndex;
    }

    /**
     * Reads the record body from the reader position, which follows the record header, up to
     * endOffset.
     */
    public void read(RecordReader reader, int endOffset) throws IOException {
        row = reader.readUnsignedShort();
        col = reader.readUnsignedShort();
        styleIndex = reader.readUnsignedShort();
        // A body with only the six header bytes has no value, and readValue is skipped.
        if (reader.getPosition() < endOffset) {
            readValue(reader, endOffset);
        }
    }

    protected void readValue(RecordReader reader, int endOffset) throws IOException {
        int count = reader.readUnsignedShort();
        // The count is cut to the bytes left: a count of 10 with 6 bytes left reads 6 characters.
        text = reader.readChars(Math.min(count, endOffset - reader.getPosition()), false);
    }

    /**
     * The text shown for the cell.
     */
    protected String getText(Workbook workbook) {
        return (text != null) ? text : "";
    }

    /**
     * Numbers and booleans take their general alignment from their type.
     */
    protected int getGeneralAlignment() {
        return Style.ALIGN_LEFT;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public int getEndCol() {
        return col;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    /**
     * A single cell answers only for its own column; runs override this to build a cell per
     * column.
     */
    public CellRecord getCellAt(int column) {
        return (column == col) ? this : null;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(float drawWidth) {
        this.drawWidth = drawWidth;
    }

    public float getTotalWidth() {
        return totalWidth;
    }

    /**
     * Stops the text's overflow at column: a cell at or right of it shows nothing.
     */
    public void clipAt(int column) {
        clipColumn = column;
    }

    public void measure(Workbook workbook) {
        String value = getText(workbook);
        // Empty text gets no padding and measures 0.
        totalWidth = (value.length() > 0) ? workbook.getStyleAt(styleIndex).textPaint.measureText(value) + 2 * PADDING : 0.0F;
    }

    /**
     * Fills the cell with its format's fill and outlines it when gridlines are shown.
     */
    public void draw(Canvas canvas, Workbook workbook, float x, float y, float width, float height, boolean gridVisible) {
        Style style = workbook.getStyleAt(styleIndex);
        RectF r = new RectF(x, y, x + width, y + height);
        // A fill colour of 0 paints no background, so the canvas shows through.
        if (style.fillColor != 0) {
            Paint fill = new Paint();
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(style.fillColor);
            canvas.drawRect(r, fill);
        }
        if (gridVisible) {
            canvas.drawRect(r, PaintPalette.getGridPaint());
        }
    }

    /**
     * Draws the text in a box width wide at (x, y), cut off clipWidth from x. Text wider than its
     * box starts at the box's left edge whatever the alignment.
     */
    public void drawClipped(Canvas canvas, Workbook workbook, float x, float y, float width, float height, float clipWidth) {
        String value = getText(workbook);
        // Nothing is drawn for empty text, for a column at or past the clip column, or when no
        // width is left to draw in.
        if ((value.length() == 0) || (col >= clipColumn) || (clipWidth <= 0.0F)) {
            return;
        }
        Style style = workbook.getStyleAt(styleIndex);
        Paint paint = style.textPaint;
        float textWidth = paint.measureText(value);
        // General alignment defers to the subclass: left here, right for numbers, centre for
        // booleans and errors.
        int alignment = (style.alignment == Style.ALIGN_GENERAL) ? getGeneralAlignment() : style.alignment;
        float textX = x + PADDING;
        // Alignment applies only when text plus padding fits: for width 50 and text 20, right
        // gives x+28 and centre x+15; text 48 wide (52 with padding) stays at x+2.
        if (textWidth + 2 * PADDING < width) {
            if (alignment == Style.ALIGN_RIGHT) {
                textX = x + width - PADDING - textWidth;
            } else if (alignment == Style.ALIGN_CENTER) {
                textX = x + (width - textWidth) / 2.0F;
            }
        }
        // The save and restore pair undoes the clip so later drawing is not clipped.
        canvas.save();
        canvas.clipRect(x, y, x + clipWidth, y + height);
        // The baseline sits the padding above the bottom, raised by the paint's descent so
        // descenders stay inside the row.
        canvas.drawText(value, textX, y + height - PADDING - paint.descent(), paint);
        canvas.restore();
    }
}
