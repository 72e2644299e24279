/*
 * A brush holding a style, a color and a hatch number. For style 2 the constructor paints a 16x16
 * tile that callers can repeat as a shader. Equality and hashing use the three stored values.
 */
package com.quaviza.drawing.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.quaviza.wmf.device.GdiBrush;

class BmpBrush extends StyleBase implements GdiBrush {

    private Bitmap bitmap;
    private int color;
    private int hatch;
    private int style;

    public BmpBrush(Document2 listener, int style, int color, int hatch) {
        super(listener);
        this.style = style;
        this.color = color;
        this.hatch = hatch;
        // Only style 2 gets a bitmap, so getBitmap returns null for every other style. The tile
        // starts fully transparent, so only the drawn lines carry color.
        if (style == 2) {
            this.bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            this.bitmap.eraseColor(0);
            Canvas canvas = new Canvas(this.bitmap);
            Paint paint = new Paint(1);
            paint.setColor(getColor());
            // Lines run from -1 to 16 so they cross the whole tile edge to edge: 0 is horizontal,
            // 1 is vertical, 2 and 3 are the two diagonals, and 4 and 5 are their crossed pairs.
            // Other hatch values leave the tile empty.
            switch (hatch) {
                case 0:
                    canvas.drawLine(-1.0f, 7.5f, 16.0f, 7.5f, paint);
                    return;
                case 1:
                    canvas.drawLine(7.5f, -1.0f, 7.5f, 16.0f, paint);
                    return;
                case 2:
                    canvas.drawLine(-1.0f, -1.0f, 16.0f, 16.0f, paint);
                    return;
                case 3:
                    canvas.drawLine(-1.0f, 16.0f, 16.0f, -1.0f, paint);
                    return;
                case 4:
                    canvas.drawLine(-1.0f, 7.5f, 16.0f, 7.5f, paint);
                    canvas.drawLine(7.5f, -1.0f, 7.5f, 16.0f, paint);
                    return;
                case 5:
                    canvas.drawLine(-1.0f, -1.0f, 16.0f, 16.0f, paint);
                    canvas.drawLine(-1.0f, 16.0f, 16.0f, -1.0f, paint);
                    return;
                default:
                    return;
            }
        }
    }

    public int getStyle() {
        return this.style;
    }

    public int getColor() {
        return StyleBase.toArgb(this.color);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Combines color, hatch and style as 31*(31*(31+color)+hatch)+style, matching the fields
     * compared in equals; with all three zero the result is 29791.
     */
    public int hashCode() {
        int prime = 31 * ((31 * ((31 * 1) + this.color)) + this.hatch);
        return prime + this.style;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BmpBrush other = (BmpBrush) obj;
        if (this.color != other.color) {
            return false;
        }
        if (this.hatch != other.hatch) {
            return false;
        }
        return this.style == other.style;
    }

    public String toString() {
        return "BmpBrush style :" + this.style + " color:" + this.color + " hatch:" + this.hatch;
    }
}
