/*
 * Activity shown when no SD card is available. It publishes itself through a static accessor and
 * keeps SdcardHandler's media receiver registered while visible, unregistering it in onStop.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class NoSdcardView extends Activity {
	private static Context activityContext = null;

	public static Context getActivityContext() {
		return activityContext;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_sdcard_layout);
		activityContext = this;
		SdcardHandler.getInstance().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on resume because onStop unregisters it.
		SdcardHandler.getInstance().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdcardHandler.getInstance().unregister(this);
	}

}
