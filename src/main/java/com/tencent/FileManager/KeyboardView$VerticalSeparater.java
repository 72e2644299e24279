/*
 * Draws a two-pixel vertical divider: a grey line at x 0 and a white line at x 1, each the full
 * height of the view.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 定义分隔条显示效果
 */
public class KeyboardView$VerticalSeparater extends View {
    /**
     * Shared by both lines; the color is reset before each line is drawn.
     */
    private Paint paint = new Paint();

	public KeyboardView$VerticalSeparater(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.rgb(194, 197, 199));
		canvas.drawLine(0.0F, 0.0F, 0.0F, this.getHeight(), paint); 
		paint.setColor(Color.WHITE);
		canvas.drawLine(1.0F, 0.0F, 1.0F , this.getHeight(), paint); 
	}
}
