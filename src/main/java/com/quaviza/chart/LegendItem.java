/*
 * Draws one legend row: a marker icon followed by the row's text, which wraps to a width taken
 * from the page width through the holder. onMeasure builds the StaticLayout and works out the text
 * offset. onDraw draws the marker and then the text at that offset, so measuring must come first.
 * index selects the row in the shared PlotState.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.chart.data.Marker;
import com.quaviza.chart.data.PlotState;
import com.quaviza.widget.Widget;

public class LegendItem extends Widget {
	private PlotState model = null;
	
	/**
	 * The row in the PlotState; it also picks the marker type when the row's type is -2.
	 */
	private int index;

	private StaticLayout textLayout;

	public LegendItem(PlotState legend) {
		this.setModel(legend);
	}

	public void setModel(PlotState legend) {
		this.model = legend;	
	}
	
	 /**
	  * Pixel spacing; topPadding is used as the horizontal gap in front of the marker.
	  */
	 private int iconSize = 20;
	 private int topPadding = 20;
	 private int gap = 10;
	 private int rightPadding = 20;
	 
	 /**
	  * Set in onMeasure; markerY and textY stay 0.
	  */
	 private int markerX = 0;
	 private int markerY = 0;
	 private int textX = 0;
	 private int textY = 0;
	 
	public void setIndex(int index2) {
		this.index = index2;
	}

	
	public int getIndex() {
		return this.index;
	}
	
	/**
	 * 30 percent of the page width: a width of 1000 gives 300, and no holder gives 0.
	 */
	private int getMaxWidth() {
		if(getHolder() == null) {
			return 0;
		}
		return getHolder().getWidth() * 3/10;
	}
	 
     private int markerType() {
    	 int type = -1;
    	 // Without a row for this index the type stays -1.
    	 if( this.model.getRowCount() > index) {
    		 type = this.model.getRow(index).type;
    	 }

            if ( type == -2) {
            	type = Marker.wrapIndex(this.getIndex());
            }

            return type;
	     }
	 
	 private boolean hasMarker() {
		 return true;
	 }
	 
	 /**
	  * Without a usable bounds width: 300 - 20 - 20 - 10 - 20 = 230. With bounds.w 0.25 on a page
	  * 1000 wide: 250 - 70 = 180.
	  */
	 private int textWidth() {
		 if(model.getBounds() == null || Float.isNaN(model.getBounds().w)) {
			 if(this.hasMarker()) {
				 return getMaxWidth() - topPadding - iconSize - gap - rightPadding;
			 } 
			return getMaxWidth() - gap - rightPadding;
		 } 
		 
		 if(getHolder() == null) {
			 return 0;
		 } 
		 if(this.hasMarker()) {
			 return (int)(getHolder().getWidth() * model.getBounds().w) - topPadding - iconSize - gap - rightPadding;
		 }
		 return (int)(getHolder().getWidth() * model.getBounds().w) - gap - rightPadding;
	 }
	 
	public void drawMarker(Canvas canvas) {
		if(this.hasMarker()) {
			if(this.textLayout == null) {
				return;
			}
			// Centers the marker on the first line by using half of that line's bottom.
			float height = this.textLayout.getLineBottom(0);
			int mtype = this.markerType();
			
            Marker mark =  new Marker(markerX, markerY + height/2.0f, mtype, this.model.getRow(index).fill, iconSize);
            mark.draw(canvas);
		}
	}

    @Override
    public void onMeasure(
        int widthMeasureSpec,
        int heightMeasureSpec) 
    {

    	// A legend with no rows measures 0 by 0.
    	if (this.model.getRowCount() == 0) {    		
    		setMeasuredDimension(0, 0);
    		return;
        }
    	
    	int mWidth = 0;
        int mHeight = 0;
        
        int startOffset = 0;
        
    	if(this.hasMarker()) {
    		markerX = topPadding;
    		startOffset += iconSize + topPadding;
    	}

    	textX = gap + startOffset;
        
        CharSequence str = this.model.getRow(index).text;

        TextPaint tp = new TextPaint();
        tp.setAntiAlias(true);
        
        tp.setTextSize(this.model.getMaxRows() );
                            
        // Empty text builds no new layout; if none was built before, the item measures 0 by 0.
        if (!TextUtils.isEmpty(str)) 
            textLayout = new StaticLayout(str, tp, textWidth(),
            		Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        
        if( textLayout == null || textLayout.getLineCount() == 0) {
        	setMeasuredDimension(0, 0);
            return ;
        }

        // One line measures its real text width; wrapped text takes the full maximum width.
        if( textLayout.getLineCount() == 1) {
        	mWidth =(int) textLayout.getPrimaryHorizontal(textLayout.getText().length());
        	
    		 mHeight = textLayout.getHeight();
        } else {
        	mWidth = getMaxWidth();
       	 mHeight = textLayout.getHeight();
        }
        
        mWidth += textX + rightPadding;
         
         
        setMeasuredDimension(mWidth, mHeight);
    }
    
    @Override
	public void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	 canvas.save();
     	this.drawMarker(canvas);
    	 
    	canvas.translate(textX, textY);
    	 if(textLayout != null) {
    		 textLayout.draw(canvas);
    	 }
    	 canvas.restore();
	}
    
     
}
