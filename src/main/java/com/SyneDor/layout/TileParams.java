/*
 * Offset, scale and per-axis tile modes for a tiled shader; the defaults are no offset, unit scale
 * and repeat on both axes.
 */
package com.SyneDor.layout;

import android.graphics.Shader;

public class TileParams {
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public Shader.TileMode tileX;
    public Shader.TileMode tileY;

    public TileParams() {
        super();
        this.offsetX = 0;
        this.offsetY = 0;
        this.scaleX = 1;
        this.scaleY = 1;
        this.tileX = Shader.TileMode.REPEAT;
        this.tileY = Shader.TileMode.REPEAT;
    }
}
