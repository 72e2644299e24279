/*
 * Declares, without implementation, what a page-side video proxy offers a player: commands into
 * the page (loadUrl, screen-mode and full-screen requests, play, pause, seek and touch dispatch),
 * queries about the page and its network proxy, and callbacks through which the player reports
 * preparation, buffering, time, seek, completion, error and frame events. setVideoInfo and
 * setVideoPlayer attach the H5VideoInfo and IH5VideoPlayer the proxy works with, and
 * onNetworkStateChanged carries the NetworkState enum.
 */
package com.tencent.mtt.video.export;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mtt.video.browser.export.player.IVideoWebViewProxy;

import java.util.Map;

import org.apache.http.HttpHost;

public abstract interface IH5VideoProxy
{
  /**
   * Distinct int codes 1 to 3 for proxy kinds; getProxyType returns a plain int, so nothing here
   * forces its result to be one of them.
   */
  public static final int PROXY_TYPE_MTT = 2;
  public static final int PROXY_TYPE_SERVICE = 3;
  public static final int PROXY_TYPE_X5 = 1;

  public abstract boolean canPagePlay();

  public abstract void dispatchPause(boolean paramBoolean);

  public abstract void dispatchPlay();

  public abstract void dispatchSeek(int paramInt1, int paramInt2);

  public abstract void dispatchTouchEvent(MotionEvent paramMotionEvent);

  public abstract void exitFullScreen(String paramString);

  public abstract HttpHost getActualQProxy();

  public abstract Context getContext();

  public abstract IVideoWebViewProxy getH5VideoWebViewProxy();

  public abstract int getProxyType();

  public abstract int getScreenMode();

  public abstract int getSniffVideoID();

  public abstract String getSniffVideoRefer();

  public abstract boolean isActive();

  public abstract boolean isInPrefetchPage();

  public abstract boolean isRenderRelease();

  public abstract boolean isVideoPlaying();

  /**
   * The map parameter is a raw Map, so its key and value types are not checked.
   */
  public abstract void loadUrl(String paramString, Map paramMap);

  public abstract void onAttachSurfaceTexture(Object paramObject, int paramInt, View paramView);

  public abstract void onAttachVideoView(View paramView, int paramInt1, int paramInt2);

  public abstract void onBufferingUpdate(int paramInt);

  public abstract void onCompletion();

  public abstract void onError();

  public abstract void onFrameAvailable();

  public abstract void onNetworkStateChanged(IH5VideoProxy$NetworkState paramNetworkState);

  public abstract void onPaused();

  public abstract void onPlayed();

  public abstract void onPrepared(int paramInt1, int paramInt2, int paramInt3);

  public abstract void onSeekComplete(int paramInt);

  public abstract void onTimeUpdated(int paramInt);

  public abstract void requestFullScreen(String paramString);

  public abstract void setScreenMode(int paramInt);

  public abstract void setVideoInfo(H5VideoInfo paramH5VideoInfo);

  public abstract void setVideoPlayer(IH5VideoPlayer paramIH5VideoPlayer);

  public abstract int videoCountOnThePage();
}
