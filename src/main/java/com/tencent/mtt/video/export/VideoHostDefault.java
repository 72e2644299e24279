package com.tencent.mtt.video.export;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.tencent.common.utils.DBHelper;
import com.tencent.mtt.video.browser.export.data.H5VideoEpisodeInfo;
import com.tencent.mtt.video.browser.export.player.ISnifferObserver;

import java.net.URL;
import java.util.Map;

/**
 * Default host with no-op or neutral answers. getCurrentContext returns null here, so the
 * context-based methods do nothing until a subclass supplies a context.
 */
public class VideoHostDefault
  implements IVideoHost
{
  /**
   * Set on a full-screen request and restored on exit. Only one level is kept, so a second request
   * before an exit overwrites it.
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
   * VIDEO_HOST_BROWSER, so isStandardFullScreen is false unless this is overridden.
   */
  public int getVideoHostType()
  {
    return 1;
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
   * For host type 3 the answer is true unless the current context is an Activity whose
   * configChanges include orientation. A non-Activity context or a failed lookup leaves it true.
   * Every other host type gives false.
   */
  public boolean isStandardFullScreen()
  {
    boolean bool;
    if (getVideoHostType() == 3)
    {
      bool = true;
      Context localContext = getCurrentContext();
      if (localContext instanceof Activity)
      {
        Activity localActivity = (Activity)localContext;
        PackageManager localPackageManager = localActivity.getPackageManager();
        ComponentName localComponentName = localActivity.getComponentName();
        try
        {
          // standard only when the activity does not handle orientation changes itself
          int k = localPackageManager.getActivityInfo(localComponentName, 128).configChanges;
          bool = (k & 0x80) == 0;
        }
        catch (Exception localException)
        {
        }
      }
    }
    else
    {
      bool = false;
    }
    return bool;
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

  /**
   * Relaunches the app's launch activity to bring its task forward. Returns false with no context,
   * and also when no launch intent exists or starting fails, since any exception is caught.
   */
  public boolean reqMoveTaskForeground()
  {
    Context localContext = getCurrentContext();
    if (localContext != null)
    {
      try
      {
        Context localContext2 = localContext.getApplicationContext();
        PackageManager localPackageManager = localContext2.getPackageManager();
        String str = localContext2.getPackageName();
        Intent localIntent = localPackageManager.getLaunchIntentForPackage(str);
        // new task, reset task if needed
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        localIntent.setPackage(null);
        localContext2.startActivity(localIntent);
        return true;
      }
      catch (Exception localException)
      {
      }
    }
    return false;
  }

  /**
   * Acts only outside standard full screen. 2 records the current state and then sets
   * FLAG_FULLSCREEN; 1 clears the flag depending on that record; other values do nothing.
   */
  public void reqStatusBar(int paramInt)
  {
    if (!isStandardFullScreen())
    {
      if (paramInt == 1)
      {
        Context localContext3 = getCurrentContext();
        if ((!this.wasFullscreenFlagSet) && ((localContext3 instanceof Activity)))
          ((Activity)localContext3).getWindow().clearFlags(1024);
      }
      if (paramInt == 2)
      {
        Context localContext1 = getCurrentContext();
        if ((localContext1 instanceof Activity))
        {
          Window localWindow = ((Activity)localContext1).getWindow();
          // Must run before setFlags, otherwise it would always read as set.
          this.wasFullscreenFlagSet = (0x400 & localWindow.getAttributes().flags) != 0;
          localWindow.setFlags(1024, 1024);
        }
      }
    }
  }

  public boolean reqSwitchProxy(IMTTVideoPlayer paramIMTTVideoPlayer, H5VideoInfo paramH5VideoInfo)
  {
    return false;
  }

  /**
   * Acts only outside standard full screen. 2 saves the requested orientation and forces landscape
   * (0); 1 restores the saved value. An exit without an earlier request restores 0, the field's
   * default, which is landscape.
   */
  public void requestScreen(int paramInt, Activity paramActivity)
  {
    if (!isStandardFullScreen())
    {
      if (paramInt == 2)
      {
        this.savedOrientation = paramActivity.getRequestedOrientation();
        paramActivity.setRequestedOrientation(0);
      }
      if (paramInt == 1)
        paramActivity.setRequestedOrientation(this.savedOrientation);
    }
  }

  public void setCookie(URL paramURL, Map paramMap, boolean paramBoolean)
  {
  }

  public void showToast(String paramString, int paramInt)
  {
    Context localContext = getCurrentContext();
    if (localContext != null)
      Toast.makeText(localContext.getApplicationContext(), paramString, paramInt).show();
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
