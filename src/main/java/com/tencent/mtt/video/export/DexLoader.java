package com.tencent.mtt.video.export;

import android.content.Context;
import android.content.pm.PackageManager;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

/**
 * Loads classes from one or more dex files and reaches them by reflection; every failure ends as
 * null rather than an exception.
 */
public class DexLoader
{
  public static final String X5QQBROWSER_PKG_NAME = "com.tencent.mtt";
  private DexClassLoader dexClassLoader;

  /**
   * Only the last loader is kept, so lookups start at the last path and fall back through earlier
   * ones to this class's loader. With an empty array no loader is made and the instance methods
   * return null. optimizedDir is the optimized-dex output directory.
   */
  public DexLoader(Context context, String[] dexPaths, String optimizedDir)
  {
    // each dex is loaded with the previous loader as its parent
    ClassLoader parentLoader = getClass().getClassLoader();
    for (int i = 0; ; i++)
    {
      if (i >= dexPaths.length)
        return;
      this.dexClassLoader = new DexClassLoader(dexPaths[i], optimizedDir, null, parentLoader);
      parentLoader = this.dexClassLoader;
    }
  }

  /**
   * Returns null when the package is not installed or the call fails.
   */
  public static Context getPackageContext(Context context, String packageName)
  {
    Context packageContext = null;
    try
    {
      packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    catch (Exception e)
    {
    }
    return packageContext;
  }

  /**
   * getMethod finds only public methods. A null result also comes from a method that returned null
   * or void, so callers cannot tell it from a failure.
   */
  public Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object... args)
  {
    Object result = null;
    try
    {
      Method method = this.dexClassLoader.loadClass(className).getMethod(methodName, parameterTypes);
      method.setAccessible(true);
      result = method.invoke(null, args);
    }
    catch (Exception e)
    {
    }
    return result;
  }

  public Object newInstance(String className)
  {
    Object instance = null;
    try
    {
      instance = this.dexClassLoader.loadClass(className).newInstance();
    }
    catch (Exception e)
    {
    }
    return instance;
  }

  /**
   * true loads through the dex chain; false uses Class.forName against this class's own loader.
   * Both need an accessible no-argument constructor.
   */
  public Object newInstance(boolean fromDex, String className)
  {
    Object instance;
    if (fromDex)
    {
      instance = newInstance(className);
      return instance;
    }
    try
    {
      Class<?> clazz = Class.forName(className);
      if (clazz != null)
      {
        return clazz.newInstance();
      }
    }
    catch (Exception e)
    {
    }
    instance = null;
    return instance;
  }
}
