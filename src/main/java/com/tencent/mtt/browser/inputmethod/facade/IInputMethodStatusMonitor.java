/*
 * Declares, as a service marked with @Service, the operations for watching and driving an input
 * method panel and an extension bar: adding and removing status listeners, reading heights and
 * showing state, and setting the input target and bar mode. Listeners implement the nested
 * interface, whose three callbacks cover showing, hiding and layout change.
 */
package com.tencent.mtt.browser.inputmethod.facade;

import com.tencent.common.manifest.annotation.Service;

@Service
public abstract interface IInputMethodStatusMonitor
{
  public abstract void addInputMethodStatusListener(InputMethodStatusListener listener);

  public abstract void dimissExtBarOpBubble();

  public abstract int getExtBarHeight();

  public abstract InputMethodTarget getInputMethodTarget();

  public abstract int getInputMethodViewHeight();

  public abstract boolean isInputMethodShowing();

  public abstract void recyle();

  public abstract void removeInputMethodStatusListener(InputMethodStatusListener listener);

  public abstract void setExtBarEnabled(boolean enabled);

  public abstract void setExtBarMode(int mode);

  public abstract void setInputMethodTarget(InputMethodTarget target, boolean paramBoolean);

  public abstract void updateSetButtonStatus();

  /**
   * Callback contract for objects passed to addInputMethodStatusListener; the layout callback
   * receives four int bounds in left, top, right, bottom order.
   */
  public static abstract interface InputMethodStatusListener
  {
    public abstract void onInputMethodHidden();

    public abstract void onInputMethodLayoutChanged(int left, int top, int right, int bottom);

    public abstract void onInputMethodShown();
  }
}
