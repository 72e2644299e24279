/*
 * Serves statistics requests from other code through the ContentProvider insert() call, with no
 * storage behind it. The last path segment of the Uri picks an operation, the ContentValues carry
 * its arguments, and the call is handed to the IStatRemoteService that onCreate() fetched. The
 * outcome comes back as a status Uri rather than a row Uri: "OK", "NO_MATCH" or "Error : " plus
 * the exception message. The delete, getType, query and update methods do nothing and return 0 or
 * null.
 */
package com.tencent.mtt.base.stat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.taf.HexUtil;
import com.tencent.basesupport.FLogger;

public class StatServer extends ContentProvider
{
	public static final String AUTHORITY = "com.tencent.FileManager.base.stat.statserver";
	public static final String CONTENT_URI = "content://" + AUTHORITY;
	/**
	 * Set once in onCreate(); every branch of insert() calls through it.
	 */
	private IStatRemoteService mStatServiceImpl;
	/**
	 * Match codes that getMatcher() pairs with the paths of the same name; each code is distinct,
	 * and insert() switches on them.
	 */
	private static final int save = 2;
	private static final int userBehaviorStatistics = 3;
	private static final int statCommonData = 4;
	private static final int setLoginType = 5;
	private static final int setUseStart = 6;
	private static final int entryPvStat = 7;
	private static final int statCommContentPV = 8;
	private static final int statMetrics = 9;
	private static final int statCallerAppInfo = 11;
	private static final int userBehaviorStatisticsForMultiValue = 12;
	private static final int uploadStatDataFromOtherProcess = 13;
	static final String TAG = "StatServer";
	private UriMatcher mUriMatcher = null;
	
	/**
	 * Builds the matcher lazily, on the first insert(), and reuses it after that.
	 */
	private UriMatcher getMatcher()
	{
		if (mUriMatcher != null)
			return mUriMatcher;

		// The second null check inside the lock stops two threads that both saw null from each
		// building and registering a matcher.
		synchronized (StatServer.class) {
			if (mUriMatcher == null) {
				mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

				mUriMatcher.addURI(AUTHORITY, "save", save);
				mUriMatcher.addURI(AUTHORITY, "userBehaviorStatistics",
						userBehaviorStatistics);
				mUriMatcher.addURI(AUTHORITY, "statCommonData", statCommonData);
				mUriMatcher.addURI(AUTHORITY, "setLoginType", setLoginType);
				mUriMatcher.addURI(AUTHORITY, "setUseStart", setUseStart);
				mUriMatcher.addURI(AUTHORITY, "entryPvStat", entryPvStat);
				mUriMatcher.addURI(AUTHORITY, "statCommContentPV",
						statCommContentPV);
				mUriMatcher.addURI(AUTHORITY, "statMetrics",
						statMetrics);
				mUriMatcher.addURI(AUTHORITY, "statCallerAppInfo", statCallerAppInfo);
				mUriMatcher.addURI(AUTHORITY, "userBehaviorStatisticsForMultiValue", userBehaviorStatisticsForMultiValue);
				mUriMatcher.addURI(AUTHORITY, "uploadStatDataFromOtherProcess", uploadStatDataFromOtherProcess);
				return mUriMatcher;
			}
		}
		return mUriMatcher;

	}

	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	public String getType(Uri uri)
	{
		return null;
	}

	/**
	 * Looks up the code for the path, reads that operation's keys from values, calls the matching
	 * service method and logs the arguments. For example, path setLoginType with loginType=2 calls
	 * setLoginType(2) and returns Uri "OK".
	 */
	public Uri insert(Uri uri, ContentValues values)
	{
		Uri result; 
		final int iFlag = getMatcher().match(uri);
		// A path that was never registered returns before values is read at all.
		if (UriMatcher.NO_MATCH == iFlag)
		{
			result = Uri.parse("NO_MATCH");
			return result;
		}
		try
		{
			switch (iFlag)
			{
			case save:
			{
				// getAsBoolean and getAsInteger return boxed values, so a missing key fails on
				// unboxing; the catch below turns that into an "Error : " Uri.
				boolean isExit = values.getAsBoolean("isExit");
				mStatServiceImpl.save(isExit);
				FLogger.d("ContentProviderStatServer", "save: isExit =" + isExit);
			}
				break;
			case userBehaviorStatistics:
			{
				String action = values.getAsString("action");
				int pv = values.getAsInteger("pv");
				boolean isAccu = values.getAsBoolean("isAccu");
				int priority = values.getAsInteger("level");
				// rnExtInfo may be absent; the service then takes its non-RN path.
				String rnExtInfo = values.getAsString("rnExtInfo");
				mStatServiceImpl.userBehaviorStatistics(action, pv, isAccu, priority, rnExtInfo);
				FLogger.d("ContentProviderStatServer", "userBehaviorStatistics: action =" + action + ", pv = " + pv + ", isAccu = " + isAccu + ", level = " + priority);
			}
			break;
			case statCommonData:
			{
				// Byte payloads pass to the service undecoded; here they are only logged as hex.
				byte[] data = values.getAsByteArray("data");
				mStatServiceImpl.statCommonData(data);
				FLogger.d("ContentProviderStatServer", "statCommonData: data =" + HexUtil.bytes2HexStr(data));
			}
				break;
			case setLoginType:
			{
				int data = values.getAsInteger("loginType");
				mStatServiceImpl.setLoginType(data);
				FLogger.d("ContentProviderStatServer", "setLoginType: data =" + data);
			}
				break;
			case setUseStart:
			{
				// This case reads nothing from values.
				mStatServiceImpl.setUseStart();
				FLogger.d("ContentProviderStatServer", "setUseStart");
			}
				break;
			case entryPvStat:
			{
				byte[] data = values.getAsByteArray("data");
				mStatServiceImpl.entryPvStat(data);
				FLogger.d("ContentProviderStatServer", "entryPvStat: data =" + HexUtil.bytes2HexStr(data));
			}
				break;
			case statCommContentPV:
			{
				byte[] data = values.getAsByteArray("data");
				mStatServiceImpl.statCommContentPV(data);
				FLogger.d("ContentProviderStatServer", "statCommContentPV: data =" + HexUtil.bytes2HexStr(data));
			}
				break;
			case statMetrics:
			{
				byte[] data = values.getAsByteArray("data");
				mStatServiceImpl.statMetrics(data);
				FLogger.d("ContentProviderStatServer", "statMetrics: data =" + HexUtil.bytes2HexStr(data));
			}
			break;
			case statCallerAppInfo:
			{
                String callerAppName = values.getAsString("callerAppName");
                int callerAppPosition = values.getAsInteger("callerAppPosition");
                String callerAction = values.getAsString("callerAction");
                mStatServiceImpl.statCallerAppInfo(callerAppName, callerAppPosition, callerAction);
				FLogger.d("ContentProviderStatServer", "statCallerAppInfo: callerAppName =" + callerAppName + ", callerAppPosition = " 
					+ callerAppPosition + ", callerAction = " + callerAction
					);
			}
				break;
			case userBehaviorStatisticsForMultiValue:
			{
				byte[] data = values.getAsByteArray("data");
                mStatServiceImpl.userBehaviorStatisticsForMultiValue(data);
				FLogger.d("ContentProviderStatServer", "userBehaviorStatisticsForMultiValue: data =" + HexUtil.bytes2HexStr(data));
			}
				break;
			case uploadStatDataFromOtherProcess:
			{
                // This case reads nothing from values.
                mStatServiceImpl.uploadStatDataFromOtherProcess();
				FLogger.d("ContentProviderStatServer", "uploadStatDataFromOtherProcess:");
			}
				break;
			default:
				result = Uri.parse("INVALID_URI");
				return result;
			}
		}
		catch (Exception e) {
			result = Uri.parse("Error : " + e.getMessage());
			return result;
		}

		// Reached only after a matched case completes without throwing.
		result = Uri.parse("OK");

		return result;
	}

	public boolean onCreate()
	{
		// insert() depends on this field, so it must be set before any request is served.
		mStatServiceImpl = StatServiceImpl.getInstance();
		return true;
		
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return null;
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
