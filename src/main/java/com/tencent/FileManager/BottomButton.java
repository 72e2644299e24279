/*
 * A compound view used as a bottom-bar button. It inflates the bottom_button layout into itself
 * and sets its own background. It takes an optional icon and label from the BottomButton styleable
 * attributes. It keeps its children's pressed and enabled states in step with its own.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BottomButton extends RelativeLayout
{
	private ImageView icon;
	private TextView label;
	
	public BottomButton(Context context)
	{
		this(context, null);
	}
	
	public BottomButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public BottomButton(Context context, AttributeSet attrs, int defcode)
	{
		super(context, attrs, defcode);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.bottom_button, this, true);
		
		
		icon = (ImageView)findViewById(R.id.buttonPicture);
		label= (TextView)findViewById(R.id.buttonText);
		
		this.setBackgroundResource(R.drawable.bottom_button_background);
		
		// Index 0 is read as a drawable and index 1 as text. Either may be missing, and then the
		// inflated layout's icon or label is left unchanged.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomButton);
        Drawable imageDrawable = typedArray.getDrawable(0);
        if (imageDrawable != null)
        	icon.setBackgroundDrawable(imageDrawable);
        CharSequence textE = typedArray.getText(1);
        if (textE != null)
        	label.setText(textE);
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
	    // Children look pressed when the button is pressed or only focused, so keyboard focus also
	    // highlights the icon and label.
	    dispatchSetPressed(isPressed() || isFocused());
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		
		// Passes the enabled state to every direct child so the icon and label also draw as
		// disabled.
		for (int i = 0; i < getChildCount(); i++)
			super.getChildAt(i).setEnabled(enabled);
	}
}
