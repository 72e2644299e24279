/*
 * Draws a vertical index bar of A to Z plus "#" in equal-height rows. A touch or drag selects the
 * letter under the finger, highlights it, reports it to a LetterListener and shows it in an
 * optional TextView. Lifting or cancelling clears the selection and hides that TextView.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;

public class FileSideBar extends View
{
	
	/**
	 * Array order fixes the rows: row i draws LETTERS[i], and a touch maps its y back to the same
	 * index.
	 */
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", 
		"J", "K", "L", "M", "N", "O", "P", "Q", "R","S", "T", "U", "V", "W", "X", "Y", "Z", "#", };
	private TextView textView;
	private LetterListener listener;
	/**
	 * -1 means no letter is pressed; no row has that index, so none is drawn highlighted.
	 */
	private int selectedIndex = -1;
	private int normalColor;
    private int selectedColor;
    private Paint paint;
 
    public FileSideBar(Context context) {
        super(context);
        this.normalColor = MttResources.getColor(R.color.file_list_bg_color);
        this.selectedColor = MttResources.getColor(R.color.file_list_section_head_color);
        this.paint = new Paint();
    }
	
    public FileSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.normalColor = MttResources.getColor(R.color.file_list_bg_color);
        this.selectedColor = MttResources.getColor(R.color.file_list_section_head_color);
        this.paint = new Paint();
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a height of 550 gives 550 / 27 = 20 px per row, leaving 10 px empty at
		// the bottom.
		int singleHeight = height / LETTERS.length;
 
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(this.normalColor);  
			paint.setTypeface(Typeface.DEFAULT_BOLD);  
			paint.setAntiAlias(true);  
			// The paint is reset after each row, so every setting is reapplied per letter; size 20
			// is in raw pixels.
			paint.setTextSize(20);  
			if (i == this.selectedIndex) {
				paint.setColor(selectedColor);  
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;  
			// The baseline sits at the bottom of row i, so with 20 px rows "A" is drawn at y 20
			// and "B" at y 40.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);  
			paint.reset();
		}
 
	}
 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();  
		final float y = event.getY();  
		final int oldSelectedChar = this.selectedIndex;
		final LetterListener listener = this.listener;
		// y is taken as a share of the full height times 27: y 100 on a 540 px bar gives 100 / 540
		// * 27 = 5, which is "F". A y past the bottom gives 27 or more, which the range check
		// below skips.
		final int charIndex = (int) (y / getHeight() * LETTERS.length);  
	        
		switch (action) {  
		case MotionEvent.ACTION_UP :
		case MotionEvent.ACTION_CANCEL :
			this.selectedIndex = -1;
			invalidate();
			if (textView != null) {
				textView.setVisibility(INVISIBLE);
			}
			break;

		default :
			// Callbacks fire only when the letter changes, so dragging inside one row does not
			// repeat them.
			if (oldSelectedChar != charIndex) {
				if (charIndex >= 0 && charIndex < LETTERS.length) {
					if (listener != null) {
						listener.onLetterChanged(LETTERS[charIndex]);
					}
					if (textView != null) {
						textView.setText(LETTERS[charIndex]);
						textView.setVisibility(VISIBLE);
					}
					this.selectedIndex= charIndex;
					invalidate();
				}
			}
			break; 
		}
		// Every event is consumed, so the bar keeps receiving the whole gesture.
		return true;
	}
 
	public void setOnTouchingLetterChangedListener(LetterListener listener) {
		this.listener = listener;
	}
 
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

}
