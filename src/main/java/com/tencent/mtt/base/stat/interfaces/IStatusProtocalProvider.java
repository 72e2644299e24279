/*
 * Decides per event code whether to report, and supplies that event's key-value fields.
 */
package com.tencent.mtt.base.stat.interfaces;

import java.util.HashMap;

public interface IStatusProtocalProvider {
	
	boolean shouldReport(int eventCode);
	HashMap<String, String> provideStatusProtocol(int eventCode);
	
	
}
