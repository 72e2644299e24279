/*
 * Reports timing of named units within a scene. Start calls take a command string or an info map,
 * and stop calls take a success flag, each keyed by unit name and scene ID; it also takes entry
 * codes, app state, login time and login type.
 */
package com.tencent.mtt.base.stat.interfaces;

import com.tencent.mtt.external.beacon.BeaconUploader;

import java.util.HashMap;

public interface IUnitTimeReporter
{
	public void onStatEntry(int entry);
	
	public void onUnitTimeStart(String sUnitNameEnum, int sceneId, String sCmd);
	
	public void onUnitTimeStart(String sUnitNameEnum, int sceneId, HashMap<String, String> info);
	
	public void onInterceptUnitTime(String sUnitName, int sceneId, HashMap<String, String> info);
	
	public void onUnitTimeStop(String sUnitNameEnum, int sceneId, boolean isSuccess);
	
	public void onApplicationState(BeaconUploader.CurrAppState pStatInfo);
	
	public void setLoginTime(long lLoginTime);
	
	public void onGetLoginType(int reason, String channelID, int nPosID);
}
