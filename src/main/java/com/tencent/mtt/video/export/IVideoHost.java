/*
 * Declares what the video player may ask of the app that embeds it: identity and settings, cookies
 * and storage, screen orientation and status bar, task moves, toasts and navigation. The int
 * constants are the codes accepted by requestScreen and reqStatusBar and returned by
 * getVideoHostType. VideoHostDefault implements it, and its screen and status bar handlers stay
 * idle whenever isStandardFullScreen is true.
 */
package com.tencent.mtt.video.export;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.common.utils.DBHelper;
import com.tencent.mtt.video.browser.export.data.H5VideoEpisodeInfo;
import com.tencent.mtt.video.browser.export.player.ISnifferObserver;

import java.net.URL;
import java.util.Map;

/**
 * Services the embedding host supplies to the video player: context, cookies, screen and status
 * bar control, and navigation.
 */
public abstract interface IVideoHost
{
  /**
   * First argument of requestScreen. FULLSCREEN_REQUEST and STATUS_BAR_HIDE share the value 2, so
   * the two sets must not be mixed.
   */
  public static final int FULLSCREEN_EXIT = 1;
  /**
   * In VideoHostDefault a 2 records the activity's requested orientation, so a later 1 can put it
   * back.
   */
  public static final int FULLSCREEN_REQUEST = 2;
  /**
   * Argument of reqStatusBar.
   */
  public static final int STATUS_BAR_HIDE = 2;
  /**
   * Same value as FULLSCREEN_EXIT; only the method it is passed to gives it meaning.
   */
  public static final int STATUS_BAR_SHOW = 1;
  /**
   * Values of getVideoHostType. VideoHostDefault treats only VIDEO_HOST_X5_SDK as a candidate for
   * standard full screen.
   */
  public static final int VIDEO_HOST_BROWSER = 1;
  public static final int VIDEO_HOST_THIRD_CALL = 2;
  /**
   * In VideoHostDefault this is the only type for which isStandardFullScreen reads the activity's
   * configChanges.
   */
  public static final int VIDEO_HOST_X5_SDK = 3;

  public abstract void activeReadPageIfNeed();

  public abstract boolean checkCanSwitchScreen();

  public abstract String getAccountInfo();

  public abstract String getCookie(String paramString, boolean paramBoolean);

  public abstract Context getCurrentContext();

  public abstract String getCurrentUserName(String paramString);

  public abstract DBHelper getDbHelper();

  public abstract String getLocalIp();

  public abstract int getMainState();

  public abstract float getStatusBarHeight();

  public abstract String getUa();

  public abstract String getVideoCacheDir();

  public abstract int getVideoHostType();

  public abstract void goToMyVideo(boolean paramBoolean, int paramInt);

  public abstract boolean handleBackPress();

  public abstract boolean handleEnterLiteWnd();

  public abstract boolean isCacheUsing(String paramString);

  public abstract boolean isCanAttachVideoToWebView(IH5VideoProxy paramIH5VideoProxy);

  public abstract boolean isEnableLoadImage();

  public abstract boolean isIncognito();

  public abstract boolean isNightMode();

  public abstract boolean isPlayerInMyVideo(View paramView);

  /**
   * A true result turns both requestScreen and reqStatusBar in VideoHostDefault into no-ops.
   */
  public abstract boolean isStandardFullScreen();

  public abstract boolean isUrlInBackList(String paramString1, String paramString2);

  public abstract void matchEpisodeInfo(H5VideoInfo paramH5VideoInfo);

  public abstract void onNoSpace(boolean paramBoolean);

  public abstract void onPlayerFullScreen();

  public abstract void onVideoCanNotSupport(String paramString);

  public abstract void openUrl(String paramString, boolean paramBoolean);

  public abstract void play(H5VideoInfo paramH5VideoInfo);

  public abstract void reqMoveTaskBackground();

  /**
   * True means a launch intent was started; VideoHostDefault gives false when no context or launch
   * intent exists.
   */
  public abstract boolean reqMoveTaskForeground();

  /**
   * Expects STATUS_BAR_SHOW or STATUS_BAR_HIDE; VideoHostDefault ignores any other value.
   */
  public abstract void reqStatusBar(int state);

  public abstract boolean reqSwitchProxy(IMTTVideoPlayer paramIMTTVideoPlayer, H5VideoInfo paramH5VideoInfo);

  /**
   * Expects FULLSCREEN_EXIT or FULLSCREEN_REQUEST; VideoHostDefault calls the activity directly,
   * so it must be non-null when either code is sent.
   */
  public abstract void requestScreen(int request, Activity activity);

  public abstract void setCookie(URL paramURL, Map paramMap, boolean paramBoolean);

  /**
   * duration goes straight to Toast.makeText in VideoHostDefault, so it takes a Toast length
   * constant.
   */
  public abstract void showToast(String text, int duration);

  public abstract void sniffHtml5Video(String paramString, int paramInt, ISnifferObserver paramISnifferObserver);

  public abstract boolean supportGoToMyVideo();

  public abstract void switchMttProxy(H5VideoEpisodeInfo paramH5VideoEpisodeInfo);
}
