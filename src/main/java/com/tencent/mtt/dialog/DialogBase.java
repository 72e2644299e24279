/*
 * Extends the platform Dialog so that show and dismiss report to one DialogEventListener, and so
 * that, half a second after dismissal, the window callback and content view can be detached. The
 * remaining flags are only stored and returned here for other code to read.
 */
package com.tencent.mtt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

public class DialogBase extends Dialog
{
	public Handler mHandler;
	boolean mShowingFilter = false;
	DialogEventListener mListener = null;
	boolean mCloseWhenOpenUrl = true;
	boolean mColseWhenOhterShow = true;
	public boolean mRecycleAtOnce = true;
	View __realContentView = null;
	public Context mContext;
	public DialogBase(Context context)
	{
		this(context, android.R.style.Theme_Dialog);
	}
	
	public DialogBase(Context context, int theme)
	{
		super(context, theme);
		mContext = context;
		initFeature();
	}
	
	public DialogBase(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
        mContext = context;
        initFeature();
	}
	
	@Override
	public void dismiss()
	{
		// If the platform dismiss throws IllegalArgumentException, it is ignored so that the
		// listener is still told and release is still scheduled.
		try{
			super.dismiss();
		}catch (IllegalArgumentException e) {
		}
		if(mListener != null)
			mListener.onDialogClosed(this);

		// mHandler is created in initFeature, which every constructor calls; an override of
		// initFeature must keep creating it. release runs on the main thread 500 ms after
		// dismissal.
		mHandler.postDelayed(new Runnable() 
		{	
			@Override
			public void run() 
			{
				release();
			}
		}, 500);
	}
	
	public void enableControl(boolean p_CloseWhenOpenUrl, boolean p_ColseWhenOhterShow)
	{
		mCloseWhenOpenUrl = p_CloseWhenOpenUrl;
		mColseWhenOhterShow = p_ColseWhenOhterShow;
	}
	
	public void enableShowingFilter(boolean showingFilter)
	{
		mShowingFilter = showingFilter;
	}
	
	public boolean getCloseWhenOpenUrl()
	{
		return mCloseWhenOpenUrl;
	}
	
	public boolean getColseWhenOhterShow()
	{
		return mColseWhenOhterShow;
	}
	
	public DialogEventListener getDialogEventListener(){
		return mListener;
	}
	
	protected void initFeature()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		mHandler = new Handler(Looper.getMainLooper());
	}
	
	public boolean needFilter(){
		return mShowingFilter;
	}
	
	/**
	 * Does nothing unless mRecycleAtOnce is set; otherwise it clears the window callback only if
	 * it still points at this dialog, and removes the view passed to setContentView from its
	 * parent.
	 */
	void release()
	{
		if(mRecycleAtOnce){
			Window win = getWindow();
			if (win != null && win.getCallback() == this) {
				win.setCallback(null);
			}
			if (__realContentView != null) {
				ViewParent parent = __realContentView.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(__realContentView);
				}
				__realContentView = null;
			}
		}
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Only this View overload records the view, so content set another way is never detached
		// by release.
		__realContentView = view;
	}
	
	public void setDialogEventListener(DialogEventListener listener){
		mListener = listener;
	}
	
	@Override
	public void show() {
		super.show();
		
		if(mListener != null)
			mListener.onDialogShow(this);
	}
	
	

}
