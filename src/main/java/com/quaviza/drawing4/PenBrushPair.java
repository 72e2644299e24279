package com.quaviza.drawing4;

public class PenBrushPair extends DrawElement
{
    private BmpPen pen2;
    private BmpBrush brush2;
    
    public PenBrushPair(final BmpPen pen2, final BmpBrush brush2) {
        super(null);
        this.pen2 = null;
        this.brush2 = null;
        this.pen2 = pen2;
        this.brush2 = brush2;
    }
    
    public BmpPen getPen() {
        return this.pen2;
    }
    
    /**
     * Either part may be null. The brush gets style 1, which applyBrush treats as no fill.
     */
    @Override
    public void reset() {
        if (this.pen2 != null) {
            this.pen2.reset();
        }
        if (this.brush2 != null) {
            this.brush2.reset();
        }
    }
}
