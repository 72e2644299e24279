/*
 * Reads from an optional IDaoSettings service whether sessions should record the stack trace of
 * their creator, and answers false when no service is available.
 */
package com.tencent.mtt.common.dao.ext;

import com.tencent.basesupport.ModuleProxy;
import com.tencent.common.manifest.annotation.Service;

public class DaoSettings {
	public final static ModuleProxy<IDaoSettings> PROXY = ModuleProxy.newProxy(IDaoSettings.class);
	
	public static boolean needSessionTrackCreatorStacktrace () {
		IDaoSettings settings =  PROXY.get();
		return settings!=null ? settings.needSessionTrackCreatorStacktrace() : false;
	}
	
	@Service
	public interface IDaoSettings {
		boolean needSessionTrackCreatorStacktrace();
	}

}
