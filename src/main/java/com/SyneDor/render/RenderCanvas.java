/*
 * A unit-scale ScaledCanvas carrying the layout state and an optional color filter that fills add
 * to their paints.
 */
package com.SyneDor.render;

import android.graphics.ColorMatrixColorFilter;

import com.SyneDor.layout.LayoutState;
import com.quaviza.canvas.ScaledCanvas;

public class RenderCanvas extends ScaledCanvas {

    public LayoutState state;
    public ColorMatrixColorFilter colorFilter;

    public RenderCanvas() {
        super();
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.state = null;
        this.colorFilter = null;
    }
}
