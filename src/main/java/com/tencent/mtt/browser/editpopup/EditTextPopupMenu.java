/*
 * Pop-up menu dialog for an edit field inside an AdBlockWebView. buildMenuItems picks item flags
 * from the focused field and lets a registered WindowComponentExtension adjust them. layoutPopup
 * places the dialog around the anchor point and then clears it. show registers the menu with the
 * browser's popup controller when it has items, and dismiss clears that registration.
 */
package com.tencent.mtt.browser.editpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.WindowComponentExtension;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.browser.window.StatusBarUtils;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.view.dialog.popup.PopupMenuDialog;

import qb.framework.R;

public class EditTextPopupMenu extends PopupMenuDialog
{
  private AdBlockWebView webView = null;

  public EditTextPopupMenu(Context context, AdBlockWebView webView, View.OnClickListener listener)
  {
    // webView.getView() runs first, so a null webView throws here.
    super(context, webView.getView(), listener);
    // Must be set before buildMenuItems, which reads it; left null, the flags would be 0.
    this.webView = webView;
    buildMenuItems();
  }

  private String getFocusText(AdBlockWebView webView)
  {
    return webView.getFocusCandidateText();
  }

  private boolean isPasswordInput(Object view)
  {
    if ((view instanceof AdBlockWebView))
      return ((AdBlockWebView)view).inputNodeIsPasswordType();
    return false;
  }

  @Override
  protected void buildMenuItems()
  {
    int flags;
    // Text items are only offered for a non-password field that holds text
    if (this.webView != null)
    {
      String focusText = getFocusText(this.webView);
      // Items are offered only when the focus text is non-null and non-empty and the field is not
      // a password input.
      if ((!isPasswordInput(this.webView)) && (focusText != null) && (!TextUtils.isEmpty(focusText)))
        flags = 6;
      else
        flags = 0;
    }
    else
    {
      flags = 0;
    }
    WindowComponentExtension extension = AppManifest.getInstance().queryExtension(WindowComponentExtension.class, null);
    // The extension may change the flags; with none registered, the base flags stand.
    this.menuItemFlags = extension != null ? extension.onEditTextPopMenuAddItems(flags) : flags;
    // With zero flags the menu view is left untouched, and show() does not register this menu.
    if (this.menuItemFlags != 0)
    {
      this.menuView.setItemFlags(this.menuItemFlags);
      // Cached size that layoutPopup uses for centering and for choosing above or below.
      this.menuWidth = this.menuView.getLayoutParams().width;
      this.menuHeight = this.menuView.getLayoutParams().height;
    }
  }

  @Override
  protected void layoutPopup()
  {
    int top = 0;
    int screenWidth = DeviceUtils.getWidth();
    int screenHeight = DeviceUtils.getHeight();
    int left;
    if (this.anchorPoint != null)
    {
      int offset = ResourceUtils.getDimensionPixelSize(R.dimen.control_edittext_popup_vertically_offset);
      int x = this.anchorPoint.x;
      int y = this.anchorPoint.y;
      // Centers on x when half the menu fits on both sides. With screen 1080 and menu 400: x 540
      // gives left 340, x 100 gives 0, and x 1000 gives 680. At x exactly 200 no branch up to the
      // last matches, so left is 0.
      if ((x > this.menuWidth / 2) && (screenWidth - x > this.menuWidth / 2))
        left = x - this.menuWidth / 2;
      else if (x < this.menuWidth / 2)
        left = 0;
      else if (screenWidth - x < this.menuWidth / 2)
        left = screenWidth - this.menuWidth;
      else
        left = 0;
      // A menu wider than the screen makes screenWidth - menuWidth negative; this keeps it at the
      // left edge.
      if (left < 0)
        left = 0;
      int menuTop;
      // Below the anchor when it fits, otherwise above it
      if (this.menuHeight + y + offset < screenHeight - StatusBarUtils.getStatusBarHeight())
      {
        menuTop = y + offset;
        this.menuView.setAboveAnchor(true);
      }
      else
      {
        menuTop = y - this.menuHeight - offset;
        this.menuView.setAboveAnchor(false);
      }
      // A negative position leaves top at 0: y 50, height 300 and offset 20 give menuTop -270, so
      // the menu sits at the top.
      if (menuTop >= 0)
        top = menuTop;
    }
    else
    {
      left = 0;
    }
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // 51 is Gravity.TOP | Gravity.LEFT, so x and y count from the top-left corner.
    layoutParams.gravity = 51;
    layoutParams.x = left;
    layoutParams.y = top;
    getWindow().setAttributes(layoutParams);
    // Cleared after each layout, so a later layout without a new anchor places the menu at 0,0.
    this.anchorPoint = null;
  }

  @Override
  public void dismiss()
  {
    super.dismiss();
    // Drops the controller's reference once the dialog has closed.
    if (BrowserWindowManager.getInstance().getPopupController() != null)
      BrowserWindowManager.getInstance().getPopupController().setEditTextPopupMenu((EditTextPopupMenu)null);
  }

  @Override
  public void show()
  {
    super.show();
    if ((this.menuItemFlags != 0) && (BrowserWindowManager.getInstance().getPopupController() != null))
      BrowserWindowManager.getInstance().getPopupController().setEditTextPopupMenu(this);
  }
}
