/*
 * Loads, saves, resets and syncs the user's app list. It reports load progress to
 * AppDataLifecycleListener objects and exchanges FastLink lists, WUP requests and raw sync bytes.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

import MTT.FastLink;

import com.tencent.mtt.base.wup.WUPRequest;

import java.util.ArrayList;

public interface UserAppManager {
	
	void addLifecycleListener(AppDataLifecycleListener listener);
	
	void removeLifecycleListener(AppDataLifecycleListener listener);
	
	void load();

	/**
	 * Told when the app comes back to the front.
	 */
	void onResume();

	void save();
	
	void reset();
	
	void saveFastLinks(ArrayList<FastLink> links);

	void setSyncMode(int mode);
	
	void sync();
	
	ArrayList<WUPRequest> getPendingRequests();
	
	void parseSyncData(byte[] ds);
}
