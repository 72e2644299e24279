/*
 * Pairs a ScaledCanvas with the Page it draws, set only through the one-argument constructor or
 * the public field.
 */
package com.quaviza.canvas;

import com.quaviza.render.Page;

/**
 * Canvas carrying the scale factors of ScaledCanvas, which default to 1 (no scaling), and an optional Page. The no-arg
 * constructor leaves renderState null.
 */
public class PageCanvas extends ScaledCanvas {
    public Page renderState = null;
    public PageCanvas(){
        super();
    }

    public PageCanvas(Page state){
        super();
        renderState = state;
    }
}
