/*
 * Reads launch parameters from an Intent, trying its extras first and then the same-named query
 * parameter of its data URI. It also turns a package name into an app label.
 */
package com.tencent.mtt.browser.file.crypto;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;

public class FeatureIntentUtils
{
  public FeatureIntentUtils() {}
  
  /**
   * Returns -1 for a null intent or when neither source gives a number. A missing or non-numeric
   * query value makes parseInt throw, and that exception is swallowed.
   */
  public static int getFeature(Intent intent)
  {
    int feature = -1;
    if (intent != null) {
      feature = intent.getIntExtra("feature", -1);
      if (feature == -1) {
        try {
          Uri uri = intent.getData();
          if (uri != null) {
            feature = Integer.parseInt(uri.getQueryParameter("feature"));
          }
        }
        catch (Exception ignored) {}
      }
    }
    
    return feature;
  }
  
  public static String getAppName(String packageName)
  {
    PackageManager pm = ContextHolder.getAppContext().getPackageManager();
    String appName = "";
    try {
      // Flag 128 is PackageManager.GET_META_DATA. An unknown package leaves the label empty.
      ApplicationInfo ai = pm.getApplicationInfo(packageName, 128);
      appName = pm.getApplicationLabel(ai).toString();
    }
    catch (android.content.pm.PackageManager.NameNotFoundException e) {}
    return appName;
  }
  
  public static String getFrom(Intent intent) {
    String from = "";
    if (intent != null) {
      from = intent.getStringExtra("from");
      // A null data URI throws inside the try and is swallowed. A null intent returns an empty
      // string; otherwise a fixed package name is the last fallback.
      if (TextUtils.isEmpty(from)) {
        try {
          from = intent.getData().getQueryParameter("from");
        }
        catch (Exception ignored) {}
      }
      
      if (TextUtils.isEmpty(from)) {
        from = "com.tencent.mtt";
      }
    }
    return from;
  }
  
  public static boolean isShowFrom(Intent intent) {
    String isShowFrom = "1";
    if (intent != null) {
      isShowFrom = intent.getStringExtra("isShowFrom");
      if (TextUtils.isEmpty(isShowFrom)) {
        try {
          isShowFrom = intent.getData().getQueryParameter("isShowFrom");
        }
        catch (Exception ignored) {}
      }
    }
    
    // Only an explicit "0" gives false. A null intent, a missing value or any other value gives
    // true.
    return !TextUtils.isEmpty(isShowFrom) ? !isShowFrom.equals("0") : true;
  }
  
  public static String getFromAppName(Intent intent) {
    String from = getFrom(intent);
    if (!TextUtils.isEmpty(from)) {
      return getAppName(from);
    }
    return "";
  }
}
