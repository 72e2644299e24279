/*
 * Wraps one dynamically loaded library and lazily obtains a single object from it, either by
 * constructing the named class or by calling its named static method. Every access path funnels
 * into loadIfNeed. It asks ModuleManager.accessModule for the object, optionally checks its
 * version, deletes the library files and retries on failure, then keeps the result in
 * mModuleInstance so later calls return it at once. The async variants run the same path on a
 * background task and report to a listener. Setters should be called before the first access,
 * since a loaded instance is returned without consulting them.
 */
package com.tencent.mtt.dex;

import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.common.threadpool.BrowserExecutorSupplier;

import java.io.File;

public class Module<T>
{
    public static final String TAG = "Module";
    public static final int         ACCESS_TYPE_CREATE_INSTANCE = 0;
    public static final int         ACCESS_TYPE_INTERFACE_METHOD = 1;
    public static String USE_COMBINE_DEX_STR = "ANT_USE_COMBINE_DEX";
    
    public static String DEFAULT_INTERFACE_METHOD = "getInstance";
    
    ModuleInfo 		mModuleInfo = null;
    
    /**
     * Retry budget: loadIfNeed keeps attempting while mRetryTimes <= mRetryCount, so the default
     * of 1 allows two attempts in total.
     */
    private int mRetryCount = 1;
    /**
     * Attempts made so far; nothing in this class resets it, so once the budget is spent without
     * success, later calls return null without loading.
     */
    int mRetryTimes = 0;
    
    protected T 		    mModuleInstance = null;
    
    //是否开启文件检查
    protected boolean mCheckFile = true;
    /**
     * Passed to accessModule as its cache flag; when false, neither the class loader nor the
     * loaded class is stored in ModuleManager's caches.
     */
    protected boolean mCacheClassLoader = true;

    //检查dex版本
    private boolean mCheckVersion = false;
    
    /**
     * Uses getInstance as the static method, DexVersionUtils.QBDexVersion as the expected version,
     * and the default library directory, because a null libPath is replaced inside ModuleInfo.
     */
    public Module(String libFileName, String className) {
        this(libFileName, className, DEFAULT_INTERFACE_METHOD, DexVersionUtils.QBDexVersion, new Class[0], new Object[0]);
    }

    public Module(String libName, String className, String accessInterface, String version) {
        this(libName, className, accessInterface, version, new Class[0], new Object[0]);
    }
    
    /**
     * @param libPath       库文件存放绝对路径,目录，不包括文件名
     * @param libName       文件名
     * @param className     要调用的类名（全路径）
     * @param accessInterface 方法名
     * @param version       文件版本号
     */
    public Module(String libPath, String libName, String className, String accessInterface, String version) {
        this(libPath, libName, className, null, accessInterface, version, new Class[0], new Object[0]);
    }

    /**
     * Every other constructor ends here; null paramTypes or params become empty arrays inside
     * ModuleInfo.
     */
    public Module(String libPath, String libName, String className, String soPath, String accessInterface, String version, Class[] paramTypes, Object[] params) {
        mModuleInfo = new ModuleInfo(libPath, libName, className, soPath, accessInterface, version, paramTypes, params);
    }
    
    public Module(String libName, String className, String accessInterface, String version, Class[] paramTypes, Object[] params)
    {
        this(null, libName, className, null, accessInterface, version, paramTypes, params);
    }
    
    /**
     * 调用类里面自定义的方法
     */
    public T accessInterface() {
        // Returns the value the static method returns, cast without a check to T, or null if
        // loading failed.
        return (T) loadIfNeed(ACCESS_TYPE_INTERFACE_METHOD);
    }
    
    /**
     * 异步调用类里面的自定义方法
     */
    public void accessInterfaceAsync(ModuleLoadListener<T> loadListener) {
        loadIfNeedAsync(ACCESS_TYPE_INTERFACE_METHOD, loadListener);
    }
    
    /**
     * 直接创建类实例
     */
    public T createInstance() {
        return (T) loadIfNeed(ACCESS_TYPE_CREATE_INSTANCE);
    }
    
    /**
     * 异步创建类实例
     */
    public void createInstanceAsync(ModuleLoadListener<T> loadListener) {
        loadIfNeedAsync(ACCESS_TYPE_CREATE_INSTANCE, loadListener);
    }
    
    public boolean deleteLibFile() {
        return deleteLibFile(true);
    }
    
    /**
     * Deletes the .dex named after the library (plugin.jar gives plugin.dex) and, only when the
     * flag is true, the library file itself; a name without .jar maps to itself, so that file is
     * deleted either way. The cached loader and class are dropped whatever the deletions return,
     * so the next load rebuilds them. Returns false if any deletion fails or throws.
     */
    public boolean deleteLibFile(boolean delDex) {
        ModuleInfo info = getLibInfo();
        String libName = info.libName;
        String dex_name = libName.replace(".jar", ".dex");
        File dex_file = new File(info.libPath, dex_name);
        boolean allSuccess = true;
        try {
            if (dex_file.exists()) {
                allSuccess &= dex_file.delete();
            }
            if (delDex) {
                File rawFile = new File(info.libPath, libName);
                if (rawFile.exists()) {
                    allSuccess &= rawFile.delete();
                }
            }
        } catch (Throwable t) {
            allSuccess = false;
        }
        ModuleManager.removeClassLoaderInCache(libName);
        ModuleManager.removeClassInCache(info.classPath);
        return allSuccess;
    }
    
    
    /**
     * Always checks the library file and caches the loader, independent of mCheckFile and
     * mCacheClassLoader.
     */
    public ClassLoader getClassLoader()
    {
        return ModuleManager.getClassLoader(mModuleInfo, true);
    }
    
    public ModuleInfo getLibInfo() {
        return mModuleInfo;
    }
    
    public T getModuleInstance() {
        return mModuleInstance;
    }

    public boolean isLoaded() {
        return null != mModuleInstance;
    }

    /**
     * Does not store the result; loadIfNeed decides whether it is kept.
     */
    Object load(int type) {
        Object instance = mModuleInstance != null
                ? mModuleInstance
                : ModuleManager.getInstance().accessModule(mModuleInfo, type, mCacheClassLoader, mCheckFile);
        return instance;
    }
    
    /**
     * 同步加载模块实例,失败时按重试次数重试
     * @param type 访问方式
     */
    @SuppressWarnings("unchecked")
	T loadIfNeed(int type) {
    	FLogger.d(TAG, "loadIfNeed...");
    	if (mModuleInstance != null) {
            return mModuleInstance;
        }
    	boolean isSuccess = false;
    	
    	// With the default budget the first call runs with mRetryTimes 0, and a failure recurses
    	// with 1; a second failure recurses with 2, which skips this block and returns null, so at
    	// most two loads happen. setRetryCount(0) allows exactly one.
    	if(mRetryTimes<=mRetryCount){
    		FLogger.d(TAG, "loadIfNeed: "+mModuleInfo.libName+", try times: "+mRetryTimes);
    		mRetryTimes++;
    		// Computed before load because the file check inside it stores the new version after
    		// copying, which would hide the change.
    		boolean isDexVerChanged = !TextUtils.equals(mModuleInfo.version, ModuleSettings.getInstance().getLastDexVersion(mModuleInfo.libName));
    		Object instance = load(type);
    		T module = null;
    		// A null instance leaves isSuccess false and goes straight to the retry.
    		if(instance!=null){
    		    // With the version check on, success needs a non-empty expected version, an
    		    // IModuleImpl instance and an equal getVersion(). Every other case is reported and
    		    // retried; the instance is held in module only until the retry replaces it.
    		    if (mCheckVersion) {
        			if(!TextUtils.isEmpty(mModuleInfo.version) && instance instanceof IModuleImpl){
        				try {
        					final String version = ((IModuleImpl)instance).getVersion();
        					if(!TextUtils.equals(version, mModuleInfo.version)){
        						ModuleManager.reportError(mModuleInfo.libName, "versioncheck_faild", null, null);
        					}else{
        						isSuccess = true;
        					}
        					module = (T)instance;
        				} catch (Throwable t) {
        					ModuleManager.reportError(mModuleInfo.libName, "get_version_error", null, t);
        					module = (T)instance;
        				}
        			}else{
        				if(TextUtils.isEmpty(mModuleInfo.version)){
        					ModuleManager.reportError(mModuleInfo.libName, "version_empty", null, null);
        				}else{
        					ModuleManager.reportError(mModuleInfo.libName, "version_check_type_error", null, null);
        				}
        				module = (T)instance;
        			}
        		} else {
        		    // Without the version check, any non-null instance counts as success.
        		    isSuccess = true;
        		    module = (T) instance;
        		}
    		}
    		
    		FLogger.d(TAG, ">>> loadIfNeed success: "+isSuccess + " moduleInstance:"+module + " instance:"+instance);
    		// The retry result overwrites module, so a version-mismatched instance is discarded
    		// even if the retry returns null.
    		if(!isSuccess){
    			// Deleting also clears the cached loader and class, so the retry creates a new
    			// loader, and the missing file is copied again from assets during its file check.
    			if(mCheckFile){
    			    deleteLibFile();
    			}
    			//重试
    			module = loadIfNeed(type);
    		}
    		
    		// On the failing path the recursive call has already set this field; the outer frame
    		// writes the same value again.
    		mModuleInstance = module;
    		
    		//每个模块只上报一次
            if (ModuleManager.needReportInfo(mModuleInfo.libName)) {
                if(module==null){
                    ModuleManager.reportInfo(mModuleInfo.libName, "failed", isDexVerChanged);
                }else{
                    if(mRetryTimes>1){
                      ModuleManager.reportInfo(mModuleInfo.libName, "retry", isDexVerChanged);
                    }else{
                      ModuleManager.reportInfo(mModuleInfo.libName, "ok", isDexVerChanged);
                    }
                }
                ModuleManager.disableReportInfo(mModuleInfo.libName);
            }
    	    
    	}
        return mModuleInstance;
    }
    
    /**
     * 该方法立即返回,在后台线程去取实例
     * @param type 访问方式
     */
    void loadIfNeedAsync(final int type, final ModuleLoadListener<T> listener) {
    	FLogger.d(TAG, "loadIfNeedAsync...");
        // The listener is called on the background thread, not on the caller's thread; a null
        // listener still triggers the load.
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                T t =loadIfNeed(type);
                if (null != listener) {
                    if (null != t) {
                        listener.onLoadModuleSuccess(t);
                    } else {
                        listener.onLoadModuleFailed();
                    }
                }
            }
        });
    }

    
    public void setCheckLibFileable(boolean enable)
    {
        mCheckFile = enable;
    }

    public void setCheckVersionEnable(boolean enable) {
        mCheckVersion = enable;
    }
    
    public void setClassLoaderCacheable(boolean cache){
        mCacheClassLoader = cache;
    }

    /**
     * 设置父classloader
     */
    public void setParentClassLoader(ClassLoader parentClassLoader){
        // Read only when a new class loader is created; a loader already cached for this library
        // name is returned unchanged.
        mModuleInfo.parentClassLoader = parentClassLoader;
    }
    
    /**
     * 设置初始化失败时的重试次数,如果不设置,默认重试一次
     */
    public void setRetryCount(int count){
        // A count of n permits n + 1 attempts; a negative value permits none, so loadIfNeed
        // returns null without loading.
        mRetryCount = count;
    }
    
    /**
     * 设置so文件存放的路径
     */
    public void setSoPath(String path){
        // Used only for class loaders created after this call; an empty value falls back to the
        // default native path.
        mModuleInfo.soPath = path;
    }
}
