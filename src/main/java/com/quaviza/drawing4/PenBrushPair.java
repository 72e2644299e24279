/*
 * Groups a pen and a brush so that reset passes to each of them, skipping whichever one is null.
 */
package com.quaviza.drawing4;

public class PenBrushPair extends DrawElement
{
    private BmpPen pen;
    private BmpBrush brush;
    
    public PenBrushPair(final BmpPen pen, final BmpBrush brush) {
        super(null);
        this.pen = null;
        this.brush = null;
        this.pen = pen;
        this.brush = brush;
    }
    
    public BmpPen getPen() {
        return this.pen;
    }
    
    @Override
    public void reset() {
        if (this.pen != null) {
            this.pen.reset();
        }
        if (this.brush != null) {
            this.brush.reset();
        }
    }
}
