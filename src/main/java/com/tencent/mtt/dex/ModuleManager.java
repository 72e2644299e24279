/*
 * Turns a ModuleInfo into a class loader, a class and finally an object or a static method result.
 * accessModule first looks up the class cache by class name; otherwise it calls getClassLoader,
 * which under a per-library lock returns a cached loader or calls createClassLoader.
 * createClassLoader refreshes the library file from the app's assets when it is missing or
 * outdated, then builds the loader through DexLoadUtils. The loaded class is then either
 * constructed with a matching constructor or asked for its static method. Loaders are cached by
 * library name and classes by class name in static maps shared by all callers, and failures are
 * reported and become null results.
 */
package com.tencent.mtt.dex;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.QBFileLock;
import com.tencent.mtt.ContextHolder;
import com.tencent.tbs.common.internal.service.StatServerHolder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleManager {

    public static final String TAG = "ModuleManager";
    public static final String ASSETS_DEX_PATH = "dex";

    /**
     * Keyed by library name only, so two ModuleInfo objects with the same name but different paths
     * share one loader.
     */
    static Map<String, ClassLoader>    mClassLoaderCache = null;
    /**
     * Keyed by fully qualified class name; a hit here bypasses the loader and every file check.
     */
    static Map<String, Class<?>>       mClassCache = null;

    /**
     * These values are fixed once, at class initialization, from the application context.
     */
    static final Context                             mContext = ContextHolder.getAppContext();
    static final ClassLoader                         PARENT_CLASS_LOADER = mContext.getClassLoader();

    
    /**
     * Default library directory, used when a ModuleInfo has no libPath.
     */
    public static final File                        LIB_DIR = mContext.getDir("dynamic_jar_output", 0);
    
    static final String                             DEFAULT_SO_PATH = FileUtils.getQBNativeLibPath(mContext);
    
    public static final String                      NATIVE_LIB_DIR = FileUtils.getNativeLibraryDir(mContext);

	static ModuleManager sInstance = null;
	
	/**
	 * One monitor per library name; getClassLoader synchronizes on it so that work on different
	 * libraries does not block each other.
	 */
	static Map<String, Object> sModuleLocks = Collections.synchronizedMap(new HashMap<String, Object>());
	
	/**
	 * Only the keys are read: a present library name means its load result has already been
	 * reported.
	 */
	static Map<String, Object> sLoadedModules = Collections.synchronizedMap(new HashMap<String, Object>());
	
	/**
	 * Both caches are wrapped in synchronized maps, so single get and put calls are atomic across
	 * threads.
	 */
	static
    {
        synchronized (ModuleManager.class)
        {
            if (mClassLoaderCache == null)
            {
                mClassLoaderCache = Collections.synchronizedMap(new HashMap<String, ClassLoader>());
            }

            if (mClassCache == null)
            {
                mClassCache = Collections.synchronizedMap(new HashMap<String, Class<?>>());
            }
        }
    }

    /**
     * Finds only methods declared directly on clz with exactly these parameter types. invoke
     * passes clz as the receiver, which reflection ignores for a static method, so the target must
     * be static. Exceptions propagate to accessModule, which reports them.
     */
    private Object callStaticMethod(Class<?> clz, ModuleInfo info) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        FLogger.d(TAG, "callStaticMethod: " + info.interfaceMethod);
        Method method = clz.getDeclaredMethod(info.interfaceMethod, info.parameterTypes);
        return method != null ? method.invoke(clz, info.params) : null;
    }

    /**
     * Returns true when no copy was needed or the copy succeeded. A missing file is always copied.
     * In debug-window mode a file older than the APK is copied and versions are ignored; otherwise
     * a non-empty version that differs from the stored one triggers the copy, for example 5
     * against a stored 4. An empty version with an existing file never copies. The stored version
     * changes only after a successful copy, so a failed copy is tried again next time.
     */
    static boolean checkLibFile(ModuleInfo info) {
        boolean needNewCopy = false;
        boolean copySuccess = true;
        File libFile = new File(info.libPath, info.libName);
        if (!libFile.exists()){
            needNewCopy = true;
        } else if (DexVersionUtils.sIsDebugWindowEnable) {
            File apk = new File(DexVersionUtils.getApkPath());
            if (libFile.lastModified() < apk.lastModified()) {
                FLogger.d(TAG, libFile + " is too old; need copy");
                needNewCopy = true;
            }
        } else if(!TextUtils.isEmpty(info.version)) {
            String lastVer = ModuleSettings.getInstance().getLastDexVersion(info.libName);
            if(!TextUtils.equals(info.version, lastVer)){
                needNewCopy = true;
            }
        }
        
        if (needNewCopy) {
            copySuccess = copyFromAssets(info);
            if (copySuccess) {
                ModuleSettings.getInstance().setDexVersion(info.libName, info.version); 
            }
        }
        return copySuccess;
    }
    
    /**
     * The old library, and for .jar names its .dex, are renamed to .bak first so that a failed
     * copy can be undone; the asset is read from dex/<libName>. On success both backups are
     * deleted, so the previous .dex does not remain beside the new library. On failure or
     * IOException the backups are moved back.
     */
    private static boolean copyFromAssets(ModuleInfo info) {
        File libFile = new File(info.libPath, info.libName);
        boolean copySuccess = false;
        File libBakFile = null;
        File dexFile = null;
        File dexBakFile = null;
        try {
            if(libFile.exists()){
              //拷贝前备份，避免拷贝失败导致库无法使用
              libBakFile = new File(info.libPath, info.libName+".bak");
              if(libBakFile.exists()){
                  libBakFile.delete();
              }
              libFile.renameTo(libBakFile);
            }
            
            if(info.libName.endsWith(".jar")){
                String dex_name = info.libName.replace(".jar", ".dex");
                dexFile = new File(info.libPath, dex_name);
                if(dexFile.exists()){
                        dexBakFile = new File(info.libPath, dex_name+".bak");
                        if(dexBakFile.exists()){
                            dexBakFile.delete();
                        }
                        dexFile.renameTo(dexBakFile);
                }
            }
            //拷贝
            copySuccess = FileUtils.copyAssetsFileTo(mContext, ASSETS_DEX_PATH + "/" + info.libName, libFile);
            FLogger.d(TAG, "copyAssetsFile[" + info.libName + "] success: " + copySuccess);
            if(copySuccess){
            	 if(libBakFile!=null && libBakFile.exists()){
            		 if(!libBakFile.delete()){
		                  reportError(info.libName, "delete file error", libFile.getAbsolutePath(), null);
		             }
            	 }
                 if(dexBakFile!=null && dexBakFile.exists()){
                    if(!dexBakFile.delete()){
                        reportError(info.libName, "delete dex file error", libFile.getAbsolutePath(), null);
                    }
                 }
            }else{
                //删除文件,可能拷贝一半,文件已经破坏了
                restoreBackups(libFile, libBakFile, dexFile, dexBakFile);
                reportError(info.libName, "copy_file_error", libFile.getAbsolutePath(), null);
            }
        } catch (IOException e) {
            restoreBackups(libFile, libBakFile, dexFile, dexBakFile);
            reportError(info.libName, "io error", libFile.getAbsolutePath(), e);
        }

        return copySuccess;
    }

    //失败了,还原回原文件
    private static void restoreBackups(File libFile, File libBakFile, File dexFile, File dexBakFile) {
        // Each file is restored only if its backup exists: the possibly partial copy is deleted
        // and the backup renamed back. With no backup, as on a first copy, nothing is changed.
        if(libBakFile!=null && libBakFile.exists()){
            if(libFile.exists()){
                libFile.delete();
            }
            libBakFile.renameTo(libFile);
        }
        if(dexBakFile!=null && dexBakFile.exists() && dexFile!=null){
            if(dexFile.exists()){
                dexFile.delete();
            }
            dexBakFile.renameTo(dexFile);
        }
    }

    /**
     * Holds a QBFileLock on the library around the file check and loader creation, and releases it
     * on both branches. A failure of either step is reported and yields null.
     */
    private static ClassLoader createClassLoader(ModuleInfo info, boolean checkFile) {
        ClassLoader classLoader = null;
        QBFileLock lock = new QBFileLock(info.libPath, info.libName);
        lock.setTimeOut(10*1000l);
        lock.lock();
        FLogger.d(TAG, "lock file ["+info.libName+"] start...");
        if(!checkFile || checkLibFile(info)){
        	String soPath = info.soPath;
        	// An empty soPath uses the default native path. Otherwise the app's native library
        	// directory is appended with the platform path separator unless it is already present,
        	// so /x/lib becomes /x/lib:<native dir> on Android.
        	if(TextUtils.isEmpty(soPath)){
        	    soPath = DEFAULT_SO_PATH;
        	}else{
        	    if(!soPath.contains(NATIVE_LIB_DIR)){
            	    soPath = soPath+File.pathSeparator+NATIVE_LIB_DIR;
            	}
        	}
            try {
                classLoader = DexLoadUtils.getClassLoader(info.libPath, info.libName, soPath, info.parentClassLoader);
            } catch (Throwable e) {
                FLogger.d(TAG, "DexLoadUtils.getClassLoader error[" + info.libName + "]");
                reportError(info.libName, "getClassLoader_error", null, e);
            } finally {
                lock.releaseLock();
                FLogger.d(TAG, "lock file ["+info.libName+"] end.");
            }
        }else{
            lock.releaseLock();
            FLogger.d(TAG, "lock file ["+info.libName+"] end.");
            reportError(info.libName, "check_assets_error", null, null);
            FLogger.d(TAG, "checkLibFile: "+info.libName+" failed!!!");
            new Exception("checkLibFile: "+info.libName+" failed!!!").printStackTrace();
        }
        return classLoader;
    }

    /**
     * Walks the declared constructors in reflection order and takes the first one that fits. That
     * is a no-argument constructor when no parameter types are given, or one with the same count
     * where each declared type isAssignableFrom the given type. For example, a Context parameter
     * accepts Application.class, but int does not accept Integer.class. Without a match it returns
     * null; an inaccessible constructor makes newInstance throw, which accessModule reports.
     */
    private Object createInstance(Class<?> clz, ModuleInfo info) throws IllegalArgumentException,
            InstantiationException, IllegalAccessException, InvocationTargetException {
        FLogger.d(TAG, "createInstance: " + info);
        Constructor<?>[] constructors = clz.getDeclaredConstructors();
        Constructor<?> constructor = null;
        Class[] classes;
        boolean matched = false; 
        if (constructors != null) {
            //判断参数类型，如果参数类型一致，则创建对象
            for (int i = 0; i < constructors.length; i++) {
				constructor = constructors[i];
				classes = constructor.getParameterTypes();
				if ((classes == null) && (info.parameterTypes == null || (info.parameterTypes!= null && info.parameterTypes.length <=0) )) {
				    matched = true;
				    break;
				} else if ((classes != null && classes.length <= 0 ) && (info.parameterTypes == null || (info.parameterTypes!= null && info.parameterTypes.length <=0))) {
				    matched = true;
				    break;
				} else if (classes == null || info.parameterTypes == null || classes.length != info.parameterTypes.length) {
					continue; // 参数个数不一致,pass
				} else {
					boolean isSame = true;
					for(int j=0; j<classes.length; j++) {
                        if(!classes[j].isAssignableFrom(info.parameterTypes[j])) {
                        	isSame = false;
        					break;
        				}
					}
					if(isSame) {
						matched = true;
						break;
					} else {
						continue; //参数个数一致,类型不一致,pass
					}	
					
				}
				
				
			}
        }
        if (!matched) {
            // Needed because the loop leaves the last examined constructor in the variable even
            // when none matched.
            constructor = null;
        }

        return (constructor != null ? constructor.newInstance(info.params) : null);
    }

    /**
     * Marks the library as reported; the stored value itself is unused.
     */
    public static void disableReportInfo(String libName) {
        if (null != libName) {
            sLoadedModules.put(libName, sInstance);
        }
    }
    
    public static ClassLoader getClassLoader(ModuleInfo info)
    {
        return getClassLoader(info, true);
    }

    public static ClassLoader getClassLoader(ModuleInfo info, boolean checkFile) {
        // Always caches the created loader.
        return getClassLoader(info, true, checkFile);
    }

    /**
     * A cached loader is returned without any file check. Otherwise the new loader may be replaced
     * by the injector, if one is installed, and that result is what gets cached. A null loader is
     * not cached, so the next call tries to create it again.
     */
    public static ClassLoader getClassLoader(ModuleInfo info, boolean cache, boolean checkFile)
    {
        if (info == null || info.libPath == null || info.libName == null)
        {
            return null;
        }
        
        Object lock = sModuleLocks.get(info.libName);
        if (null == lock) {
            lock = new Object();
            sModuleLocks.put(info.libName, lock);
        }
        synchronized (lock) {
            ClassLoader classLoader = mClassLoaderCache.get(info.libName);
            if (classLoader != null)
            {
                FLogger.d(TAG, "getClassLoaderInCache: " + info.libName);
            } else {
                classLoader = createClassLoader(info, checkFile);
                if (null != IModuleInjector.Holder.sImp) {
                    classLoader = IModuleInjector.Holder.sImp.injectClassLoader(classLoader, info);
                }
                if(cache && classLoader!=null){
                    mClassLoaderCache.put(info.libName, classLoader);
                }
            }
            return classLoader;
        }
    }
    
    /**
     * @param libName jar包全名
     * @param version 版本号
     */
    public static ClassLoader getClassLoader(String libName, String version)
    {
        // A null libPath makes ModuleInfo use the default library directory; no class name is set,
        // so this only yields a loader.
        return getClassLoader(null, libName, null, version, true);
    }
    
    public static ClassLoader getClassLoader(String libPath, String libName, String soPath, String version)
    {
        return getClassLoader(libPath, libName, soPath, version, true);
    }
    
    /**
     * @param libName   jar包全名
     * @param version   版本号
     */
    public static ClassLoader getClassLoader(String libPath, String libName, String soPath, String version, boolean checkFile) {
        return getClassLoader(new ModuleInfo(libPath, libName, null, soPath, null, version, null, null), checkFile);
    }
    
    public static ClassLoader getClassLoaderInCache(String libName)
    {
        return (libName != null && mClassLoaderCache.containsKey(libName)) ? mClassLoaderCache.get(libName) : null;
    }
    
    public static ModuleManager getInstance() {
        if(sInstance == null) {
            synchronized (ModuleManager.class) {
                if(sInstance == null) {
                    sInstance = new ModuleManager();
                }
            }
        }
        return sInstance;
    }
    
    public static boolean needReportInfo(String libName) {
        return null != libName && !sLoadedModules.containsKey(libName);
    }

    public static void reportError(String libName, String errorKey, String path, Throwable e) {
    }
    
    /**
     * Sends every outcome, whether ok, retry or failed, under the same stat event name. isfirst
     * carries the caller's flag, which Module sets when the expected version differs from the
     * stored one. Loads of beacon_dynamic.jar are not reported.
     */
    public static void reportInfo(String libName, String type, boolean isfirst){
        if ("beacon_dynamic.jar".equals(libName)) {
            return;
        } 
        FLogger.d(TAG, "reportInfo: " + libName);
        
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("libFileName", libName);
        params.put("type", type);
        params.put("isfirst", (isfirst ? "1" : "0"));
        
        StatServerHolder.statWithBeacon("LOAD_DEX_FAILD", params);
    }
    
    /**
     * @param info 模块信息
     * @param accessType 访问方式:创建实例或调用接口方法
     * @param cacheClassLoader 是否缓存classloader和类
     * @param checkFile 是否检查库文件
     * @return 创建的类对象或接口方法返回值
     */
    Object accessModule(ModuleInfo info, int accessType, boolean cacheClassLoader, boolean checkFile) {
        Object ret = null;
        if (info != null) {
            FLogger.d(TAG, "[" + Thread.currentThread().getName() + "]get module: " + info);

            String libFileName = info.libName;
            // The class cache is tried first, so a cached class skips the loader and all file
            // checks; a newly loaded class is cached only when cacheClassLoader is true.
            Class<?> clz = getClassInCache(info.classPath);
            if (clz != null) {
                FLogger.d(TAG, "getClassInCache: " + info.classPath);
            } else if (libFileName != null) {
                ClassLoader classLoader = getClassLoader(info, cacheClassLoader, checkFile);
                if (classLoader != null) {
                    try {
                        clz = classLoader.loadClass(info.classPath);
                    } catch (Throwable t) {
                        reportError(libFileName, "loadCalss_error", null, t);
                    }
                    if (clz != null && cacheClassLoader) {
                        putClassInCache(info.classPath, clz);
                    }
                } else {
                    FLogger.d(TAG, "can not init classloader for: " + libFileName);
                    new Exception("can not init classloader for: " + libFileName).printStackTrace();
                }
            } else {
                FLogger.d(TAG, "can not find dex use by module: " + info);
                new Exception("can not find dex use by module: " + info).printStackTrace();
            }

            // An unknown access type, or interface access with an empty method name, leaves ret
            // null; any exception from construction or invocation is reported and also yields
            // null.
            if (clz != null) {
                try {
                    if (accessType == Module.ACCESS_TYPE_CREATE_INSTANCE) {
                        // 直接返回类对象
                        ret = createInstance(clz, info);
                    } else if (accessType == Module.ACCESS_TYPE_INTERFACE_METHOD
                            && !TextUtils.isEmpty(info.interfaceMethod)) {
                        // 如果接口方法不为空，则调用它并把返回值返回
                        ret = callStaticMethod(clz, info);
                    }
                } catch (Throwable t) {
                    reportError(libFileName, "access_error", null, t);
                }
            }
        }
        return ret;
    }
    
    Class<?> getClassInCache(String className)
    {
        return className == null ? null : mClassCache.get(className);
    }
    
    /**
     * Builds and caches a checked loader for each module while the dexopting flag is set, so any
     * needed asset copies happen here rather than at first use.
     */
    public void preDexOpt(List<ModuleInfo> moduleInfos){
        ModuleSettings.getInstance().setIsDoDexOpt(true);
        for (ModuleInfo info : moduleInfos) {
            ModuleManager.getClassLoader(info, true, true);
        }
        ModuleSettings.getInstance().setIsDoDexOpt(false);
    }
    
    static void putClassInCache(String className, Class<?> clz) {
        if(className!=null){
            mClassCache.put(className, clz);
        }
    }
    
    /**
     * The DexLoadUtils entry is removed only when the entry is also present in this cache; the
     * same holds for loaders below.
     */
    public static void removeClassInCache(String className)
    {
        if(className!=null && mClassCache.containsKey(className)){
            mClassCache.remove(className);
            DexLoadUtils.removeClassInCache(className);
        }
    }
    
    public static void removeClassLoaderInCache(String libName)
    {
        if(libName!=null && mClassLoaderCache.containsKey(libName)){
            mClassLoaderCache.remove(libName);
            DexLoadUtils.removeClassLoaderInCache(libName);
        }
    }


}
