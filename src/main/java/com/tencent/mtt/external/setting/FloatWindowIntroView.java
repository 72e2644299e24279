/*
 * Shows one remotely loaded image inside a setting page and sizes its height from a scale base
 * that follows screen orientation and full-screen mode. The constructor records the orientation
 * and full-screen flag, builds the image view, sets its height, adds it and starts loading. On a
 * configuration change the height is recomputed only when the orientation differs from the
 * recorded one.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowConfig;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.supportui.views.asyncimage.AsyncImageView;
import com.tencent.mtt.view.image.WebImageView;

final class FloatWindowIntroView extends SettingItemPage {

	private WebImageView imageView;
	
	private int orientation; //横竖屏标识
	private Context context;
	private Boolean fullScreenLayout = false;
    
	public FloatWindowIntroView(Context context, Bundle arg) {
		super(context);
        this.context = context;
        // 记录初始的orientation
        orientation = context.getResources().getConfiguration().orientation;
        // Read once here, so later resizes always take the branch chosen now, even if the
        // full-screen setting changes afterwards.
        fullScreenLayout = AppSettings.getInstance().isFullScreen();
        imageView = new WebImageView(this.getContext());
        imageView.setScaleType(AsyncImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must follow the setLayoutParams call above, because updateImageHeight edits the view's
        // existing params rather than creating new ones.
        updateImageHeight();
    	addView(imageView);
        imageView.setUrl("https://cdn.example/help/x5/float_window_introduction.png");
	}

	private void updateImageHeight() {
    	float ratio = 0;
    	// Landscape divides the device height and portrait the width; full-screen mode uses the
    	// content width of a new FunctionWindowConfig instead.
    	if (!fullScreenLayout) {
        	if(orientation == Configuration.ORIENTATION_LANDSCAPE) 
    		{
        		ratio = DeviceUtils.getHeight()/1080.0f;
        	}
    		else
    		{
    			ratio = DeviceUtils.getWidth()/1080.0f;
    		}
    	}
    	else {
    		FunctionWindowConfig fintent = new FunctionWindowConfig();
    		ratio = fintent.getContentWidth()/1080.0f;
    	}
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
    	// Height keeps the fixed proportion 2642 to 1080 of the scale base: a base of 540 gives
    	// ratio 0.5 and height 1321, and the int cast drops any fraction.
    	params.height = (int)(ratio * 2642);
    	imageView.setLayoutParams(params);  
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // Compares the context's current orientation, not newConfig, so any other configuration
        // change leaves the height as it is.
        if(orientation != context.getResources().getConfiguration().orientation) 
        {
        	orientation = context.getResources().getConfiguration().orientation;
        	updateImageHeight();
        }		
	}
	
}
