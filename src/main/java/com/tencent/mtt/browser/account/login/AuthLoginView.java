/*
 * Builds the body of a login view. The constructor saves the login type and the BaseLoginWindow,
 * then addLoginSection stacks an optional title view above a body chosen by loginType and appends
 * the result to the inherited contentView. Type 1 shows a tip line above a button for the current
 * account, with its icon, nickname and qq value. Type 2 shows quick-login qq and/or wx buttons,
 * chosen by the bit flags from getAllowAuthFlag and by requireAuthType. Every button uses this
 * view as its click listener and gets a fixed id. addLoginSection sets hasTips before it builds
 * the body, because the quick-login layout reads that field.
 */
package com.tencent.mtt.browser.account.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.browser.account.AccountLoginItemView;
import com.tencent.mtt.browser.account.BaseLoginWindow;
import com.tencent.mtt.browser.account.engine.AccountService;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.account.R;

public class AuthLoginView extends BaseLoginView
{
  private byte loginType = 1;  
  /**
   * Supplies the allowed-auth bit flags read by createFastLoginView, so it must be non-null
   * whenever loginType is 2.
   */
  BaseLoginWindow loginConfig = null;
  
  /**
   * Assigned only when createFastLoginView adds the matching button and null otherwise; the
   * divider check in that method reads these fields.
   */
  private AccountLoginItemView qqLoginButton;
  private AccountLoginItemView wxLoginButton;
  /**
   * The true default is replaced in addLoginSection before any body is built; when false, the
   * quick-login block gets an extra top margin.
   */
  private boolean hasTips = true;
  public AuthLoginView(Context context, byte loginType, int requireAuthType, String title, String tips, BaseLoginWindow loginProxy)
  {
    super(context);
    
    this.loginType = loginType;
    this.loginConfig = loginProxy;
    addLoginSection(title, tips, loginType, requireAuthType);
  }

  /**
   * Returns null for any loginType other than 1 or 2; addLoginSection then adds no body view.
   */
  private View createViewForType(byte loginType, int requireAuthType)
  {
    View loginView = null;
    switch(loginType)
    {
      case 1:
        loginView = createTipView();
      break;
      case 2:
        loginView = createFastLoginView(requireAuthType);
      break;
    }
    return loginView;
  }
  
  /**
   * Each button added here gets weight 1 and a height of 0, and the vertical container's height is
   * itemHeight times the button count, so the buttons split that height evenly.
   */
  private View createFastLoginView(int requireAuthType)
  {
    int itemCount = 0;
    int itemHeight = ResourceUtils.getDimen(R.dimen.account_item_height);
    int topMargin = ResourceUtils.getDimen(R.dimen.auth_main_auth_view_center_margin_top);
    
    QBLinearLayout authLayout = new QBLinearLayout(context);
    authLayout.setOrientation(QBLinearLayout.VERTICAL);
    
    int showAuthFlag = loginConfig.getAllowAuthFlag();
    // loginFlag is 1 when either of the two low flag bits is set. For example, showAuthFlag 2
    // gives 2 & 3 = 2 > 0, so the qq button can appear even without the value-1 bit.
    int loginFlag = (showAuthFlag & 3) > 0 ? 1 : 0;
    
    // The qq button needs requireAuthType 2, 3 or 7 and the wx button needs 4 or 7, so 7 is the
    // only value that can show both.
    if(loginFlag > 0 && (requireAuthType == 2 || requireAuthType == 3 ||
          requireAuthType == 7))
    {
      AccountLoginItemView qqLoginButton = new AccountLoginItemView(context, ResourceUtils.getBitmap(qb.library.drawable.login_qq_icon), 
          ResourceUtils.getString(R.string.account_login_choose_qq_fast), null);
      qqLoginButton.setOnClickListener(this);
      
      // With the value-1 bit the button gets id 14004. Reaching here through the value-2 bit
      // alone, for example showAuthFlag 2, gives 14002.
      if((showAuthFlag & 1) > 0)
        qqLoginButton.setId(14004);
      else
        qqLoginButton.setId(14002);
      LinearLayout.LayoutParams qqLoginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
      qqLoginParams.weight = 1;

      authLayout.addView(qqLoginButton, qqLoginParams);
      itemCount++;
      qqLoginButton.setFocusable(true);;
      // The local variable hides the field. Copying it into the field is what lets the divider
      // check below, which runs outside this block, see the button.
      this.qqLoginButton = qqLoginButton;
    }
    
    // The wx button depends only on the value-2 bit. showAuthFlag 3 with requireAuthType 7
    // therefore shows both buttons, with qq id 14004 and wx id 14005.
    if((showAuthFlag & 2) > 0 
        && (requireAuthType == 7 || requireAuthType == 4))
    {
      AccountLoginItemView wxLoginButton = new AccountLoginItemView(context, ResourceUtils.getBitmap(qb.library.drawable.login_wx_icon), 
          ResourceUtils.getString(R.string.account_login_choose_wx_fast), null);
      wxLoginButton.setOnClickListener(this);
      wxLoginButton.setId(14005);
      LinearLayout.LayoutParams wxLoginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
      wxLoginParams.weight = 1;
      authLayout.addView(wxLoginButton, wxLoginParams);
      itemCount++;
      wxLoginButton.setFocusable(true);
      this.wxLoginButton = wxLoginButton;
    }  
    
    // Only the upper button draws a divider when both exist.
    if(qqLoginButton != null && wxLoginButton != null)
    {
      qqLoginButton.setShowDivider(true);
      wxLoginButton.setShowDivider(false);
    }else if(qqLoginButton != null)
      qqLoginButton.setShowDivider(false);
    else if(wxLoginButton != null)
      wxLoginButton.setShowDivider(false);
    
    // Example: two buttons with itemHeight 60 give a height of 120. If neither condition matches,
    // itemCount stays 0 and the block has height 0.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * itemCount);
    if(!hasTips) //没有tips才需要改变自身的上边距
      layoutParams.topMargin = topMargin;
    authLayout.setLayoutParams(layoutParams);
    return authLayout;
  }
  
  /**
   * The section uses wrap-content height inside contentView, and onContentChanged is called only
   * after the section has been added.
   */
  private void addLoginSection(String title, String tips, byte loginType, int requireAuthType)
  {
    QBLinearLayout loginLayout = new QBLinearLayout(context);
    loginLayout.setOrientation(QBLinearLayout.VERTICAL);
    
    // hasTips depends on the title alone; tips is only passed to createTitleView. It must be set
    // before createViewForType runs, because createFastLoginView reads it.
    hasTips = !TextUtils.isEmpty(title);
    
    if(loginType == 1 || hasTips) //只有自动登录的需要加空提示
    {
      View titleView = createTitleView(title, tips);
      loginLayout.addView(titleView);
    }
    
    View authView = createViewForType(loginType, requireAuthType);
    if(authView != null)
      loginLayout.addView(authView);
    
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    contentView.addView(loginLayout, layoutParams);
    onContentChanged();
  }
  
  /**
   * A vertical layout holding a horizontal row with the tip text, indented and spaced by the row's
   * margins, followed by the current-account button from createUserInfoView.
   */
  private View createTipView()
  {
    int leftPadding = ResourceUtils.getDimen(R.dimen.account_item_left_padding);
    int bottomMargin = ResourceUtils.getDimen(R.dimen.account_choose_top_tips_bottom_margin);
    
    QBLinearLayout tipLayout = new QBLinearLayout(context);
    tipLayout.setOrientation(QBLinearLayout.VERTICAL);
    
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tipLayout.setLayoutParams(layoutParams);
    
    QBLinearLayout horizontalLayout = new QBLinearLayout(context);
    horizontalLayout.setOrientation(QBLinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    horizontalParams.bottomMargin = bottomMargin;
    horizontalParams.leftMargin = leftPadding;
    
    tipLayout.addView(horizontalLayout, horizontalParams);
    
    QBTextView tipLeft = new QBTextView(context);
    int textSize = ResourceUtils.getDimen(qb.library.dimen.text_size_tips);
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tipLeft.setTextSize(textSize);
    tipLeft.setText(ResourceUtils.getString(R.string.account_auth_fast_auth_tip_left));
    
    horizontalLayout.addView(tipLeft,textParams);

    tipLeft.setTextColorNormalIds(R.color.theme_common_color_tips_text);
    
    View userInfo = createUserInfoView();
    tipLayout.addView(userInfo);
    
    return tipLayout;
  }
  
  /**
   * Reads the current account from AccountService and builds a fixed-height button that shows the
   * user's big icon, the display name, and the qq value as its second text.
   */
  private View createUserInfoView()
  {
    int itemHeight = ResourceUtils.getDimen(R.dimen.auth_user_info_item_height);
    int iconSize = ResourceUtils.getDimen(R.dimen.auth_user_info_item_icon_size);
    int marginTop = ResourceUtils.getDimen(R.dimen.account_center_text_margin_top);
    
    AccountInfo info = AccountService.getInstance().getCurrentUserInfo();
    String nickName = info.nickName;
    String qq = info.qq;
    // With an empty nickName the qq value fills both the name and the second text.
    if(TextUtils.isEmpty(nickName))
      nickName = qq;
    Bitmap iconBitmap = AccountService.getInstance().getCurrentUserBigIcon(false, iconSize, iconSize, 2);
    AccountLoginItemView bindedButton = new AccountLoginItemView(context, iconBitmap, nickName, qq);
    LinearLayout.LayoutParams bindedParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
    bindedButton.setLayoutParams(bindedParams);
    // bindedParams is the same object already set on the button, so the gravity and bottom margin
    // assigned after setLayoutParams still reach it.
    bindedParams.gravity = Gravity.CENTER;
    
    bindedButton.setIconSize(iconSize, iconSize);
    bindedButton.setTextMargin(ResourceUtils.getDimen(qb.library.dimen.item_text_margin));
    
    bindedParams.bottomMargin = marginTop;
    bindedButton.setFocusable(true);
    // Id 14003 separates this account button from the quick-login ids 14002, 14004 and 14005 under
    // the shared click listener.
    bindedButton.setId(14003);
    bindedButton.setOnClickListener(this);
    return bindedButton;
  }
}
