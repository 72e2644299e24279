/*
 * Holds a brush's style, color and hatch as plain values for CanvasState.applyBrush. equals and
 * hashCode compare all three fields, so brushes with the same values match.
 */
package com.quaviza.drawing4;

import com.quaviza.render2.SubSession;

public class BmpBrush extends DrawElement implements SubSession
{
    private int style;  // brush style
    private int color; // brush color
    private int hatch; // brush hatch style
    
    public BmpBrush(int style, int color, int hatch) {
        super(null);
        this.style = style;
        this.color = color;
        this.hatch = hatch;
    }
    
    public int getStyle() {
        return this.style;
    }
    
    public int getColor() {
        return this.color;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.color;
        result = prime * result + this.hatch;
        result = prime * result + this.style;
        return result;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // a BmpBrush.
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final BmpBrush bmpBrush = (BmpBrush)o;
        return this.color == bmpBrush.color && this.hatch == bmpBrush.hatch && this.style == bmpBrush.style;
    }
    
    @Override
    public String toString() {
        return "BmpBrush style :" + this.style + " color:" + this.color + " hatch:" + this.hatch;
    }
    
    @Override
    public void reset()
    {
        // Style 1 is the value CanvasState.applyBrush treats as no brush, which paints
        // transparent. Color and hatch keep their values, and the hash code changes.
        this.style = 1;
    }
}
