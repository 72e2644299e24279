/*
 * Looks up the IExtraReportProvider extension through AppManifest and caches it in a static field
 * for later getProvider calls.
 */
package com.tencent.mtt.base.stat.interfaces;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.annotation.Extension;
import com.tencent.mtt.external.beacon.IBeaconListener;

public class ReporterFactory
{
	
	private static IExtraReportProvider sReportProvder = null;
	
	public static IExtraReportProvider getProvider()
	{
		IExtraReportProvider p =  getReportProvder();
		return p;
	}
	
	static IExtraReportProvider  getReportProvder()
	{
		// A null lookup result is not cached, so each call queries AppManifest again until an
		// extension is found.
		if(sReportProvder != null)
			return sReportProvder;
		
		sReportProvder = AppManifest.getInstance().queryExtension(IExtraReportProvider.class,null);
		
		return sReportProvder;
	}
	
	
	
	
	/**
	 * Extension point supplying the stat reporters and Beacon listener, plus main-state, logging
	 * and ready callbacks.
	 */
	@Extension
	public   interface IExtraReportProvider
	{
		public IBeaconListener getBeaconListener();
		public IWupStatManager getWupStatManager();
		public IUnitTimeReporter getUnitTimeReporter();
		public ILoginInfoReporter getLoginInfoReporter();
		public int getBrowserMainState();
		public void statLog(String tag,String msg);
		public void onStatManagerReady();
	}
		
}
