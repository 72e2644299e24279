/*
 * A static one-liner that passes the action name straight to StatManager's user behaviour counter.
 */
package com.tencent.mtt.external.reader;

import com.tencent.mtt.base.stat.StatManager;

/**
 * Counts a reader action in the user behaviour statistics.
 */
public class ReaderStatLogger {

	public static void log(String action) {
		StatManager.getInstance().userBehaviorStatistics(action);
	}
}
