/*
 * Process-wide singleton that carries out the statistics calls that StatServer forwards. Calls
 * with plain arguments run at once on the caller's thread. Byte-array calls are posted to
 * StatThreadProvider, and there the bytes are decoded with JceUtil into a record type. Each result
 * goes to BeaconStatManager and, when one is present, to the login or WUP reporter that
 * ReporterFactory's provider supplies. Both optional reporters are looked up again on every use,
 * and every use checks them for null.
 */
package com.tencent.mtt.base.stat;

import MTT.CommContentPV;
import MTT.ETPV;
import MTT.STCommonAppInfo;

import android.text.TextUtils;

import com.taf.JceUtil;
import com.tencent.basesupport.FLogger;
import com.tencent.mtt.base.stat.MTT.StatMetrics;
import com.tencent.mtt.base.stat.interfaces.ILoginInfoReporter;
import com.tencent.mtt.base.stat.interfaces.IWupStatManager;
import com.tencent.mtt.base.stat.interfaces.ReporterFactory;
import com.tencent.mtt.base.stat.utils.StatThreadProvider;
import com.tencent.mtt.external.beacon.BeaconUploader;

public class StatServiceImpl implements IStatRemoteService
{
	private static StatServiceImpl sInstance;
	private StatServiceImpl()
	{
		
	}
	static private Object sLock = new Object();

	/**
	 * Lazily creates the single instance; sLock plus the second null check keep concurrent first
	 * calls from making two instances.
	 */
	public static StatServiceImpl getInstance()
	{
		if (null == sInstance)
		{
			synchronized (sLock)
			{
				if (null == sInstance)
				{
					sInstance = new StatServiceImpl();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Decoding and reporting happen later, on the stat thread, so the caller returns at once.
	 */
	public void entryPvStat(final byte[] data)
	{
		StatThreadProvider.getInstance().postStatTask(new Runnable() {
			
			@Override
			public void run() {
				ETPV pv = (ETPV) JceUtil.parseRawData(ETPV.class, data);
				BeaconStatManager.getInstance().statEnter(pv);
			}
		});
	}

	/**
	 * Returns null when no provider is registered; every caller checks for that.
	 */
	ILoginInfoReporter getLoginInfoReporter() {
		ILoginInfoReporter statManager = null;
		ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
		if (provider != null) {
			statManager = provider.getLoginInfoReporter();
		}
		return statManager;
	}

	IWupStatManager getWupStatManager() {
		IWupStatManager statManager = null;
		ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
		if (provider != null) {
			statManager = provider.getWupStatManager();
		}
		return statManager;
	}

	/**
	 * Runs in order: the login reporter saves, Beacon uploads on its own thread, and then the WUP
	 * manager saves.
	 */
	public void save(boolean isExit)
	{
		ILoginInfoReporter statManager = getLoginInfoReporter();
		if (statManager != null) {
			statManager.save(isExit);
		}
		BeaconStatManager.getInstance().uploadToBeaconInThread(isExit);
		if (getWupStatManager() != null) {
			getWupStatManager().save(isExit);
		}

		// When the main process is not active, this also asks BeaconUploader to flush the pending
		// data.
		if (!BeaconStatManager.getInstance().isMttProcessActive())
		{
			BeaconUploader.getInstance().triggerFlushDataToBeacon();
			FLogger.d("BeaconStatManager", "This may be exit and MTT Process is NOT active, flush data to beacon");
		}
	}
	
	public void setLoginType(int type)
	{
		ILoginInfoReporter statManager = getLoginInfoReporter();
		if (statManager != null) {
			statManager.setLoginType(type);
		}
	}
	
	@Override
	public void setUseStart()
	{
		// One timestamp is taken and passed to both Beacon and the login reporter, so both record
		// the same start time.
		long curTime = System.currentTimeMillis();
		BeaconStatManager.getInstance().setUserStartTime(curTime);
		ILoginInfoReporter statManager = getLoginInfoReporter();
		if (statManager != null) {
			statManager.setUserStartTime(curTime);
		}
	}


 	public void statCallerAppInfo(String callerAppName,	int  callerAppPosition , String callerAction ){
 		ILoginInfoReporter statManager = getLoginInfoReporter();
		if (statManager != null) {
			statManager.statCallerAppInfo(callerAppName, callerAppPosition, callerAction);
		}
 	}
	@Override
	public void statCommContentPV(final byte[] data)
	{
		// The bytes are parsed twice, so the WUP manager and Beacon each receive a separately
		// decoded record.
		StatThreadProvider.getInstance().postStatTask(new Runnable() {
			
			@Override
			public void run() {
				CommContentPV contentPV = null;
				contentPV = 
					JceUtil.parseRawData(CommContentPV.class, data);
				if (getWupStatManager() != null) {
					getWupStatManager().statCommContentPV(contentPV);
				}
				
		
				
				contentPV = 
					JceUtil.parseRawData(CommContentPV.class, data);
				BeaconStatManager.getInstance().statCommContentPV(contentPV);
			}
		});
	}

	public void statCommonData(final byte[] data)
	{
		StatThreadProvider.getInstance().postStatTask(new Runnable() {
			
			@Override
			public void run() {
				// If decoding fails and gives null, neither consumer is called; the WUP manager
				// gets its own second decoded copy.
				CommStatData wupdata = JceUtil.parseRawData(CommStatData.class, data);
				if (wupdata != null) {
					BeaconStatManager.getInstance().statCommData(wupdata);
					CommStatData wmdata = JceUtil.parseRawData(CommStatData.class, data);
					if (wmdata != null && getWupStatManager() != null) {
						getWupStatManager().statCommonData(wmdata);
					}
				}
			}
		});
	}
	
	public void statMetrics(final byte[] data)
	{
		StatThreadProvider.getInstance().postStatTask(new Runnable() {
			
			@Override
			public void run() {
				// A null decode result is skipped; otherwise its fields are passed to Beacon one
				// by one.
				StatMetrics statMetrics = (StatMetrics)JceUtil.parseRawData(StatMetrics.class, data);
				if(statMetrics != null)
				{
					BeaconStatManager.getInstance().onReportMetrics(statMetrics.url, statMetrics.pvType, statMetrics.domain, statMetrics.sentBytes, statMetrics.receivedBytes, statMetrics.isResources, statMetrics.isKingCard);
				}
			}
		});
	}
	
	/**
	 * Runs the WUP upload first and then the Beacon upload, both on the stat thread.
	 */
	public void uploadStatDataFromOtherProcess() {
		StatThreadProvider.getInstance().postStatTask(new Runnable() {
			
			@Override
			public void run() {
				if (getWupStatManager() != null) {
					getWupStatManager().upload();
				}
				BeaconStatManager.getInstance().uploadToBeaconInThread();
			}
		});
	}
	
	public void userBehaviorStatistics(String action, int pv, boolean isAccu, int priority, String rnExtInfo)
	{
		// A null or empty rnExtInfo takes the plain path, which uses priority. Any other value
		// goes to the RN path, which takes rnExtInfo and does not use priority.
		if(TextUtils.isEmpty(rnExtInfo)) 
		  BeaconStatManager.getInstance().userBehaviorStatistics(action, pv, isAccu, priority);
		else
		  BeaconStatManager.getInstance().userBehaviorStatForRN(action, pv, isAccu, rnExtInfo);	  
	}
	
	@Override
	public void userBehaviorStatisticsForMultiValue(final byte[] data)
	{
		StatThreadProvider.getInstance().postStatTask(new Runnable() {
			
			@Override
			public void run() {
				STCommonAppInfo stCommonAppInfo = (STCommonAppInfo)JceUtil.parseRawData(STCommonAppInfo.class, data);
				BeaconStatManager.getInstance().userBehaviorStatisticsForMultiValue(stCommonAppInfo);
			}
		});
	}
}
