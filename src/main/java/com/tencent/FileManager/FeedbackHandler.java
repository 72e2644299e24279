/*
 * Opens a fixed support web page in whatever app handles ACTION_VIEW for that address.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackHandler {
	
	FeedbackHandler(){
		
	}
	/**
	 * 打开反馈页面
	 */
	public static void openFeedback(Context fromContext){
		Uri uri = Uri.parse("http://support.example/g/s?aid=wapsupport&fid=703");
		// The context given must be able to start an activity.
		fromContext.startActivity(new Intent(Intent.ACTION_VIEW,uri));				
	}

}
