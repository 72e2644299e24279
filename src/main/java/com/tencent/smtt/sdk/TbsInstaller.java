/*
 * Prepares a browser core inside the app's private storage and is driven by installForQB. That
 * method clears the core share folder with uninstall, then linkTBSFromLib puts each native library
 * into that folder under a new name. It tries a shell symlink first, then a copy, then extraction
 * from the APK. Last, tryUnLzma has MultiThreadLzmaProcessor decompress an lzma-packed webview
 * library and checks its MD5 against the expected value. Every folder helper builds its path under
 * context.getDir("tbs") on each call, so they share no state beyond the files on disk and the
 * lazily created singleton.
 */
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.tencent.smtt.utils.FileUtil;
import com.tencent.smtt.utils.TbsLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reached through getInstance; the two name arrays are the only per-instance state.
 */
class TbsInstaller {

    private static final boolean NEED_SHOW_TOAST = false;
    private static final String TBS_CORE_LOCK_FILE = "tbslock.txt";

    /**
     * Sub-folder names resolved under the directory that context.getDir(TBS_FOLDER_NAME,
     * MODE_PRIVATE) returns; the helper getters below create them on demand.
     */
    static final String TBS_SHARE_NAME            = "share";
    static final String TBS_FOLDER_NAME           = "tbs";
    static final String TBS_PRIVATE_FOLDER_NAME   = "core_private";
    static final String TBS_SHARE_FOLDER_NAME     = "core_share";
    static final String TMP_TBS_UNZIP_FOLDER_NAME = "core_unzip_tmp";
    static final String TMP_TBS_COPY_FOLDER_NAME  = "core_copy_tmp";

    private static final String TBS_CONF_TIMESTAMP = "tbs_core_build_number";
    /**
     * Key read from tbs.conf in the core share folder by getTbsCoreInstalledVerInNolock and parsed
     * as an int.
     */
    private static final String TBS_CORE_VER = "tbs_core_version";
    private static final String TBS_FILE_CONF = "tbs.conf";

    private static final String TAG = "TbsInstaller";
    private static final String APK_FOLDER = "tbs_apk";
    private static final String TBS_FILE_APK = "tbs.apk";


    //so文件列表
    String[] mLinkTargetName = new String[]{
    		"tbs_sdk_extension_dex.jar",
    		"tbs_shell_dex.jar",
    		"TencentLocationSDK.jar",
    		"video_impl_dex.jar",
    		"webview_dex.jar",
    		"base_module_dex.jar",
    		"libcommon_basemodule_jni.so",
    		"libmttwebview_plat_support.so",
            "libwebviewchromium.so",
            "libzh_cn.so",
            "libresources.so",
            "libtencentpos.so",
            "libwebp_base.so",
            "libSharpPDecoder.so",
            "libcmdsh.so",
            "libmtt_shared.so",
            "fake_dex.jar",
                "tbs.conf",
        	"libmttv8.so",
                "md5info.conf"
    };



    /**
     * Paired by index with mLinkTargetName: entry i is looked up in the native library folder and
     * appears in the core share folder as mLinkTargetName[i]. For example, libtbsconf.so becomes
     * tbs.conf, the file whose version key getTbsCoreInstalledVerInNolock reads. linkTBSFromLib
     * refuses to run with code 222 if the two arrays differ in length.
     */
    String[] mLinkSrcName = new String[]{
    		"libtbs_sdk_extension_dex.so",
    		"libtbs_shell_dex.so",
    		"libTencentLocationSDK.so",
    		"libvideo_impl_dex.so",
    		"libwebview_dex.so",
    		"libbase_module_dex.so",
    		"libcommon_basemodule_jni.so",
    		"libmttwebview_plat_support.so",
            "libwebviewchromium.so",
            "libzh_cn.so",
            "libresources.so",
            "libtencentpos.so",
            "libwebp_base.so",
            "libSharpPDecoder.so",
            "libcmdsh.so",
            "libmtt_shared.so",
            "libfake_dex.so",
            "libtbsconf.so",
			"libmttv8.so",
                "libmd5info.so"
    };



    private static TbsInstaller mInstance = null;

    private TbsInstaller() {
    	TbsLog.i(TAG, "TbsInstaller-constructor!");
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    static TbsInstaller getInstance() {
        if (mInstance == null) {
            mInstance = new TbsInstaller();
        }

        return mInstance;
    }

    /**
     *  解压缩
     * */
    private boolean unzipTbsApk(Context context, File apkFile) {
    	// Returns false when the APK fails FileUtil.isFileValid or the temp unzip folder can't be
    	// made. Any exception from the copy is swallowed, so false is also what a failed copy
    	// yields. Otherwise the result is whatever FileUtil.copyTbsFilesIfNeeded returns.
    	TbsLog.i(TAG, "TbsInstaller-unzipTbs start");
    	boolean zipRet = false;
        if (!FileUtil.isFileValid(apkFile)) {
            return zipRet;
        }

        File dest = getTmpTbsCoreUnzipDir(context);
        if (dest != null) {
            try {
                FileUtil.ensureDirectory(dest);
                zipRet = FileUtil.copyTbsFilesIfNeeded(apkFile, dest);
            } catch (IOException e) {
            } catch (Exception e) {
            } finally {
            	TbsLog.i(TAG, "TbsInstaller-unzipTbs done");
            }
        }

        return zipRet;
    }
    /**
     * 获取已安装的内核版本号
     * */
    int getTbsCoreInstalledVerInNolock(Context context) {
    	TbsLog.i(TAG, "TbsInstaller--getTbsCoreInstalledVerInNolock");
    	// Returns 0 when tbs.conf is absent, when it lacks tbs_core_version, or when the value
    	// doesn't parse as an int; the NumberFormatException is caught and logged. So 0 means both
    	// "not installed" and "unreadable".
    	int versionCode = 0;
		FileInputStream inputStream = null;

		try {
			File tbsShareDir = getTbsCoreShareDir(context);
			File tbsPropFile = new File(tbsShareDir, TBS_FILE_CONF);
			if (tbsPropFile == null || !tbsPropFile.exists()) {
				return versionCode;
			}

			Properties prop = new Properties();
			inputStream = new FileInputStream(tbsPropFile);
			prop.load(inputStream);
			inputStream.close();
			String verCode = prop.getProperty(TBS_CORE_VER);
			if (verCode == null) {
				return versionCode;
			}

			versionCode = Integer.parseInt(verCode);
		}
		catch(Exception e) {
	    	TbsLog.i(TAG, "TbsInstaller--getTbsCoreInstalledVerInNolock Exception="+e.toString());
		}
		finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch(IOException e) {
		    	TbsLog.i(TAG, "TbsInstaller--getTbsCoreInstalledVerInNolock IOException="+e.toString());
			}
		}

		return versionCode;
    }
    /**
     *  重命名文件
     * */
    private void renameTbsCoreShareDir(Context context) {
    	TbsLog.i(TAG, "TbsInstaller--renameShareDir");
    	// Moves the temp unzip folder onto the core share path. getTbsCoreShareDir creates the
    	// share folder if it is missing, and the boolean from renameTo is not checked.
    	File tmpShareTbsDir = getTmpTbsCoreUnzipDir(context);
    	File tbsShareDir = getTbsCoreShareDir(context);
        if (tmpShareTbsDir != null && tbsShareDir != null) {
            tmpShareTbsDir.renameTo(tbsShareDir);
        }
    }
    /**
     * 获取tbs共享文件夹目录
     * */
    File getTbsCoreShareDir(Context context) {
    	// Unlike the other folder getters, this one repairs the path. If a plain file sits where
    	// the folder belongs, it is deleted and the folder is recreated with mkdirs. Null is
    	// returned only when creation fails, and callers test for that null.
    	File tbsRootDir = context.getDir(TBS_FOLDER_NAME, Context.MODE_PRIVATE);
    	File tbsShareDir = new File(tbsRootDir, TBS_SHARE_FOLDER_NAME);
        if (tbsShareDir != null) {
        	boolean isDirReady = true;
            if (!tbsShareDir.exists()) {
            	isDirReady = tbsShareDir.mkdirs();
            } else if (!tbsShareDir.isDirectory()) {
            	tbsShareDir.delete();
            	isDirReady = tbsShareDir.mkdirs();
            }

            if(!isDirReady) {
            	tbsShareDir = null;
            }
        }
        
        return tbsShareDir;
    }
    
	public final static String BLINK_SOFILE = "libmttwebview.so" ;
    
    /**
     * Does nothing when libmttwebview.so is already in the share folder. Otherwise it runs "ln -s"
     * from the native library folder. The copy fallback runs only if exec itself throws; a shell
     * command that runs but fails is not detected here.
     */
    public void linkBlinkSoIfNeeded(final Context context) {

        File shareDir = getTbsCoreShareDir(context);    	
    	if (shareDir != null) {
    		File blinkSoFile = new File(shareDir, BLINK_SOFILE) ;
    		if (blinkSoFile.exists()) {
                return ;
            }
            // File.exists follows symlinks, so a link left pointing at a missing file reads as
            // absent. Deleting it first removes that stale link, because "ln -s" would not replace
            // an existing name.
            blinkSoFile.delete() ;
            String blinksoDir = this.getCurrentNativeLibraryDir(context);
            Runtime runtime = Runtime.getRuntime() ;
            String cmd = "ln -s " + blinksoDir + File.separator + BLINK_SOFILE + " " + shareDir.getAbsolutePath() + File.separator + BLINK_SOFILE;
            
            try{
            	runtime.exec(cmd) ;
            }catch(Throwable e){
            	e.printStackTrace() ;
            	//copyFile here
            	try{
            		File libmttwebviewSo = new File(new File(blinksoDir), BLINK_SOFILE) ;
            		FileUtil.copyFiles(libmttwebviewSo, blinkSoFile);
            	}catch(Exception ec){
            		//NOTHING
            	}
            }        
    	}
    }





    /**
     * GINGERBREAD is API 9 and DONUT is API 4. API 9 and above use
     * ApplicationInfo.nativeLibraryDir, APIs 5 to 8 use dataDir + "/lib", and anything older falls
     * back to the parent of getFilesDir() + "/lib". The result has no trailing separator, so
     * callers add File.separator.
     */
    private String getCurrentNativeLibraryDir(Context context){
    	final int sdk_version = Build.VERSION.SDK_INT;
    	TbsLog.i(TAG,"[TbsInstall.getCurrentNativeLibraryDir] -- your current sdk_version is:"+sdk_version);
		String nativeLibraryDir = "";
    	if (sdk_version >= Build.VERSION_CODES.GINGERBREAD){
    		nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
    	}  
    	else if (sdk_version > Build.VERSION_CODES.DONUT){
    		nativeLibraryDir = context.getApplicationInfo().dataDir + "/lib";
    	}
    	else{
    		nativeLibraryDir = context.getFilesDir().getParentFile().getPath() + "/lib";
    	}	
    	TbsLog.i(TAG,"[TbsInstall.getCurrentNativeLibraryDir] -- nativeLibraryDir is:"+nativeLibraryDir);
		return nativeLibraryDir;
    }
    /**
     * Uses a single-level mkdir, which works because getDir has already created the parent. If a
     * plain file holds the name, mkdir fails and null is returned; nothing deletes the file.
     */
    File getTbsShareDir(Context context) {
        File tbsDir = context.getDir(TBS_FOLDER_NAME, Context.MODE_PRIVATE);
        File tbsShareDir = new File(tbsDir, TBS_SHARE_NAME);
        if (tbsShareDir != null && !tbsShareDir.isDirectory()) {
        	boolean isDirReady = tbsShareDir.mkdir();
            if(!isDirReady) {
            	tbsShareDir = null;
            }
        }
        return tbsShareDir;
    }

    File getTbsCorePrivateDir(Context context) {
        File tbsDir = context.getDir(TBS_FOLDER_NAME, Context.MODE_PRIVATE);
        File tbsPrivateDir = new File(tbsDir, TBS_PRIVATE_FOLDER_NAME);
        if (tbsPrivateDir != null && !tbsPrivateDir.isDirectory()) {
        	boolean isDirReady = tbsPrivateDir.mkdir();
            if(!isDirReady) {
            	tbsPrivateDir = null;
            }
        }
        
        return tbsPrivateDir;
    }

    /**
     * Source folder for unzipTbsApk and renameTbsCoreShareDir. Like getTbsShareDir, it returns
     * null rather than replacing a plain file of the same name.
     */
    File getTmpTbsCoreUnzipDir(Context context) {
        File tbsDir = context.getDir(TBS_FOLDER_NAME, Context.MODE_PRIVATE);
        File tmpTbsShareDir = new File(tbsDir, TMP_TBS_UNZIP_FOLDER_NAME);
        if (tmpTbsShareDir != null && !tmpTbsShareDir.isDirectory()) {
        	boolean isDirReady = tmpTbsShareDir.mkdir();
            if(!isDirReady) {
            	tmpTbsShareDir = null;
            }
        }
        
        return tmpTbsShareDir;
    }
    /**
     * Only checks that tbs_apk/tbs.apk exists, not what it holds; an existing file is never
     * overwritten.
     */
    private void copyApkFromAssetsIfNeeded(Context context) {
    	TbsLog.i(TAG, "TbsInstaller-copyApkFromAssetsIfNeeded");
        File apkDir = context.getDir(APK_FOLDER, Context.MODE_PRIVATE);
        File apkFile = new File(apkDir, TBS_FILE_APK);
        if (!apkFile.exists()) {
        	copyApkFromAssets(context, TBS_FILE_APK, apkFile);
        }
    }
    private void copyApkFromAssets(Context context, String apkName, File targetFile) {
    	TbsLog.i(TAG, "TbsInstaller-copyApkFromAssets");
        copyAssetsFileTo(context, apkName, targetFile);
    }
    /**
     * Streams the asset in 32 KB chunks. IOExceptions are printed, not rethrown, so the caller
     * gets no signal of failure and the target may hold only part of the asset.
     */
    private void copyAssetsFileTo(Context context, String sourceName, File targetFile) {
    	TbsLog.i(TAG, "TbsInstaller-copyAssetsFileTo  assetsFile="+sourceName);

    	InputStream is = null;
        FileOutputStream fos = null;
        
        try {
            is = context.getAssets().open(sourceName);
            fos = new FileOutputStream(targetFile);
            byte[] buffer = new byte[32768];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
            	fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (IOException e) {
			e.printStackTrace();
		} finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
        }
    }

    /**
     * 卸载tbs
     * */
    private void uninstall(Context context) {
        // Does nothing when the share folder can't be obtained, and in that case the tbs_apk
        // folder is left alone too. File.delete on each link target removes a symlink itself, not
        // the native library it points to.
        File tbsShareDir = this.getTbsCoreShareDir(context);
        if (tbsShareDir != null) {
        	for (int i = 0; i < mLinkTargetName.length; i++) {
	        	File targetFile = new File(tbsShareDir, mLinkTargetName[i]);
	        	targetFile.delete();
        	}

        	FileUtil.delete(tbsShareDir, true);

        	File tbsApk = context.getDir(APK_FOLDER, Context.MODE_PRIVATE);
        	FileUtil.delete(tbsApk, false);
        }
    }

    /**
     * Reads the hidden ActivityThread.mActivities map by reflection. It returns the activity of
     * the first record whose paused field is false, in the map's iteration order. Null comes back
     * when no record qualifies or any reflective step throws.
     */
    private Activity getRunningActivity()
    {
        Activity activity = null;

        try
        {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = clazz.getMethod("currentActivityThread").invoke(null);

            Field mActivitiesField = clazz.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);

            // mActivities is read as an ArrayMap from KitKat on and as a HashMap before. Both
            // branches then run the same per-record check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ArrayMap activities = (ArrayMap) mActivitiesField.get(currentActivityThread);

                for (Object activityClientRecord : activities.values()) {
                    //Activity
                    Class<?> activityClientRecordClass = activityClientRecord.getClass();

                    //paused
                    Field pausedField = activityClientRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);

                    if (!pausedField.getBoolean(activityClientRecord)) {

                        Field activityField = activityClientRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        activity = (Activity) activityField.get(activityClientRecord);
                        break;
                    }
                }
            } else {
                HashMap activities = (HashMap) mActivitiesField.get(currentActivityThread);
                for (Object activityClientRecord : activities.values()) {
                    //Activity
                    Class<?> activityClientRecordClass = activityClientRecord.getClass();

                    //paused
                    Field pausedField = activityClientRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);

                    if (!pausedField.getBoolean(activityClientRecord)) {

                        Field activityField = activityClientRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        activity = (Activity) activityField.get(activityClientRecord);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        return activity;
    }

    public int unlzmaAndVerifyMd5(Context context){
        /*
         * compare md5sum
         */
        String newMd5 = MultiThreadLzmaProcessor.getInstance().getMD5(context);
        // The expected MD5 comes from the processor and the current MD5 is computed over the
        // decompressed library. A case-insensitive match means the library is already in place,
        // and 0 is returned without decompressing.
        String originMd5 = MultiThreadLzmaProcessor.getInstance().getOriginMd5();
        Log.w(TAG, "lzma get new soMd5:"+newMd5);
        Log.w(TAG, "lzma get origin soMd5:"+originMd5);
        int noNeedUnzip = 0;
        if(originMd5 != null && originMd5.equalsIgnoreCase(newMd5)){
            Log.w(TAG, "libmttwebview.so has existed!");
            return noNeedUnzip;
        }else{
            // The expected MD5 is missing, so nothing could be verified and 900001 is returned
            // before any work.
            if(TextUtils.isEmpty(originMd5)) {
                return 900001;
            }
        }
        /*
         * check space
         */
        if(!MultiThreadLzmaProcessor.getInstance().checkSpaceEnough()) {
            // 900000 is returned whenever checkSpaceEnough reports false, both here and after each
            // deleteSo below.
            return 900000;
        }

/*
 * unzip
 */
        int unlzmaResult = MultiThreadLzmaProcessor.getInstance().unLzmaMultiThreadAsync(context, this.getLzmaFileDir(context), null, null);
        if(unlzmaResult != noNeedUnzip) {
            MultiThreadLzmaProcessor.getInstance().deleteSo(context);
            if(!MultiThreadLzmaProcessor.getInstance().checkSpaceEnough()) {
                return 900000;
            }
        }else{

            // Decompression reported success, so the MD5 is computed again. An empty digest gives
            // 900002 and a mismatch gives 900003; both delete the library so a retry starts clean.
            newMd5 = MultiThreadLzmaProcessor.getInstance().getMD5(context);
            Log.w(TAG, "lzma get2 new soMd5:" + newMd5);
            Log.w(TAG, "lzma get2 origin soMd5:" + originMd5);
            if (TextUtils.isEmpty(originMd5)) {
                return 900001;
            } else {
                if (TextUtils.isEmpty(newMd5)) {
                    unlzmaResult = 900002;
                    MultiThreadLzmaProcessor.getInstance().deleteSo(context);
                    if(!MultiThreadLzmaProcessor.getInstance().checkSpaceEnough()) {
                        return 900000;
                    }
                }else if(!newMd5.equalsIgnoreCase(originMd5)){
                    unlzmaResult = 900003;
                    MultiThreadLzmaProcessor.getInstance().deleteSo(context);
                    if(!MultiThreadLzmaProcessor.getInstance().checkSpaceEnough()) {
                        return 900000;
                    }
                }
            }
        }




    return unlzmaResult;
    }

    /**
     * A null context returns 221. The result is 0 only when linking returns 0 and tryUnLzma
     * returns 0; a link failure (312, 222 or 212) is returned without decompressing.
     */
    public int installForQB(Context context){
    	int result = 0;
		TbsLog.i(TAG, "initForQB begin");
        if (context == null) {
            return 221;
        }
        // Clears the share folder first, so every link below is made fresh rather than kept from
        // an earlier run.
        uninstall(context);

        // 1. 创建软链
        result = this.linkTBSFromLib(context);
        // 2. 解压lzma
        if( result == 0 ) {

            result = this.tryUnLzma(context);
        }

        return result;
    }

    /**
     * Uses the same source folder as tryUnLzma but passes unCompresspath through to the processor.
     * No MD5 check or retry is made here.
     */
    public int unLzmaWebviewSo(Context context, String unCompresspath){



       return MultiThreadLzmaProcessor.getInstance().unLzmaMultiThreadAsync(context, this.getLzmaFileDir(context), null, unCompresspath);
    }

    /**
     * Returns 312 if the share folder is unavailable, 222 on mismatched array lengths, and 212 if
     * a copy fails after the shell command threw. In every other case it returns 0, even when a
     * target is still missing after the APK fallback.
     */
    int linkTBSFromLib(Context context) {
    	TbsLog.i(TAG, "linkTBSFromLib begin");
        File tbsShareDir = getTbsCoreShareDir(context);
        if (tbsShareDir == null) {
            TbsLog.w(TAG, "TbsInstaller linkTBSFromLib shareDir == null");
            return 312;
        }
        
        if(this.mLinkSrcName.length != this.mLinkTargetName.length) {
        	return 222;
        }
        
        String nativeLibraryDir = this.getCurrentNativeLibraryDir(context);
        Runtime runtime = Runtime.getRuntime();
        
        for(int i = 0; i < mLinkSrcName.length; i++){
        	File target = new File(tbsShareDir, this.mLinkTargetName[i]);
        	// Removes any earlier link or file so "ln -s" can create the name again.
        	target.delete();
        	
        	String cmd = "ln -s " + nativeLibraryDir + File.separator + mLinkSrcName[i] + " " + tbsShareDir.getAbsolutePath() + File.separator + this.mLinkTargetName[i];
        	InputStreamReader ir = null;
    		BufferedReader bufRead = null;
    		try {
    			java.lang.Process p = runtime.exec(cmd);
    			ir = new InputStreamReader(p.getInputStream());
    			bufRead = new BufferedReader(ir);
    			while (bufRead.readLine() != null);
    			// exists() follows the link, so a link made to a library missing from the native
    			// folder also counts as absent. The failure is reported with code 501, then the
    			// library is copied directly.
    			if(!target.exists()){
    				TbsLog.getTbsLogClient().reportLoadError(501,"#for analysis!#"+target+" not exists, So soft link fail!,can read:"+target.canRead());
    				target.delete();
    				
    				File srcLib = new File(new File(nativeLibraryDir), mLinkSrcName[i]);
    				FileUtil.copyFiles(srcLib, target);
    			}
    		} catch (Throwable e) {
    			e.printStackTrace();
    			try{
    				File srcLib = new File(new File(nativeLibraryDir), mLinkSrcName[i]);
    				FileUtil.copyFiles(srcLib, target);
    			}catch(Throwable th){
    				th.printStackTrace();
    				return 212;
    			}
    		} finally {
    			if (bufRead != null) {
    				try {
    					bufRead.close();
    				} catch (IOException ex) {
    					ex.printStackTrace();
    				}
    			}
    			if(ir != null){
    				try {
    					ir.close();
    				} catch (IOException ex) {
    					ex.printStackTrace();
    				}
    			}
    		}
    		
    		// Last fallback: the same source name is extracted from the APK's lib/armeabi entry.
    		// Its outcome is ignored and the loop moves on.
    		if(!target.exists()){
    			this.unzipWebViewFromApk(context, mLinkSrcName[i], target.getAbsolutePath());
    		}
		}
        
        return 0;
    }

    
    /**
     * Always returns true. A missing APK entry makes the lookup throw, which is caught here, so
     * callers can't tell success from failure.
     */
    private boolean unzipWebViewFromApk(Context context,String src, String destName){
    	TbsLog.i(TAG,"unzipWebViewFromApk,src=" + src + "destName=" + destName );
		try {
			InputStream is = getUnzipInputStream(context,src);
			unzipWebViewFromApk(is,destName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
    }
    
    /**
     * Takes ownership of is and closes it along with the output file. Each read asks for at most
     * 1024 bytes into the 8 KB buffer. Always returns true; write errors are only printed.
     */
    private boolean unzipWebViewFromApk(InputStream is,String destName){
    		OutputStream out = null;
    		try {
    			byte[] buf = new byte[8192];
    			int readLen;
    			out = new BufferedOutputStream(new FileOutputStream(destName));
    			
    			while ((readLen = is.read(buf, 0, 1024)) != -1){
    				out.write(buf, 0, readLen);
    			}
    			
    		} catch (Exception e) {
    			e.printStackTrace();
    		}finally{
    			try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    			if (out != null) {
    				try{
    					out.close();
    				}catch(IOException e){
    					e.printStackTrace();
    				}
    			}
    		}
    		return true ;
    }
    
    /**
     * Looks up the entry under lib/armeabi/ in the installed APK at ApplicationInfo.sourceDir. For
     * example, "libwebview_dex.so" maps to "lib/armeabi/libwebview_dex.so". The ZipFile stays open
     * as long as the returned stream is in use.
     */
    private InputStream getUnzipInputStream(Context context,String fileName) throws IOException{
  	    	File apkSource = getApkFilePath(context);
  	    	ZipFile zipfile =  new ZipFile(apkSource);
  	    	
  	    	ZipEntry entry = zipfile.getEntry("lib/armeabi/"+fileName);
			return zipfile.getInputStream(entry);
    }   

    private File getApkFilePath(Context context){
    	return new File(context.getApplicationInfo().sourceDir);
    }

    /**
     * The processor must be initialised before unlzmaAndVerifyMd5 uses it. A second attempt runs
     * once for any failure except 900000 (space) and 900001 (no expected MD5), because repeating
     * those would give the same answer.
     */
    int tryUnLzma(Context context) {
        long unlzmaStart = System.currentTimeMillis();
        MultiThreadLzmaProcessor.getInstance().init(context);
        int unlzmaResult = unlzmaAndVerifyMd5(context);
        if (unlzmaResult != 0 && unlzmaResult != 900000 && unlzmaResult != 900001) {
            unlzmaResult = unlzmaAndVerifyMd5(context);
        }
        long unlzmaCost = System.currentTimeMillis() - unlzmaStart;
        // When space is short, tbs.conf is deleted and code 329 is reported. Afterwards
        // getTbsCoreInstalledVerInNolock reads version 0, so the core counts as not installed.
        if(unlzmaResult == 900000){

            File tbsShareDir = getTbsCoreShareDir(context);
            new File(tbsShareDir, "tbs.conf").delete();
            TbsLog.getTbsLogClient().reportLoadError(329,"delete tbs.conf file");
        }
        // Elapsed milliseconds for the whole attempt, retry included, are recorded under
        // "unlzma_cost" whether the attempt succeeded or not.
        QbSdk.addToLoadTimeMap("unlzma_cost", String.valueOf(unlzmaCost));
        if(0 == unlzmaResult){
            Log.w(TAG, "lzma success cost:\t"+unlzmaCost);

        }else{
            Log.e(TAG, "lzma fail result:\t" + unlzmaResult);
        }
        return unlzmaResult;
    }

    /**
     * Returns the native library folder as soon as any file there starts with
     * "libmttwebview_lzma_". Otherwise the matching lib/armeabi entries are extracted from the APK
     * into share/tmp_lzma_unzip, which is wiped first.
     */
    public String getLzmaFileDir(Context context) {

        String nativeLibraryDir = new String(getInstance().getCurrentNativeLibraryDir(context));

        File sourceDir =new File(nativeLibraryDir);
        File[] files = sourceDir.listFiles();
        boolean blFind = false;
        for(File localFile : (files != null ? files : new File[0])) {


            if(localFile.getName().startsWith("libmttwebview_lzma_")) {
                blFind = true;

                break;
            }

        }
        if(blFind){
            return nativeLibraryDir;
        }
        File apkSource = getApkFilePath(context);
        File destDir = new File(getTbsCoreShareDir(context),"tmp_lzma_unzip");

        // Wiping the folder first keeps pieces from an earlier extraction out of this
        // decompression.
        FileUtil.delete(destDir);
        destDir.mkdirs();
        try{
        ZipFile zipfile =  new ZipFile(apkSource);
        Enumeration<?> e = zipfile.entries();
        while (e.hasMoreElements()){
            ZipEntry entryElement = (ZipEntry) e.nextElement();
            // 跳过带有上级目录路径的条目
            if(entryElement.getName().contains("../")){
                continue;
            }

            if(entryElement.getName().startsWith("lib/armeabi/libmttwebview_lzma_")){

                InputStream in = zipfile.getInputStream(entryElement);

                // The "lib/armeabi/" prefix is stripped, so "lib/armeabi/libmttwebview_lzma_0"
                // lands as tmp_lzma_unzip/libmttwebview_lzma_0.
                unzipWebViewFromApk(in,destDir.getAbsolutePath() + "/" + entryElement.getName().substring("lib/armeabi/".length()));
                TbsLog.e(TAG,"unzip webview From APK,dest file="+destDir.getAbsolutePath() + entryElement.getName().substring("lib/armeabi/".length()));
            }
        }
        }catch (IOException e){
            e.printStackTrace();
        }

        // The extraction folder's path is returned even after an IOException or when no entry
        // matched. In that case decompression finds nothing to read.
        return destDir.getAbsolutePath();
    }




}
