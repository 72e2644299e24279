/*
 * A DrawingTransform whose copyFrom copies another transform's position, size, flips, rotation,
 * offsets and scales field by field, while drawing is left to the base class.
 */
package com.SyneDor.layout;

import android.graphics.Canvas;

public class ClonedShape extends DrawingTransform {

    public ClonedShape() {
        super();
    }

    @Override
    public void copyFrom(DrawingTransform t) {
        this.x = t.x;
        this.y = t.y;
        this.height = t.height;
        this.width = t.width;
        this.flipX = t.flipX;
        this.flipY = t.flipY;
        this.rotation = t.rotation;
        this.offsetX = t.offsetX;
        this.offsetY = t.offsetY;
        this.scaleX = t.scaleX;
        this.scaleY = t.scaleY;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
