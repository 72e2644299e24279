package com.tencent.mtt.base.stat;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.taf.HexUtil;
import com.tencent.basesupport.FLogger;
import com.tencent.mtt.ContextHolder;

/**
 * Forwards every stat call to a content provider through insert(), one URI path per method, so the
 * work runs wherever that provider lives.
 */
public class StatClient implements IStatRemoteService {
    /**
     * Not volatile; visibility and the single creation both rely on getInstance being
     * synchronized.
     */
    private static StatClient sInstance;
    private static final String TAG = "StatClient";
    /**
     * Read once in the constructor, so the instance keeps whatever Context ContextHolder returned
     * on the first getInstance call; each later insert goes through that Context's resolver.
     */
    private Context mContext = null;
    
    private StatClient() {
        mContext = ContextHolder.getAppContext();
    }
    
    /**
     * Synchronized, so only one instance is created even under concurrent first calls.
     */
    public synchronized static StatClient getInstance() {
        if (sInstance == null) {
            sInstance = new StatClient();
        }
        return sInstance;
    }
    
    @Override
    public void entryPvStat(byte[] data) {
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/entryPvStat");
        ContentValues values = new ContentValues();
        values.put("data", data);
        // Logs the whole payload as hex on every call, so cost grows with payload size.
        FLogger.d("ContentProviderStat", "entryPvStat: data =" + HexUtil.bytes2HexStr(data));
        // insert() may return null, which is treated as not OK; both result branches are
        // empty, so the outcome is otherwise ignored.
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {

        } else {

        }
    }
    
    @Override
    public void save(boolean isExit) {
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/save");
        ContentValues values = new ContentValues();
        // ContentValues keeps this as a Boolean under "isExit", so the provider must read that key
        // as a boolean, not as an int or string.
        values.put("isExit", isExit);
        FLogger.d("ContentProviderStat", "save: isExit =" + isExit);
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {
        
        } else {
        
        }
    }
    
    @Override
    public void setLoginType(int loginType) {
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/setLoginType");
        ContentValues values = new ContentValues();
        // Stored as an Integer under "loginType", although the log line labels it "data".
        values.put("loginType", loginType);
        FLogger.d("ContentProviderStat", "setLoginType: data =" + loginType);
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {
        
        } else {
        
        }
    }
    
    @Override
    public void setUseStart() {
        // Sends an empty ContentValues; the URI path alone identifies the action.
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/setUseStart");
        ContentValues values = new ContentValues();
        FLogger.d("ContentProviderStat", "setUseStart");
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {
        
        } else {
        
        }
    }
    
    @Override
    public void statCallerAppInfo(String callerAppName, int callerAppPosition, String callerAction) {
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/statCallerAppInfo");
        ContentValues values = new ContentValues();
        // Each argument goes in under its own parameter name; a null callerAppName or callerAction
        // is put as a null value and shows up as "null" in the log line.
        values.put("callerAppName", callerAppName);
        values.put("callerAppPosition", callerAppPosition);
        values.put("callerAction", callerAction);
        FLogger.d("ContentProviderStat", "statCallerAppInfo: callerAppName =" + callerAppName +
                ", callerAppPosition = " + callerAppPosition + ", callerAction = " + callerAction);
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {
        
        } else {
        
        }
    }
    
    @Override
    public void statCommContentPV(byte[] data) {

        // Follows the same shape as entryPvStat: raw bytes under the "data" key, and only the path
        // tells the provider which stat this is.
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/statCommContentPV");
        ContentValues values = new ContentValues();
        values.put("data", data);
        FLogger.d("ContentProviderStat", "statCommContentPV: data =" + HexUtil.bytes2HexStr(data));
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {

        } else {

        }
    }
    
    @Override
    public void statCommonData(byte[] data) {
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/statCommonData");
        ContentValues values = new ContentValues();
        values.put("data", data);
        FLogger.d("ContentProviderStat", "statCommonData: data =" + HexUtil.bytes2HexStr(data));
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {
        
        } else {
        
        }
    }
    
    @Override
    public void statMetrics(byte[] data) {
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/statMetrics");
        ContentValues values = new ContentValues();
        values.put("data", data);
        FLogger.d("ContentProviderStat", "statMetrics: data =" + HexUtil.bytes2HexStr(data));
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {
        
        } else {
        
        }
    }
    
    @Override
    public void uploadStatDataFromOtherProcess() {
        // The values bundle is empty, as in setUseStart, so the provider acts on the path alone.
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/uploadStatDataFromOtherProcess");
        ContentValues values = new ContentValues();
        FLogger.d("ContentProviderStat", "uploadStatDataFromOtherProcess:");
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {
        
        } else {
        
        }
    }
    
    /**
     * Parameter names differ from the interface (reportNow/reportDelay); values are keyed by these
     * local names, which the provider must match.
     */
    @Override
    public void userBehaviorStatistics(String action, int pv, boolean isAccu, int level, String rnExtInfo) {
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/userBehaviorStatistics");
        ContentValues values = new ContentValues();
        // Five keys are written, and the provider must use the same spellings; pv and level go in
        // as Integer, isAccu as Boolean, and a null rnExtInfo is put as null rather than left out.
        values.put("action", action);
        values.put("pv", pv);
        values.put("isAccu", isAccu);
        values.put("level", level);
        values.put("rnExtInfo", rnExtInfo);
        FLogger.d("ContentProviderStat", "userBehaviorStatistics: action =" + action + ", pv = " + pv +
                ", isAccu = " + isAccu + ", level = " + level + ", rnExtInfo=" + rnExtInfo);
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {
        
        } else {
        
        }
    }
    
    @Override
    public void userBehaviorStatisticsForMultiValue(byte[] data) {
        // The "data" key is shared by all the byte-array methods, so reusing a path here would
        // make the provider treat the payload as a different stat.
        Uri uri = Uri.parse("content://com.tencent.FileManager.base.stat.statserver/userBehaviorStatisticsForMultiValue");
        ContentValues values = new ContentValues();
        values.put("data", data);
        FLogger.d("ContentProviderStat", "userBehaviorStatisticsForMultiValue: data =" + HexUtil.bytes2HexStr(data));
        if ("OK".equals(String.valueOf(mContext.getContentResolver().insert(uri, values)))) {
        
        } else {
        
        }
    }
}
