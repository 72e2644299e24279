/*
 * Process-wide singleton owning one BroadcastReceiver for media mount, unmount, removal, shared
 * and scan-finished events. register attaches the receiver to the given context, and unregister
 * detaches it while silently swallowing any error, such as when it was never registered there.
 * listeners holds activities without duplicates.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class SdcardHandler {
	Context context;
	private BroadcastReceiver mediaReceiver = new MediaReceiver(this);
	boolean sdcardMounted = false;
	final List<Activity> listeners = new ArrayList<Activity>();

	private SdcardHandler() {

	}

	private static SdcardHandler instance;

	public static SdcardHandler getInstance() {
		if (instance == null) {
			instance = new SdcardHandler();
		}

		return instance;
	}

	public void register(Context context) {
		if (context != null) {
			this.context = context;

			IntentFilter iFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
			iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			iFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			iFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			iFilter.addAction(Intent.ACTION_MEDIA_SHARED);
			iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			// Media intents carry file: data, and a filter with no data scheme matches no intent
			// that has data.
			iFilter.addDataScheme("file");
			this.context.registerReceiver(mediaReceiver, iFilter);
		}
	}

	public void addListener(Activity activity) {
		if (!listeners.contains(activity)) {
			listeners.add(activity);
		}
	}

	public void removeListener(Activity activity) {
		listeners.remove(activity);
	}

	public void unregister(Context context) {
		try {
			if (context != null) {
				this.context = context;
				this.context.unregisterReceiver(mediaReceiver);
			}
		} catch (Exception e) {
		}
	}

}
