package com.tencent.mtt.browser.inputmethod.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * Service facade for the soft keyboard state and the extension bar shown above it; listeners get
 * shown, hidden and layout callbacks.
 */
@Service
public abstract interface IInputMethodStatusMonitor
{
  public abstract void addInputMethodStatusListener(InputMethodStatusListener paramInputMethodStatusListener);

  public abstract void dimissExtBarOpBubble();

  public abstract int getExtBarHeight();

  public abstract InputMethodTarget getInputMethodTarget();

  public abstract int getInputMethodViewHeight();

  public abstract boolean isInputMethodShowing();

  public abstract void recyle();

  public abstract void removeInputMethodStatusListener(InputMethodStatusListener paramInputMethodStatusListener);

  public abstract void setExtBarEnabled(boolean paramBoolean);

  public abstract void setExtBarMode(int paramInt);

  /**
   * The boolean's meaning is not defined by this interface; implementations decide it.
   */
  public abstract void setInputMethodTarget(InputMethodTarget paramInputMethodTarget, boolean paramBoolean);

  public abstract void updateSetButtonStatus();

  public static abstract interface InputMethodStatusListener
  {
    public abstract void onInputMethodHidden();

    /**
     * Four int values are passed on a layout change; their order is fixed by the implementation.
     */
    public abstract void onInputMethodLayoutChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4);

    public abstract void onInputMethodShown();
  }
}
