/*
 * Decides whether launcher shortcuts can be checked on this device and whether a named one exists.
 * getShortcutStrategy derives a code from the platform level and brand checks. hasShortcut
 * consults it, then isLauncherProviderAvailable, which resolves the launcher name and content URI
 * through ShortcutInstaller and probes the provider with a query. Only then does hasShortcut ask
 * ShortcutInstaller whether the shortcut exists.
 */
package com.tencent.mtt.browser.intent;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.qbcontext.core.QBContext;

/**
 * 判断来自系统的支持情况，包括AOSP和各个厂商ROM的兼容信息.
 * 
 *
 */
public class ShortcutSupport
{
    /**
     * Read once when the class loads and shared by every static method here.
     */
    public static final int sdkVersion = DeviceUtils.getSdkVersion();
    /**
     * 查询当前Launcher的内容提供者是否可用
     * @return true 可以查询到Launcher的内容
     */
    public static boolean isLauncherProviderAvailable()
    {
        Context ctx= ContextHolder.getAppContext();
        String launcherName = ShortcutInstaller.getCurrentLauncherName(ctx);

        // Falls back to queryLauncherName when the current launcher name is empty; the result,
        // even if still empty, goes to the stat service.
        if(TextUtils.isEmpty(launcherName)){
            launcherName = ShortcutInstaller.queryLauncherName(ctx);
        }
        QBContext.getInstance().getService(IUserActionStatServer.class).setLauncherName(launcherName);
        boolean result=false;
        Cursor cursor = null;
        try {
            final Uri URL_CONTENT = ShortcutInstaller.getLauncherContentUri(ctx,launcherName);

            // A null URI is logged against the launcher name and reported as unavailable; a
            // non-null one records user action 701 before the query, whatever the query's outcome.
            if(URL_CONTENT==null){
                ShortcutInstaller.logLauncherIssue(launcherName," uri is null");
                return result;
            }else{
                QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(701);
            }
            
            // Only the intent column is requested; a non-null cursor counts as available even with
            // no rows, any exception leaves result false, and the finally block closes the cursor
            // on every path.
            cursor = ctx.getContentResolver().query(URL_CONTENT,
                    new String[] { "intent"  }, null, null, null);
            if(cursor!=null){
                result=true;
            }
        } catch (Exception e) {
        } 
        finally{
            if(cursor!=null){
                cursor.close();
            }
        }
        return result;
    }
    
    public static boolean isEmuiOrVivoSystem(){
        // True when DeviceUtils.isEmuiHeighSystem reports true or Build.BRAND equals the given
        // string exactly, case included.
        return DeviceUtils.isEmuiHeighSystem()||android.os.Build.BRAND.equals("vivo");
    }
    
    
    public static boolean hasShortcut(String shortName){    	
    	// Only strategy -1 stops here; -2 and 100 both go on to the provider check.
    	if(getShortcutStrategy() == -1)
    		return false;
    	
    	if(!isLauncherProviderAvailable()){
    		return false;
    	}
        String[] names = new String[] { shortName };
        // One name is passed, so only element 0 counts; a null or empty array is treated as
        // absent.
        boolean[] isExistInHonor = ShortcutInstaller.getInstance().isShortcutExists(names);
        if(isExistInHonor!=null && isExistInHonor.length>0 && isExistInHonor[0]){
           return true;
        }else{
            return false;
        }
    }
    
    public static int getShortcutStrategy(){
    	// Above level 21, isEmuiOrVivoSystem gives -2, else the brand match gives -1, else 100;
    	// levels 18 to 21 check only the brand, giving -1 or 100; 17 and below always give 100.
    	// Example: at level 20 a device where isEmuiOrVivoSystem is true still gets 100 unless the
    	// brand matches.
    	if(sdkVersion > 21){
    	    if(ShortcutSupport.isEmuiOrVivoSystem()){
    	        return -2;
    	    }else if(android.os.Build.BRAND.equals("OPPO")){
    	        return -1;
    	    }else{
    	        return 100;
    	    }    	       
	    }
	    else if(sdkVersion > 17){
	        if(android.os.Build.BRAND.equals("OPPO")){
                return -1;
            }else{
                return 100;
            }
	    }else{
	        return 100;
	    }

    }



}
