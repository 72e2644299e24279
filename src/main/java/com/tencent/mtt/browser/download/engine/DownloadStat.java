/*
 * Sends download statistics through StatManager. Each stat method packs the op code under "event"
 * and the package name under "pkgname", plus at most one extra key, into a new map and passes it
 * to statWithBeacon with the same fixed flags.
 */
package com.tencent.mtt.browser.download.engine;

import com.tencent.mtt.base.stat.StatManager;

import java.util.HashMap;

public class DownloadStat {
    public interface StatCallback {
		
	}
    
	/**
	 * Joins the prefix and the ID with an underscore, so nID 5 is reported as "CYDOWN001_5".
	 */
	public static void reportCydownEvent(int nID)
    {
    	StatManager.getInstance().userBehaviorStatistics("CYDOWN001" + "_" + nID);
    }
	
	public static void statEvent(String eventName, int opCode , String pkgName)
	{
		HashMap<String ,String> m = new HashMap<String ,String>();
		m.put("event", String.valueOf(opCode));
		m.put("pkgname", pkgName);
		StatManager.getInstance().statWithBeacon(eventName, true, 0, 0, m, true);
	}
	
	public static void statEventWithSource(String eventName, int opCode , String pkgName , String from)
	{
		HashMap<String ,String> m = new HashMap<String ,String>();
		m.put("event", String.valueOf(opCode));
		m.put("pkgname", pkgName);
		m.put("fromWhere", from);
		StatManager.getInstance().statWithBeacon(eventName, true, 0, 0, m, true);
	}
	
	public static void statEventWithRedPoint(String eventName, int opCode , String pkgName , boolean isRedPointVisible)
	{
		HashMap<String ,String> m = new HashMap<String ,String>();
		m.put("event", String.valueOf(opCode));
		m.put("pkgname", pkgName);
		// The boolean is sent as the text "true" or "false".
		m.put("hasRedPoint", String.valueOf(isRedPointVisible));
		StatManager.getInstance().statWithBeacon(eventName, true, 0, 0, m, true);
	}
	
}
