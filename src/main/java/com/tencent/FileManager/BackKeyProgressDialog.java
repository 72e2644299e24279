package com.tencent.FileManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyProgressDialog extends ProgressDialog 
{
	private Context context;
	
	public BackKeyProgressDialog(Context context) {
		super(context);
		
		this.context = context;
	}
	
	/**
	 * Back only raises the paste and delete cancel flags and returns true, so the dialog stays
	 * open until the running task sees a flag and ends.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SDCardUI.pasteCancelled = true;
			SDCardUI.deleteCancelled = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		
		
		return ret;
	}
	
	@Override
	public void show() {
		// The cancel button is set on each show; clicking it raises the paste and delete cancel
		// flags and dismisses the dialog.
		setButton(BackKeyProgressDialog.BUTTON_NEGATIVE, context.getText(R.string.cancel), cancelListener);
		super.show();
	}
	
	private OnClickListener cancelListener = new OnClickListener()
	{
		public void onClick(DialogInterface dialog, int which)
		{
			SDCardUI.pasteCancelled = true;
			SDCardUI.deleteCancelled = true;
			
		}
	};	
}
