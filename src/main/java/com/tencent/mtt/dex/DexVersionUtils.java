/*
 * Makes sure a library file copied from an app asset folder is present and current in a target
 * directory, copying it again when it is missing or stale. Staleness is judged in one of two ways.
 * In debug-window mode the file's modification time is compared with the installed APK's.
 * Otherwise a version string stored in ModuleSettings is compared with the expected one. Version
 * strings come from a ModuleProxy provider and are read once at class initialization. Each
 * failure, except for the beacon jar, is reported as a LOAD_DEX_FAILD beacon event.
 */
package com.tencent.mtt.dex;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.basesupport.ModuleProxy;
import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.tbs.common.internal.service.StatServerHolder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class DexVersionUtils {

  private static final String TAG = "DexVersionUtils";
  public final static String BEACON_DEX_JAR_NAME = "beacon_dynamic.jar";

  /**
   * Prefix of the settings key that stores the version of each copied library.
   */
  public final static String DEX_VERSION_PRIFX = "DYNAMIC_LIB_VERSION_";
  public final static String DEX_VERSION_BEACON = "trunk171";

  public final static String DEX_VERSION_RQD = "trunk186";
  public final static String DEX_VERSION_TAR_SO = "trunk0";
  public final static String DEX_VERSION_YIYA_SO = "trunk1";
  public final static String DEX_VERSION_QZIPER_SO = "trunk0";
  public final static String DEX_VERSION_QBAR_SO = "trunk0";
  public final static String DEX_VERSION_WTLOGIN = "5";

  public final static String DEX_VERSION_QZIPER_DEX = "0";

  /**
   * get() on this proxy supplies the provider whose dexVersion() initializes QBDexVersion.
   */
  public final static ModuleProxy<IDexVersionProvider> sDexVersionProxy = ModuleProxy.newProxy(IDexVersionProvider.class,
      new DefaultDexVersionProvider());

  @Service
  public interface IDexVersionProvider {
    public String dexVersion();
  }

  static class DefaultDexVersionProvider implements IDexVersionProvider {

    @Override
    public String dexVersion() {
      // Fallback used when no provider is registered. The version check then compares against this
      // fixed string.
      return "ANT_BUILD_TIMESTEMP";
    }
  }

  /**
   * Read once when the class is initialized, so later provider changes are not seen.
   */
  public static String QBDexVersion = sDexVersionProxy.get().dexVersion();

  /**
   * Both fields copy QBDexVersion at class initialization and are not final, so they match it only
   * until reassigned.
   */
  public static String DEX_VERSION_MTTREADER = QBDexVersion;

  public static String DEX_VERSION_ZIP_READER = QBDexVersion;

  /**
   * When set, checkDynamicLibFileAvialble compares file times instead of stored versions for files
   * that already exist.
   */
  public static boolean sIsDebugWindowEnable = false;
  public static boolean isTxShellEnable = false;

  public static boolean checkDynamicLibFileAvialble(final String strLibFileName,
      final String strSrcAssertPath, final File libDir,  String dexVersion) {
    // Starts true and stays true only when the parameters are valid and no copy is needed. When a
    // copy is needed it is reset to false and then set to the copy result.
    boolean bOK = true;
    // Failure beacons are sent for every library except the beacon jar itself.
    boolean isDebugDex = BEACON_DEX_JAR_NAME.equals(strLibFileName)?false:true;

    // Returns false without touching the disk.
    if (TextUtils.isEmpty(strLibFileName) || TextUtils.isEmpty(strSrcAssertPath) || libDir == null) {
      bOK = false;
      if (isDebugDex) {
        HashMap<String, String> map = new HashMap();
        map.put("errorType", "params error");
        map.put("libFileName", strLibFileName);
        map.put("srcAssertPath", strSrcAssertPath);
        StatServerHolder.statWithBeacon("LOAD_DEX_FAILD", map);
      }
    } else {
      boolean bNeedCopy = true;

      // For example, asset path "a/b" and file "x.jar" give key "DYNAMIC_LIB_VERSION_a_b_x.jar".
      String strKey = DEX_VERSION_PRIFX +strSrcAssertPath.replace("/","_")+"_"+strLibFileName;
      File libFile = new File(libDir, strLibFileName);
      FLogger.d(TAG, " sIsDebugWindowEnable ： " + sIsDebugWindowEnable);
      // A missing file is always copied, whatever the debug flag or stored version.
      if (!libFile.exists()) {
        bNeedCopy = true;
        FLogger.d(TAG, libFile + " does not exist; need copy");
      } else if (sIsDebugWindowEnable) {
        File apkFile = new File(getApkPath());
        // When getApkPath returns "", the APK time is 0, so an existing file is never older and no
        // copy happens.
        bNeedCopy = libFile.lastModified() < apkFile.lastModified();
        if (bNeedCopy) {
          FLogger.d(TAG, libFile + " is too old; need copy");
        }
      } else {
        String strVerion = ModuleSettings.getInstance().getString(strKey, "");
        // Any mismatch triggers a copy, including a lower version. For example, stored "5" and
        // dexVersion "5" need no copy and return true.
        if (!TextUtils.equals(strVerion, dexVersion)) {
          bNeedCopy = true;
        } else {
          bNeedCopy = false;
        }
      }

      if (bNeedCopy) {
        bOK = false;
        try {

          // A failed delete is only reported, and the copy is still attempted over the existing
          // file.
          if (libFile.exists()) {
            boolean bDelete = libFile.delete();
            if (!bDelete && isDebugDex) {
              HashMap<String, String> map = new HashMap();
              map.put("errorType", "delete file error");
              map.put("libFileName", strLibFileName);
              map.put("libFilePath", libFile.getAbsolutePath());
              StatServerHolder.statWithBeacon("LOAD_DEX_FAILD", map);
            }
          }

          if ( strLibFileName.endsWith(".jar") ) {
            // A stale jar's optimized dex file is also deleted, so the old dex is not used for the
            // new jar.
            String dexFilename = strLibFileName.replace(".jar", ".dex");
            File optDexFile = new File(libDir, dexFilename);
            if ( optDexFile.exists() ) {
              boolean bDelete = optDexFile.delete();
              if ( !bDelete && isDebugDex ) {
                HashMap<String, String> map = new HashMap();
                map.put("errorType", "delete dex file error");
                map.put("libFileName", strLibFileName);
                map.put("libFilePath", libFile.getAbsolutePath());
                StatServerHolder.statWithBeacon("LOAD_DEX_FAILD", map);
              }
            }
          }
          // The asset path is the folder and the file name joined by "/", so folder "dex" and
          // "x.jar" give "dex/x.jar".
          bOK = FileUtils.copyAssetsFileTo(ContextHolder.getAppContext(),
              strSrcAssertPath + "/" + strLibFileName, libFile);
          // The version is stored only when the copy succeeded, so a failed copy is retried.
          if (bOK) {
            ModuleSettings.getInstance().setString(strKey, dexVersion);
          }
        } catch (IOException e) {
          if (isDebugDex) {
            HashMap<String, String> map = new HashMap();
            map.put("errorType", "io error");
            map.put("libFileName", strLibFileName);
            map.put("libFilePath", libFile.getAbsolutePath());
            StatServerHolder.statWithBeacon("LOAD_DEX_FAILD", map);
          }
        }
      }
    }
    return bOK;
  }

  /**
   * Returns the path of the installed APK, or "" on failure. An empty path makes
   * File.lastModified() return 0.
   */
  public static String getApkPath() {
    String path = "";
    try {
      PackageInfo packageInfo = ContextHolder.getAppContext().getPackageManager().getPackageInfo(
          ContextHolder.getAppContext().getPackageName(),
          16);
      // sourceDir is the installed APK file, whose modification time is the reference for the
      // debug-mode staleness check.
      path = packageInfo.applicationInfo.sourceDir;
    } catch (Exception e) {
      FLogger.d("IIUpdate", e.toString());
    }
    return path;
  }
}
