/*
 * Built through create, then filled by setters that turn null strings into empty ones. The record
 * goes to StatManager as one reader_file_open beacon of six string fields. reportException
 * separately writes a failure to the file log and beacons it along with the file extension.
 */
package com.tencent.mtt.external.reader;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.store.FileLog;

import java.util.HashMap;
import java.util.Map;

/**
 * What the reader window learned about one opened file (where it came from, its type, how opening
 * went), reported once when the window closes.
 */
public class ReaderFileStatistic {

	/**
	 * -1 until setFrom runs; create always runs it.
	 */
	int from = -1;
	String sourcePackage = "";
	String intentData = "";
	String qbVer = "";
	String fileExt = "";
	int openResult = 0;
	boolean reported = false;

	public static ReaderFileStatistic create(int from, String sourcePackage, String intentData, String fileExt) {
		ReaderFileStatistic statistic = new ReaderFileStatistic();
		statistic.setFrom(from, sourcePackage);
		statistic.setIntentData(intentData);
		statistic.setFileExt(fileExt);
		return statistic;
	}

	public void setFrom(int from, String sourcePackage) {
		this.from = from;
		this.sourcePackage = sourcePackage == null ? "" : sourcePackage;
	}

	public void setIntentData(String intentData) {
		this.intentData = intentData == null ? "" : intentData;
	}

	/**
	 * Unlike the other setters, this one keeps null, so a null version goes into the beacon map as
	 * null.
	 */
	public void setQBVer(String ver) {
		this.qbVer = ver;
	}

	public void setFileExt(String ext) {
		this.fileExt = ext == null ? "" : ext;
	}

	public void setOpenResult(int result) {
		this.openResult = result;
	}

	/**
	 * Sends the record; with once set, later calls send nothing more.
	 */
	public void addToStatManager(boolean once) {
		// With once false, the record is sent again on every call, though reported is still set.
		if (once && this.reported) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("from", String.valueOf(this.from));
		map.put("package", this.sourcePackage);
		map.put("intent", this.intentData);
		map.put("ver", this.qbVer);
		map.put("ext", this.fileExt);
		map.put("result", String.valueOf(this.openResult));
		StatManager.getInstance().statWithBeacon("reader_file_open", map);
		this.reported = true;
	}

	public void reportException(String where, Throwable e) {
		FileLog.log("ReaderFileStatistic", where + ": " + e);
		Map<String, String> map = new HashMap<String, String>();
		map.put("where", where);
		// String.valueOf gives the throwable's toString, or the text null for a null throwable.
		map.put("exception", String.valueOf(e));
		map.put("ext", this.fileExt);
		StatManager.getInstance().statWithBeacon("reader_exception", map);
	}
}
