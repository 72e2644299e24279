/*
 * Abstract mark drawn at one end of a line; each subclass supplies its own shape using the given
 * paint.
 */
package com.quaviza.xlsx.archive;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * A mark drawn at one end of a line (arrow head, oval, ...), at the end point and along the
 * line's direction there.
 */
public abstract class LineDecoration {

    public abstract void draw(Canvas canvas, Point end, float angle, Paint paint);
}
