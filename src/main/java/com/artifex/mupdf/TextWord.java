package com.artifex.mupdf;

import android.graphics.RectF;

public class TextWord extends RectF implements Cloneable {
    public String cS = new String();

    /**
     * Widens the bounds to cover tc and appends its character to cS.
     */
    public void a(TextChar tc) {
        super.union(tc);
        cS = cS.concat(new String(new char[]{tc.c}));
    }

    @Override
    protected Object clone() {   //复制文字块
        TextWord tw = new TextWord();
        tw.set(this);
        tw.cS = cS;
        return tw;
    }
}
