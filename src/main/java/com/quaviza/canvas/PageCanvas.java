package com.quaviza.canvas;

import com.quaviza.render.Page;

/**
 * Canvas carrying the scale factors of ScaledCanvas, which default to 1 (no scaling), and an optional Page. The no-arg
 * constructor leaves page null.
 */
public class PageCanvas extends ScaledCanvas {
    public Page page = null;
    public PageCanvas(){
        super();
    }

    public PageCanvas(Page state){
        super();
        page = state;
    }
}
