/*
 * Text view that paints a filled blue rounded rectangle over its whole measured area, then draws
 * the text on top. The corner radius is half the height, so the ends are semicircular.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带蓝色圆角背景的文本框
 */
public class IpTextView extends TextView {
    private Paint paint;
	public IpTextView(Context context) {
		super(context);
	}

	public IpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// A new Paint is created on every draw.
		paint = new Paint();  
        paint.setColor(Color.BLUE); //设置画笔颜色  
        paint.setStyle(Paint.Style.FILL);//设置填充样式  
        RectF  localRectF=new RectF(0.0F, 0.0F, getMeasuredWidth(), getMeasuredHeight());//设置个新的长方形，扫描测量结果  
        // Example: measured height 40 gives radius 20 on both axes, a pill shape 40 px high.
        canvas.drawRoundRect(localRectF,getMeasuredHeight()/2,getMeasuredHeight()/2,this.paint);
        super.onDraw(canvas);
        canvas.restore();
	}
}
