/*
 * Converts a CommContentPV content page-view record into two report formats: a HashMap keyed by
 * fixed stat names, or an STCommonAppInfo whose vData holds key=value strings. A null record
 * yields an empty map, or an info object left as constructed.
 */
package com.tencent.mtt.base.stat.utils;

import MTT.CommContentPV;
import MTT.STCommonAppInfo;

import android.text.TextUtils;

import com.tencent.common.utils.StringUtils;

import java.util.HashMap;

public class StatDataUtils {
	
	/**
	 * These key names are shared by both converters, so the map keys match the key=value prefixes.
	 */
	private static final String COMMON_STAT_KEY_CHANNEL_1 = "channel_v1";
	
	private static final String COMMON_STAT_KEY_CHANNEL_2 = "channel_v2";

	private static final String COMMON_STAT_KEY_CONTENT_TYPE = "contentType"; 
	
	private static final String COMMON_STAT_KEY_ACTION_TYPE = "action";
	
	private static final String COMMON_STAT_KEY_CONTENT_ID = "contentID";
	
	private static final String COMMON_STAT_KEY_IS_WEB_PV = "iswebPV";
	
	private static final String COMMON_STAT_KEY_PV = "PV";

	private static final String COMMON_STAT_KEY_HOST_NAME = "host";
	
	
	public static HashMap<String, String> cvtCommContentPVToHashMap(CommContentPV pv)
	{
		HashMap<String, String> result = new HashMap<String, String>();
		if(pv != null)
		{
			if (StringUtils.isStringEqualsIgnoreCase(pv.sAppKey, "novel"))
			{
				//小说
				result.put(COMMON_STAT_KEY_HOST_NAME, "qb://ext/novel");
			}
			else if (StringUtils.isStringEqualsIgnoreCase(pv.sAppKey, "read"))
			{
				//阅读
				result.put(COMMON_STAT_KEY_HOST_NAME, "qb://ext/read");
			}
			else
			{
				result.put(COMMON_STAT_KEY_HOST_NAME,"INVALIDATE");
			}
			result.put(COMMON_STAT_KEY_CHANNEL_1, pv.sOutChannel);
			result.put(COMMON_STAT_KEY_CHANNEL_2, pv.sInnerChannel);
			result.put(COMMON_STAT_KEY_CONTENT_TYPE, pv.sContentType);
			result.put(COMMON_STAT_KEY_ACTION_TYPE,pv.sActionType);
			result.put(COMMON_STAT_KEY_CONTENT_ID,pv.sContentId);
			// The boolean is stored as the string 1 or 0.
			result.put(COMMON_STAT_KEY_IS_WEB_PV, String.valueOf(pv.isWebPv ? 1 : 0));
			// Concatenating with an empty string turns the PV count into text; for example, 5
			// becomes "5".
			result.put(COMMON_STAT_KEY_PV,""+pv.PV);
			result.put(COMMON_STAT_KEY_HOST_NAME,pv.sHostName);
		}
		return result;
	}
	
	public static STCommonAppInfo cvtCommContentPVToSTCommonAppInfo(CommContentPV pv)
	{
		STCommonAppInfo info = new STCommonAppInfo();
		if (pv != null) {
			info.sAppKey = pv.sAppKey;
			// Empty or null fields are written as the literal text null, because string
			// concatenation renders a null reference that way; for example, an empty sOutChannel
			// gives channel_v1=null.
			info.vData.add(COMMON_STAT_KEY_CHANNEL_1 + "=" + (TextUtils.isEmpty(pv.sOutChannel) ? null : pv.sOutChannel));
			info.vData.add(COMMON_STAT_KEY_CHANNEL_2 + "=" + (TextUtils.isEmpty(pv.sInnerChannel) ? null : pv.sInnerChannel));
			info.vData.add(COMMON_STAT_KEY_CONTENT_TYPE + "=" + (TextUtils.isEmpty(pv.sContentType) ? null : pv.sContentType));
			info.vData.add(COMMON_STAT_KEY_ACTION_TYPE + "=" + (TextUtils.isEmpty(pv.sActionType) ? null : pv.sActionType));
			info.vData.add(COMMON_STAT_KEY_CONTENT_ID + "=" + (TextUtils.isEmpty(pv.sContentId) ? null : pv.sContentId));
			// PV is appended as a number with no empty check, and unlike the map, this list has no
			// iswebPV entry.
			info.vData.add(COMMON_STAT_KEY_PV + "=" + pv.PV);
			info.vData.add(COMMON_STAT_KEY_HOST_NAME + "=" + (TextUtils.isEmpty(pv.sHostName) ? null : pv.sHostName));
			
		}
		return info;
	}
	
}
