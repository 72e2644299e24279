package com.artifex.mupdf;

import android.graphics.RectF;

public class TextWord extends RectF implements Cloneable {
    public String text = new String();

    /**
     * Widens the bounds to cover tc and appends its character to text.
     */
    public void add(TextChar tc) {
        super.union(tc);
        text = text.concat(new String(new char[]{tc.c}));
    }

    @Override
    protected Object clone() {   //复制文字块
        TextWord tw = new TextWord();
        tw.set(this);
        tw.text = text;
        return tw;
    }
}
