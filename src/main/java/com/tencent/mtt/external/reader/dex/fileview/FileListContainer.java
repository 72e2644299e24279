/*
 * Base type for a row of selectable items that reports the chosen index through
 * OnIndexSelectedListener. Every setter except setListener does nothing here and is left for
 * subclasses to override; the constructor stores only the context and the mode.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;

import com.tencent.mtt.view.layout.QBLinearLayout;

public class FileListContainer extends QBLinearLayout {

	public static interface OnIndexSelectedListener {
	    public void onIndexSelected(int index);
	}

	protected OnIndexSelectedListener listener = null;
	protected Context context = null;
	
	protected int mode = -1;

	public FileListContainer(Context context, int mode) {
	    super(context);
	    this.context = context;
	    this.mode = mode;	   
	}

	/**
	 * Always returns a ToolbarButton built from mode, editable and multiSelect, with the listener
	 * attached after construction.
	 */
	public static FileListContainer create(Context context, int mode, 
			OnIndexSelectedListener listener, boolean editable, boolean multiSelect) {	
		
		ToolbarButton view = new ToolbarButton(context, mode, editable, multiSelect);
		view.setListener(listener);
		return view;
	}

	public void setSpacing(int hSpace, int vSpace) {		
	}
	
	public void setItemVisible(int index, boolean visible) {		
	}

	public void setListener(OnIndexSelectedListener listener) {
	    this.listener = listener;
	}
	
	public void setEditable(boolean editable) {
	}

	public void setItemChecked(int index, boolean checked) {
	    //override by sub class
	}

	public void setMultiSelect(boolean multiSelect) {
	    //override by sub class
	}
}
