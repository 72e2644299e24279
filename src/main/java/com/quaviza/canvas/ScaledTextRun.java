/*
 * A TextRun that shares another run's FontStyle object, and whose applyTextScale doubles the
 * paint's horizontal scale when scaleText is set.
 */
package com.quaviza.canvas;

public class ScaledTextRun extends TextRun 
{
    public boolean scaleText = false;

    public ScaledTextRun(TextRun src)
    {
        super(src.getText());
        this.style = src.style;
    }

    @Override
    public void applyTextScale()
    {
        if(scaleText && paint != null)
        {
            paint.setTextScaleX((float)2.0f); 
        }

    }
}
