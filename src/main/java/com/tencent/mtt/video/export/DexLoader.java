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
   * return null. paramString is the optimized-dex output directory.
   */
  public DexLoader(Context paramContext, String[] paramArrayOfString, String paramString)
  {
    // each dex is loaded with the previous loader as its parent
    ClassLoader localClassLoader = getClass().getClassLoader();
    for (int i = 0; ; i++)
    {
      if (i >= paramArrayOfString.length)
        return;
      this.dexClassLoader = new DexClassLoader(paramArrayOfString[i], paramString, null, localClassLoader);
      localClassLoader = this.dexClassLoader;
    }
  }

  /**
   * Flag 2 is CONTEXT_IGNORE_SECURITY. Returns null when the package is not installed or the call
   * fails.
   */
  public static Context getPackageContext(Context paramContext, String paramString)
  {
    Context localContext = null;
    try
    {
      Context localContext2 = paramContext.createPackageContext(paramString, 2);
      localContext = localContext2;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    catch (Exception localException)
    {
    }
    return localContext;
  }

  /**
   * getMethod finds only public methods. A null result also comes from a method that returned null
   * or void, so callers cannot tell it from a failure.
   */
  public Object invokeStaticMethod(String paramString1, String paramString2, Class<?>[] paramArrayOfClass, Object... paramArrayOfObject)
  {
    Object localObject = null;
    try
    {
      Method localMethod = this.dexClassLoader.loadClass(paramString1).getMethod(paramString2, paramArrayOfClass);
      localMethod.setAccessible(true);
      Object localObject2 = localMethod.invoke(null, paramArrayOfObject);
      localObject = localObject2;
    }
    catch (Exception localException)
    {
    }
    return localObject;
  }

  public Object newInstance(String paramString)
  {
    Object localObject = null;
    try
    {
      Object localObject2 = this.dexClassLoader.loadClass(paramString).newInstance();
      localObject = localObject2;
    }
    catch (Exception localException)
    {
    }
    return localObject;
  }

  /**
   * true loads through the dex chain; false uses Class.forName against this class's own loader.
   * Both need an accessible no-argument constructor.
   */
  public Object newInstance(boolean paramBoolean, String paramString)
  {
    Object localObject1;
    if (paramBoolean)
    {
      localObject1 = newInstance(paramString);
      return localObject1;
    }
    try
    {
      Class<?> localClass = Class.forName(paramString);
      if (localClass != null)
      {
        return localClass.newInstance();
      }
    }
    catch (Exception localException)
    {
    }
    localObject1 = null;
    return localObject1;
  }
}
