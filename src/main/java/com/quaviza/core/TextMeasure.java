/*
 * Measures a string's drawn width, rounded up, and uses the text size as its height; null or empty
 * text gives (0, 0).
 */
package com.quaviza.core;

import android.graphics.Paint;
import android.text.TextUtils;

public class TextMeasure {
	private static Paint paint = new Paint();
	
	public static IntPoint measure(String text, int textSize) {
		IntPoint result = new IntPoint(0, 0);
		
		if(!(TextUtils.isEmpty(text))) {
			paint.setTextSize(textSize);
			paint.setAntiAlias(true);
			
			result.x = (int)(Math.ceil(paint.measureText(text)));
			result.y = (int) paint.getTextSize();
		}
		
		return result;
	}
}
