package com.quaviza.drawing4;

import com.quaviza.render2.SubSession;

/**
 * Hash and equality use style, color and hatch together, so reset, which changes style, also
 * changes the hash of a stored brush.
 */
public class BmpBrush extends DrawElement implements SubSession
{
    private int style;  // brush style
    private int color; // brush color
    private int hatch2; // brush hatch style
    
    public BmpBrush(int style, int color, int hatch2) {
        super(null);
        this.style = style;
        this.color = color;
        this.hatch2 = hatch2;
    }
    
    public int getStyle() {
        return this.style;
    }
    
    public int getColor() {
        return this.color;
    }
    
    @Override
    public int hashCode() {
        final int n = 31;
        int n2 = 1;
        n2 = n * n2 + this.color;
        n2 = n * n2 + this.hatch2;
        n2 = n * n2 + this.style;
        return n2;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final BmpBrush bmpBrush = (BmpBrush)o;
        return this.color == bmpBrush.color && this.hatch2 == bmpBrush.hatch2 && this.style == bmpBrush.style;
    }
    
    @Override
    public String toString() {
        return "BmpBrush style :" + this.style + " color:" + this.color + " hatch:" + this.hatch2;
    }
    
    @Override
    public void reset()
    {
        // Style 1 is what CanvasState.applyBrush treats as no fill, so a reset brush paints
        // nothing.
        this.style = 1;
    }
}
