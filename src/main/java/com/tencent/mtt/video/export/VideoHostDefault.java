/*
 * Supplies a default IVideoHost in which many callbacks do nothing and many queries return fixed
 * null, false, zero or true values. The working methods all go through getCurrentContext and
 * getVideoHostType, which here return null and VIDEO_HOST_BROWSER, so they take effect only when a
 * subclass overrides them. isStandardFullScreen gates reqStatusBar and requestScreen: when it is
 * false those methods hide or show the status bar and force landscape, keeping the window flag and
 * the orientation in fields so the matching show or exit call can restore them.
 */
package com.tencent.mtt.video.export;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.common.utils.DBHelper;
import com.tencent.mtt.video.browser.export.data.H5VideoEpisodeInfo;
import com.tencent.mtt.video.browser.export.player.ISnifferObserver;

import java.net.URL;
import java.util.Map;

public class VideoHostDefault
  implements IVideoHost
{
  /**
   * Orientation requested before the last FULLSCREEN_REQUEST, restored on FULLSCREEN_EXIT. It
   * starts at 0, so an exit with no prior enter requests orientation 0, and a second enter
   * overwrites it with landscape.
   */
  private int savedOrientation;
  /**
   * Recorded when the status bar is hidden: whether the window already had FLAG_FULLSCREEN
   * (0x400). Showing clears the flag only when this is false.
   */
  private boolean wasFullscreenFlagSet;

  public void activeReadPageIfNeed()
  {
  }

  public boolean checkCanSwitchScreen()
  {
    return true;
  }

  public String getAccountInfo()
  {
    return null;
  }

  public String getCookie(String paramString, boolean paramBoolean)
  {
    return null;
  }

  public Context getCurrentContext()
  {
    return null;
  }

  public String getCurrentUserName(String paramString)
  {
    return null;
  }

  public DBHelper getDbHelper()
  {
    return null;
  }

  public String getLocalIp()
  {
    return null;
  }

  public int getMainState()
  {
    return 0;
  }

  public float getStatusBarHeight()
  {
    return 0.0F;
  }

  public String getUa()
  {
    return null;
  }

  public String getVideoCacheDir()
  {
    return null;
  }

  /**
   * Because this is not VIDEO_HOST_X5_SDK, isStandardFullScreen returns false unless a subclass
   * overrides this method.
   */
  public int getVideoHostType()
  {
    return VIDEO_HOST_BROWSER;
  }

  public void goToMyVideo(boolean paramBoolean, int paramInt)
  {
  }

  public boolean handleBackPress()
  {
    return false;
  }

  public boolean handleEnterLiteWnd()
  {
    return false;
  }

  public boolean isCacheUsing(String paramString)
  {
    return false;
  }

  public boolean isCanAttachVideoToWebView(IH5VideoProxy paramIH5VideoProxy)
  {
    return false;
  }

  public boolean isEnableLoadImage()
  {
    return true;
  }

  public boolean isIncognito()
  {
    return false;
  }

  public boolean isNightMode()
  {
    return false;
  }

  public boolean isPlayerInMyVideo(View paramView)
  {
    return false;
  }

  /**
   * True only for an X5 SDK host; there a non-Activity or null context, or a failed lookup, leaves
   * it true, and only an activity listing orientation in its configChanges makes it false.
   */
  public boolean isStandardFullScreen()
  {
    boolean standard;
    if (getVideoHostType() == VIDEO_HOST_X5_SDK)
    {
      standard = true;
      Context context = getCurrentContext();
      if (context instanceof Activity)
      {
        Activity activity = (Activity)context;
        PackageManager packageManager = activity.getPackageManager();
        ComponentName component = activity.getComponentName();
        try
        {
          // standard only when the activity does not handle orientation changes itself
          int configChanges = packageManager.getActivityInfo(component, PackageManager.GET_META_DATA).configChanges;
          // Example: a manifest configChanges of orientation|screenSize sets the
          // CONFIG_ORIENTATION bit, the AND is nonzero and the result is false.
          standard = (configChanges & ActivityInfo.CONFIG_ORIENTATION) == 0;
        }
        catch (Exception localException)
        {
        }
      }
    }
    else
    {
      standard = false;
    }
    return standard;
  }

  public boolean isUrlInBackList(String paramString1, String paramString2)
  {
    return false;
  }

  public void matchEpisodeInfo(H5VideoInfo paramH5VideoInfo)
  {
  }

  public void onNoSpace(boolean paramBoolean)
  {
  }

  public void onPlayerFullScreen()
  {
  }

  public void onVideoCanNotSupport(String paramString)
  {
  }

  public void openUrl(String paramString, boolean paramBoolean)
  {
  }

  public void play(H5VideoInfo paramH5VideoInfo)
  {
  }

  public void reqMoveTaskBackground()
  {
  }

  public boolean reqMoveTaskForeground()
  {
    // Relaunches the app's own launch intent as a new or reset task; a null context gives false,
    // and a null launch intent throws at addFlags, which the catch turns into false.
    Context context = getCurrentContext();
    if (context != null)
    {
      try
      {
        Context appContext = context.getApplicationContext();
        PackageManager packageManager = appContext.getPackageManager();
        String packageName = appContext.getPackageName();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntent.setPackage(null);
        appContext.startActivity(launchIntent);
        return true;
      }
      catch (Exception localException)
      {
      }
    }
    return false;
  }

  public void reqStatusBar(int state)
  {
    // In standard full screen both SHOW and HIDE leave the window flags untouched.
    if (!isStandardFullScreen())
    {
      if (state == STATUS_BAR_SHOW)
      {
        Context context = getCurrentContext();
        // Example: if the window already had FLAG_FULLSCREEN when HIDE ran, SHOW leaves it set; if
        // SHOW comes before any HIDE, the field is false and an existing FLAG_FULLSCREEN is
        // cleared.
        if ((!this.wasFullscreenFlagSet) && ((context instanceof Activity)))
          ((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
      if (state == STATUS_BAR_HIDE)
      {
        Context context = getCurrentContext();
        if ((context instanceof Activity))
        {
          Window window = ((Activity)context).getWindow();
          // Must be read before setFlags below, or it would always see the flag set.
          this.wasFullscreenFlagSet = (WindowManager.LayoutParams.FLAG_FULLSCREEN & window.getAttributes().flags) != 0;
          window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
      }
    }
  }

  public boolean reqSwitchProxy(IMTTVideoPlayer paramIMTTVideoPlayer, H5VideoInfo paramH5VideoInfo)
  {
    return false;
  }

  public void requestScreen(int request, Activity activity)
  {
    if (!isStandardFullScreen())
    {
      if (request == FULLSCREEN_REQUEST)
      {
        // Saved before switching so that FULLSCREEN_EXIT can put it back.
        this.savedOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
      if (request == FULLSCREEN_EXIT)
        activity.setRequestedOrientation(this.savedOrientation);
    }
  }

  public void setCookie(URL paramURL, Map paramMap, boolean paramBoolean)
  {
  }

  public void showToast(String text, int duration)
  {
    Context context = getCurrentContext();
    // Shows nothing while getCurrentContext returns null, as it does in this class.
    if (context != null)
      Toast.makeText(context.getApplicationContext(), text, duration).show();
  }

  public void sniffHtml5Video(String paramString, int paramInt, ISnifferObserver paramISnifferObserver)
  {
  }

  public boolean supportGoToMyVideo()
  {
    return false;
  }

  public void switchMttProxy(H5VideoEpisodeInfo paramH5VideoEpisodeInfo)
  {
  }
}
