/*
 * View that draws one vertical line down its full height, using a colour resource.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VerticalSeparater extends View {
	private Paint paint = new Paint();

	public VerticalSeparater(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeparater(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(getContext().getResources().getColor(2131099664));
		// Because x is 0, the line sits on the leftmost pixel column and the rest of the view's
		// width is left undrawn.
		canvas.drawLine(0, 0, 0, getHeight(), paint);
		paint.setColor(getContext().getResources().getColor(R.color.lightblue));
	}
}
