package com.quaviza.canvas;

import android.graphics.Canvas;

import com.quaviza.render.Page;

/**
 * Canvas carrying scale factors, which default to 1 (no scaling), and an optional Page. The no-arg
 * constructor leaves renderState null.
 */
public class EmptyStyle extends Canvas {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public Page renderState = null;
    public EmptyStyle(){
        super();
    }

    public EmptyStyle(Page state){
        super();
        renderState = state;
    }
}
