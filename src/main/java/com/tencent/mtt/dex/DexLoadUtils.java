/*
 * Loads classes out of jar or dex files with DexClassLoader and keeps two static caches: loaders
 * by jar name and loaded Class objects by class name. The asset-based entry points first run
 * checkJarFileIncache against the app-private "dynamic_jar_output" directory, then go through
 * getClassLoader, which builds a loader only when none is cached. getDexClassInstance picks a
 * declared constructor that fits the argument classes, and invokeStaticMethodOnDexClass calls a
 * declared method by name. The async variant does this work on a new thread and hands the result
 * to a main-looper Handler that notifies the listener.
 */
package com.tencent.mtt.dex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.tbs.common.internal.service.StatServerHolder;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DexLoadUtils {

  /**
   * Keyed by jar name only. It is filled only in getClassLoader while holding
   * classLoaderCacheLock, and emptied per key by removeClassLoaderInCache.
   */
  private static Map<String, DexClassLoader> classLoaderCache = Collections.synchronizedMap(new HashMap<String, DexClassLoader>());
  /**
   * Keyed by class name alone, so the same class name loaded from two different jars shares one
   * entry, and the first one cached wins.
   */
  private static Map<String, Class<?>> classCache = Collections.synchronizedMap(new HashMap<String, Class<?>>());
  private static final String TAG = "DexLoadUtils";
  final static int MSG_DEXLOAD = 1;
  static Object classLoaderCacheLock = new Object();
  static Object classCacheLock = new Object();

  /**
   * Carries the listener and the created instance from the worker thread to the main-thread
   * handler.
   */
  static public class MsgData {

    DexClassLoadListener listerner;
    Object result;
  }

  /**
   * Runs on the main thread. A null result means onDexClassInstanceFailed; a null listener means
   * the message is dropped. msg.what is not checked.
   */
  static Handler handler = new Handler(Looper.getMainLooper()) {
    public void handleMessage(Message msg) {
      Object obj = msg.obj;
      if (null != obj) {
        MsgData data = (MsgData) obj;
        if (null != data.listerner) {
          if (null != data.result) {
            data.listerner.onDexClassInstanceCreated(data.result);
          } else {
            data.listerner.onDexClassInstanceFailed();
          }
        }
      }
    }
  };

  /**
   * Returns true at once when a loader is already cached under this name. Otherwise it returns the
   * DexVersionUtils result for the file in the private output dir with "dex" as the source path.
   * If getDir yields null, it reports a beacon event and returns false.
   */
  public static boolean checkJarFileIncache(String strDexFileName, String strDexVersion) {
    boolean bOK = false;
    if (classLoaderCache.containsKey(strDexFileName)) {
      bOK = true;
    } else {
      File outPath = ContextHolder.getAppContext().getDir("dynamic_jar_output", Context.MODE_PRIVATE);
      if (outPath != null) {
        bOK = DexVersionUtils.checkDynamicLibFileAvialble(strDexFileName, "dex", outPath, strDexVersion);
      } else {
        HashMap<String, String> map = new HashMap();
        map.put("errorType", "outPath error");
        map.put("outPath", "null");
        StatServerHolder.statWithBeacon("LOAD_DEX_FAILD", map);
      }
    }
    return bOK;
  }

  /**
   * Checks in the caller-given strLibDir instead of the private output dir, and passes
   * strSrcAssertPath through as the source path.
   */
  public static boolean checkJarFileIncache(String strLibDir, String strSrcAssertPath,
      String strDexFileName, String strDexVersion) {
    boolean bOK = false;
    if (classLoaderCache.containsKey(strDexFileName)) {
      bOK = false;
    } else {
      File outPath = new File(strLibDir);
      bOK = DexVersionUtils.checkDynamicLibFileAvialble(strDexFileName, strSrcAssertPath, outPath, strDexVersion);
    }
    return bOK;
  }

  /**
   * Looks for the optimized dex that sits beside the jar in the private output dir. It first
   * deletes either file if it is older than the app's last install or update. It then returns
   * whether the dex exists; with checkTag, the file must also start with the expected header or it
   * is deleted and false is returned.
   */
  public static boolean checkOptDexFileExists(String strJarFileName, boolean checkTag) {
    boolean bExists = false;
    File outPath = ContextHolder.getAppContext().getDir("dynamic_jar_output", Context.MODE_PRIVATE);
    String odexFileName = strJarFileName;
    if (strJarFileName.endsWith(".jar")) {
      // Strips the 4-char ".jar" suffix, e.g. "core.jar" gives "core.dex"; a name without that
      // suffix, such as "core", becomes "core.dex".
      int iIndex = strJarFileName.length() - 4;
      odexFileName = strJarFileName.substring(0, iIndex) + ".dex";
    } else {
      odexFileName = strJarFileName + ".dex";
    }
    File jarFile = new File(outPath, strJarFileName);
    File odexFile = new File(outPath, odexFileName);
    // PackageInfo.lastUpdateTime exists only from API 9, so older devices skip the staleness
    // cleanup.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      try {
        PackageManager packageManager = ContextHolder.getAppContext().getPackageManager();
        String myPackageName = ContextHolder.getAppContext().getPackageName();
        PackageInfo pinfo = packageManager.getPackageInfo(myPackageName, 16);
        long appInstalledTimeStamp = pinfo.lastUpdateTime;
        // A file last modified before the app was updated is treated as stale and removed.
        if (jarFile.exists() && appInstalledTimeStamp > jarFile.lastModified()) {
          jarFile.delete();
          FLogger.d(TAG, "Dex file["+jarFile.getName()+"] is invalid, deleted it");
        }
        if (odexFile.exists() && appInstalledTimeStamp > odexFile.lastModified()) {
          odexFile.delete();
          FLogger.d(TAG, "oDex file["+odexFile.getName()+"] is invalid, deleted it");
        }
      } catch (Exception ex) {
        FLogger.e(TAG, ex);
      }
    }
    if (odexFile.exists()) {
      if (checkTag) {
        bExists = false;
        FileInputStream stream = null;
        long tick = System.currentTimeMillis();
        try {
          byte[] head = new byte[8];
          stream = new FileInputStream(odexFile);
          // A short read, a header mismatch or an exception all leave bExists false, so the file
          // is deleted below.
          if (stream.read(head) >= 8 && head[0] == 100 && head[1] == 101 && head[2] == 121) {
            bExists = true;
          }

        } catch (Exception e) {
        } finally {
          FileUtils.closeQuietly(stream);
        }

        if (!bExists) {
          odexFile.delete();
          FLogger.d(TAG, "odexFile["+odexFile.getName()+"] is invalide delete it");
        }
        FLogger.d(TAG, "checkOptDexFileExists time:" + (System.currentTimeMillis() - tick));
      } else {
        bExists = true;
      }
    }
    return bExists;
  }

  /**
   * Both short overloads swallow any exception and return null, using the default lib dir.
   */
  public static DexClassLoader getClassLoader(String libDirName) {
    DexClassLoader dexLoader = null;
    try {
      dexLoader = getClassLoader(null, libDirName, null);
    } catch (Exception e) {

    }
    return dexLoader;
  }

  public static DexClassLoader getClassLoader(String libDirName, String libPath) {
    DexClassLoader dexLoader = null;
    try {
      dexLoader = getClassLoader(null, libDirName, libPath);
    } catch (Exception e) {

    }
    return dexLoader;
  }

  public static DexClassLoader getClassLoader(String path, String strJarName, String libPath)
      throws Exception {
    return getClassLoader(path, strJarName, libPath, null);
  }

  /**
   * A cached loader is returned as it is, even if strLibDir, libPath or the parent differ from
   * those of the first call. A null loader is not cached, so the next call tries again.
   */
  public static DexClassLoader getClassLoader(String strLibDir, String strJarName, String libPath,
      ClassLoader parentClassloader) throws Exception {
    // The cache is read and filled under the lock, so only one loader is built per jar name.
    synchronized (classLoaderCacheLock) {
      DexClassLoader dexLoader = classLoaderCache.get(strJarName);
      if (dexLoader == null) {
        dexLoader = getDexClassLoader(strLibDir, strJarName, libPath, parentClassloader);
        if (dexLoader != null) {
          classLoaderCache.put(strJarName, dexLoader);
        }
      }
      return dexLoader;
    }
  }

  /**
   * Runs the file check, then gets the loader from the default lib dir with the default native
   * library path.
   */
  public static DexClassLoader getClassLoaderFromAsset(String strJarName, String strLibVersion) {
    boolean flag = checkJarFileIncache(strJarName, strLibVersion);
    DexClassLoader dexLoader = getClassLoader(strJarName, null);
    return dexLoader;
  }

  /**
   * Returns null when a name is empty, when the class can't be loaded, when no constructor fits,
   * or when construction throws. All of these are swallowed.
   */
  public static Object getDexClassInstance(String path, String strJarName, String strClassName,
      String libPath, boolean bCache, Object... args) {
    Class<?> myClass = null;
    Object myClassInstance = null;
    Class<?>[] paraTypes = null;
    if (TextUtils.isEmpty(strJarName) || TextUtils.isEmpty(strClassName)) {
      return null;
    }

    if (bCache) {
      // The lookup ignores strJarName, so a class cached from another jar is reused.
      myClass = classCache.get(strClassName);
    }
    if (myClass == null) {
      try {
        DexClassLoader dexLoader = getClassLoader(path, strJarName, libPath);
        if (dexLoader != null) {
          myClass = dexLoader.loadClass(strClassName);
          if (bCache && myClass != null) {
            synchronized (classCacheLock) {
              classCache.put(strClassName, myClass);
            }
          }

        }
      } catch (Exception e) {
        FLogger.d(TAG, "[getDexClass] " + strClassName + " failed");
      }

    }
    if (myClass != null) {
      try {
        Constructor<?> cstructor = null;
        // args.length >= 0 always holds, so paraTypes is null only when args is null. A null
        // element matches any non-primitive parameter.
        if (args != null && args.length >= 0) {
          paraTypes = new Class<?>[args.length];
          for (int i = 0; i < args.length; ++i) {
            // E.g. args ("a", null) gives [String.class, null].
            paraTypes[i] = args[i] == null ? null : args[i].getClass();
          }
        }
        // Only this class's own constructors are considered, in the order reflection returns them.
        Constructor[] cstructors = myClass.getDeclaredConstructors();

        if (cstructors != null) {
          for (int i = 0; i < cstructors.length; ++i) {
            Constructor orginConstr = cstructors[i];
            Class<?>[] constructTypes = orginConstr.getParameterTypes();
            if (constructTypes == null) {
              if (paraTypes == null) {
                cstructor = orginConstr;
                break;
              }
              continue;
            }
            // a constructor matches when every parameter accepts the argument's class
            long dwFlag = 1;
            // The first constructor that fits wins. Argument classes are boxed, so a primitive
            // parameter never fits: an Integer argument can't select a constructor taking int.
            if ((paraTypes != null) && (constructTypes.length == paraTypes.length)) {
              for (int j = 0; j < constructTypes.length; ++j) {
                boolean result = paraTypes[j] == null ? !constructTypes[j].isPrimitive()
                    : constructTypes[j].isAssignableFrom(paraTypes[j]);
                if (!result) {
                  dwFlag = 0;
                  break;
                }
              }
              if (dwFlag != 0) {
                cstructor = orginConstr;
                break;
              }
            }

          }
        }
        if (cstructor != null) {
          // The original args array is passed, so null elements reach the constructor as null.
          myClassInstance = cstructor.newInstance(args);
        }
      } catch (IllegalArgumentException e) {
      } catch (InstantiationException e) {
      } catch (IllegalAccessException e) {
      } catch (InvocationTargetException e) {
      }
    }

    return myClassInstance;
  }

  public static Object getDexClassInstance(String path, String strJarName, String strClassName,
      boolean bCache) {
    // An empty array gives paraTypes of length 0, so only a zero-parameter constructor can match.
    return getDexClassInstance(path, strJarName, strClassName, bCache, new Object[0]);
  }

  public static Object getDexClassInstance(String path, String strJarName, String strClassName,
      boolean bCache, Object... args) {
    // A null libPath makes getDexClassLoader use FileUtils.getQBNativeLibPath.
    return getDexClassInstance(path, strJarName, strClassName, null, bCache, args);
  }

  public static Object getDexClassInstanceFromAsset(String strJarName, String strClassName,
      String strLibVersion) {
    return getDexClassInstanceFromAsset(strJarName, strClassName, strLibVersion, new Object[0]);
  }

  public static Object getDexClassInstanceFromAsset(String strJarName, String strClassName,
      String strLibVersion, Object... args) {
    boolean flag = checkJarFileIncache(strJarName, strLibVersion);
    // Always caches the loaded Class, under its class name.
    return getDexClassInstance(null, strJarName, strClassName, true, args);
  }

  /**
   * Starts a new thread on each call and never blocks the caller. The listener is always called
   * once on the main thread, with onDexClassInstanceFailed when no instance was made.
   */
  public static void getDexClassInstanceFromAssetAsync(final String strDexFileName,
      final String strClassPath, final String strLibVersion,
      final DexClassLoadListener listerner, final Object... constructorPara) {
    new Thread() {
      public void run() {
        checkJarFileIncache(strDexFileName, strLibVersion);
        Object obj = getDexClassInstance(null, strDexFileName, strClassPath, true,
            constructorPara);
        MsgData data = new MsgData();
        data.listerner = listerner;
        data.result = obj;
        handler.obtainMessage(MSG_DEXLOAD, data).sendToTarget();
      }
    }.start();
  }

  /**
   * The dex comes from strTheLibDir when given, else from ModuleManager.LIB_DIR, but the optimized
   * output always goes to LIB_DIR. A null LIB_DIR returns null.
   */
  private static DexClassLoader getDexClassLoader(String strTheLibDir, String strJarName,
      String libPath, ClassLoader parentClassloader) throws Exception {

    Context ctx = ContextHolder.getAppContext();
    final File libDir = ModuleManager.LIB_DIR;
    if (libDir == null) {
      return null;
    }

    File dexFile = null;
    if (TextUtils.isEmpty(strTheLibDir)) {
      dexFile = new File(libDir, strJarName);
    } else {
      dexFile = new File(strTheLibDir, strJarName);
    }
    FLogger.d(TAG, "[getDexClassLoader] dexFile path:" + dexFile.getAbsolutePath());

    DexClassLoader loader = null;

    String nativeLibPath;
    if (TextUtils.isEmpty(libPath)) {
      nativeLibPath = FileUtils.getQBNativeLibPath(ctx);
    } else {
      nativeLibPath = libPath;
    }
    ClassLoader parent = null;
    if (parentClassloader != null) {
      parent = parentClassloader;
    } else {
      // Without an explicit parent, classes resolve through the app's own class loader first.
      parent = ctx.getClassLoader();
    }
    FLogger.d(TAG, "load " + strJarName);
    loader = new DexClassLoader(dexFile.getAbsolutePath(), libDir.getAbsolutePath(),
        nativeLibPath, parent);

    // A registered injector may wrap the loader. Its result is cast to DexClassLoader, so anything
    // else throws ClassCastException to the caller.
    if (IModuleInjector.Holder.sImp != null) {
      ModuleInfo info = new ModuleInfo(strJarName, "", "");
      loader = (DexClassLoader) IModuleInjector.Holder.sImp.injectClassLoader(loader, info);
    }
    return loader;
  }

  /**
   * Invokes a zero-parameter method only when the file check passes, and returns null otherwise.
   */
  public static Object invokeStaticMethodOnAssetDexClass(String strJarName, String strClassName,
      String strMethodName, String strLibVersion) {
    Object result = null;
    boolean flag = checkJarFileIncache(strJarName, strLibVersion);
    if (flag) {
      result = invokeStaticMethodOnDexClass(null, strJarName, strClassName, strMethodName, true,
          new Class[0]);
    }
    return result;
  }

  /**
   * Passes paraTypes and args straight to invokeStaticMethodOnDexClass and always caches the
   * Class.
   */
  public static Object invokeStaticMethodOnAssetDexClass(String strJarName, String strClassName,
      String strMethodName, String strLibVersion, Class<?>[] paraTypes, Object... args) {
    boolean flag = checkJarFileIncache(strJarName, strLibVersion);
    return invokeStaticMethodOnDexClass(null, strJarName, strClassName, strMethodName, true,
        paraTypes, args);
  }

  /**
   * Returns null for empty names. It returns Boolean false when loading, method lookup or
   * invocation fails, so a failure looks the same as a method that returns false. Otherwise it
   * returns the method's result, which is null for void methods.
   */
  public static Object invokeStaticMethodOnDexClass(String path, String strJarName,
      String strClassName, String strMethodName, boolean bCache, Class<?>[] paraTypes,
      Object... args) {
    Method myMethod = null;
    Class<?> myClass = null;
    Object myClassInstance = null;
    if (TextUtils.isEmpty(strJarName) || TextUtils.isEmpty(strClassName)) {
      return null;
    }
    if (bCache) {
      myClass = classCache.get(strClassName);
      // The Class object itself serves as the invoke receiver. Reflection ignores the receiver for
      // static methods; for an instance method the call throws IllegalArgumentException and yields
      // false.
      myClassInstance = myClass;
    }
    if (myClassInstance == null) {
      try {
        // A null libPath always selects the default native library path.
        DexClassLoader dexLoader = getClassLoader(path, strJarName, null);
        if (dexLoader != null) {
          myClass = dexLoader.loadClass(strClassName);
          myClassInstance = myClass;
          if (bCache && myClassInstance != null) {
            synchronized (classCacheLock) {
              classCache.put(strClassName, myClass);
            }
          }
        }
      } catch (Exception e) {
        FLogger.d(TAG, "[getDexClass] " + strClassName + " failed");
      }
    }
    if (myClassInstance != null) {
      try {
        // Finds only methods declared on this class, and paraTypes must match the declared types
        // exactly.
        myMethod = myClass.getDeclaredMethod(strMethodName, paraTypes);
        if (myMethod != null) {
          return myMethod.invoke(myClassInstance, args);
        }
      } catch (NoSuchMethodException ex) {
      } catch (IllegalArgumentException e) {
      } catch (IllegalAccessException e) {
      } catch (InvocationTargetException e) {
      }
    }
    return false;
  }

  /**
   * Both callbacks arrive on the main thread through the handler.
   */
  public interface DexClassLoadListener {

    public void onDexClassInstanceCreated(Object coreService);

    public void onDexClassInstanceFailed();
  }

  /**
   * A later call with bCache set loads the class again through the cached loader. That loader
   * returns its already loaded class unless the loader entry is removed too.
   */
  public static void removeClassInCache(String className) {
    if (className != null) {
      synchronized (classCacheLock) {
        if (classCache.containsKey(className)) {
          classCache.remove(className);
        }
      }
    }
  }

  /**
   * The next getClassLoader for this name builds a new loader. Class objects already in classCache
   * stay tied to the old one.
   */
  public static void removeClassLoaderInCache(String strJarName) {
    if (strJarName != null) {
      synchronized (classLoaderCacheLock) {
        if (classLoaderCache.containsKey(strJarName)) {
          classLoaderCache.remove(strJarName);
        }
      }
    }
  }
}
