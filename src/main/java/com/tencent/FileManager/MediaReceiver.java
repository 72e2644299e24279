/*
 * A broadcast receiver for card state that updates the shared SdcardHandler. sdcardMounted follows
 * the last event, and listeners holds the activities to close when the card goes away.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Follows the card state: losing the card closes the listening pages and shows NoSdcardView;
 * a mounted card closes NoSdcardView and opens the file manager again.
 */
class MediaReceiver extends BroadcastReceiver {
	private final SdcardHandler handler;

	MediaReceiver(SdcardHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
			handler.sdcardMounted = true;
			Context noCard = NoSdcardView.getActivityContext();
			// Only a live NoSdcardView activity is replaced. CLEAR_TOP brings an existing
			// FileManager in the task to the front and clears the screens above it, instead of
			// stacking a new one.
			if (noCard instanceof Activity && !((Activity) noCard).isFinishing()) {
				Intent i = new Intent(noCard, FileManager.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				noCard.startActivity(i);
				((Activity) noCard).finish();
			}
		} else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
				|| Intent.ACTION_MEDIA_REMOVED.equals(action)
				|| Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)
				|| Intent.ACTION_MEDIA_SHARED.equals(action)) {
			handler.sdcardMounted = false;
			// NoSdcardView is started only when the manager or a listening page is open. NEW_TASK
			// is needed because a receiver's context need not be an activity.
			if (FileManager.getInstance() != null || !handler.listeners.isEmpty()) {
				Intent i = new Intent(context, NoSdcardView.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}
			// Iterates over a copy so the loop is not broken if the list changes while activities
			// finish; the list is then emptied.
			for (Activity activity : new ArrayList<Activity>(handler.listeners)) {
				activity.finish();
			}
			handler.listeners.clear();
		}
	}
}
