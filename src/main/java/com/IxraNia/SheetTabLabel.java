/*
 * Text view for one sheet tab that holds its owning XLSXSheetTabView and a package-set index
 * returned by getIndex; measuring is left unchanged to TextView.
 */
package com.IxraNia;

import android.content.Context;
import android.widget.TextView;

class SheetTabLabel extends TextView {
    int    index;
    final  XLSXSheetTabView owner;
	public SheetTabLabel(XLSXSheetTabView owner,Context context){
    	super(context);
    	this.owner=owner;
    }
	public int getIndex() {
		return index;
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
