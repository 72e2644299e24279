/*
 * Process-wide singleton that loads Android Resources from an APK named pptxRes.apk in a set
 * directory. Callers call setContext and setApkDir before loadApkResources, which first asks the
 * PackageManager to read the archive and, if that yields nothing, falls back to
 * loadResourcesFromPath, which builds an AssetManager through reflection. getResources returns
 * what the last load produced, or null. A static helper also flattens a Throwable's message and
 * stack frames into one string.
 */
package com.quaviza.core2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Formatter;

/**
 * 重载的资源文件管理
 *
 */
public class ExternalResources {
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static ExternalResources instance = new ExternalResources();

    private Context mContext = null;
    private String packageId = "";
    private String apkDir = "";
    /**
     * Null until a load succeeds.
     */
    Resources resources = null;

    private ExternalResources(){
    }

    public Context getApplicationContext(){
        return mContext;
    }

    public void setContext(Context context){
        mContext = context;
    }

    public static ExternalResources getInstance(){
        return instance;
    }

    public void setApkDir(String dir){
        apkDir = dir;
    }

    public void setPackageId(String strId){
        packageId = strId;
    }

    public String getPackageId(){
        return packageId;
    }

    public Resources getResources(){
        return resources;
    }

    public void loadApkResources(){
        File apkFile = new File(apkDir, "pptxRes.apk");
        // A missing APK returns early and leaves resources from any earlier load in place.
        if(!apkFile.exists())
            return;

        String apkFileName = apkFile.getAbsolutePath();
        PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(apkFileName, 0);
        ApplicationInfo appInfo = null;
        if(packageInfo != null)
            appInfo = packageInfo.applicationInfo;
        // Reset so the fallback check below sees a failed load.
        resources = null;
        if(appInfo != null) {
            // An archive's ApplicationInfo carries no install location, so both source paths point
            // at the file for getResourcesForApplication to open.
            appInfo.sourceDir = apkFileName;
            appInfo.publicSourceDir = apkFileName;
            try {
                resources = mContext.getPackageManager().getResourcesForApplication(appInfo);
            } catch (PackageManager.NameNotFoundException nameException) {
                nameException.printStackTrace();
            } catch (Throwable e){
                e.printStackTrace();
            }
        }

        // Reached when the archive could not be parsed or getResourcesForApplication threw.
        if(resources == null)
            resources = loadResourcesFromPath(apkFileName);
    }

    /**
     * 加载用户自定义的资源
     * @param apkPath apk资源文件的路径名
     * @return Resource
     */
    public Resources loadResourcesFromPath(String apkPath) {
        Resources resources = null;
        AssetManager assetManager = null;
        Context context = getApplicationContext();
        Method addAssetMethod = null;

        try {
            // addAssetPath is not public API, so it is looked up by reflection; if the lookup
            // fails, invoke below fails on the null method and the catch-all returns null.
            addAssetMethod = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Throwable e){
            e.printStackTrace();
        }

        try {
            assetManager = AssetManager.class.newInstance();
            addAssetMethod.invoke(assetManager, apkPath);

            // Takes the app context's display metrics and configuration, so the new Resources
            // picks qualifiers the same way the app does.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            Configuration configuration = context.getResources().getConfiguration();
            resources = new Resources(assetManager, displayMetrics, configuration);

        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return resources;
    }
    /**
     * Returns the message followed by one [index]class.method(file:line) entry per frame, with no
     * separator between entries, such as "boom[0]A.b(A.java:3)[1]...".
     */
    public static String formatStackTrace(Throwable e)
    {
        String localThrowable = "";
        StackTraceElement[] elems = e.getStackTrace();
        Formatter formatter = new Formatter();

        formatter.format("%s", e.getMessage());

        int len = elems.length;
        if ( elems != null )
        {
            for ( int i = 0; i < len; i++ )
                formatter.format( "[%d]%s.%s(%s:%d)", i, elems[i].getClassName(), elems[i].getMethodName(), elems[i].getFileName(), elems[i].getLineNumber() );
        }

        localThrowable = formatter.toString();
        formatter.close();

        return localThrowable;
    }
}
