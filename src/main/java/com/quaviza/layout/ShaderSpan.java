/*
 * Character span that paints a run's text with a gradient shader sized to that run.
 */
package com.quaviza.layout;

import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.quaviza.render.Fill;
import com.quaviza.render.GradientFill;

class ShaderSpan extends CharacterStyle {

    private Fill fill;
    private int height;
    private int width;

    /**
     * Paragraph passes the run's measured text width and the font's descent minus ascent.
     */
    public ShaderSpan( Fill fill, int width, int height )
    {
        this.fill = fill;
        this.height = height;
        this.width = width;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {

        if (this.fill != null) {
            // The gradient rectangle starts at 0,0 and matches the run's measured size.
            RectF r = new RectF( 0f,0f, (float)this.width, (float)this.height );
            textPaint.setShader( ((GradientFill)this.fill).createShader( r, 0 ) );
        } else {
            // Runs without a fill also get this span, so their shader is reset to none.
            textPaint.setShader( null );
        }

    }
}
