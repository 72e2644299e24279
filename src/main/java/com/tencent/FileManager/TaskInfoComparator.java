/*
 * Compares task maps by their timeLong value.
 */
package com.tencent.FileManager;

import java.util.Comparator;
import java.util.Map;

/**
 * Newest task first.
 */
class TaskInfoComparator implements Comparator {
	TaskInfoComparator(FtpTaskManagerUI ui) {
	}

	@Override
	public int compare(Object a, Object b) {
		long ta = ((Long) ((Map) a).get("timeLong")).longValue();
		long tb = ((Long) ((Map) b).get("timeLong")).longValue();
		// The larger time sorts first, so 200 comes before 100; equal times compare as 0.
		return ta < tb ? 1 : (ta == tb ? 0 : -1);
	}
}
