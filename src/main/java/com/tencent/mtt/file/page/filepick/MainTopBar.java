/*
 * Builds a top bar with a search button on the left, a title in the center and a more button on
 * the right. Every click, whether on these buttons or on the popup menu they open, goes through
 * one onClick switch keyed on TopBarID. The more button, or a call to showMenu, creates a new
 * popup with secret space, settings and feedback entries. Picking an entry dismisses the menu and
 * opens a route, either through the host's navigator or through the framework delegate.
 * mainMenuShown records which path opened the last menu.
 */
package com.tencent.mtt.file.page.filepick;

import static com.tencent.mtt.base.resource.ResourceUtils.dp2px;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.pageframe.bar.BarLayout;
import com.tencent.mtt.file.pagecommon.filepick.base.IPickTopBar;
import com.tencent.mtt.pageframe.layout.TopBarConfig;
import com.tencent.mtt.host.page.BrowserUrlHolder;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.widget.BarTitleView;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.dialog.popup.QBPopupMenu;
import com.tencent.mtt.view.layout.QBFrameLayout;

import qb.file.R;
import qb.res.SupportedFlags;
import qb.res.ThemeColors;

public class MainTopBar extends BarLayout implements View.OnClickListener, IPickTopBar {
  /**
   * Icon edge length, converted from 24dp to pixels once when the class initializes.
   */
  static final int ICON_SIZE = dp2px(24);
  QBFrameLayout searchContainer;
  QBFrameLayout moreContainer;
  QBImageView moreButton;
  /**
   * The most recently created popup. Each open replaces it, and onClick dismisses it first if it
   * is still showing.
   */
  QBPopupMenu menu;
  /**
   * True when the current menu came from showMenu and false when it came from the more button.
   * Only the Secret case reads it.
   */
  boolean mainMenuShown;
  protected PageContext host;
  BarTitleView title = null;

  public MainTopBar(PageContext host) {
    super(host.context);
    this.host = host;
    initViews();
  }

  /**
   * Adds the left, center and right views in that order, then calls applyLayout once all three
   * slots are filled.
   */
  private void initViews() {
    searchContainer = new QBFrameLayout(getContext());
    // The container, not the icon, carries the id and listener, so a tap anywhere inside it
    // reaches onClick as TopBarID.Search.
    searchContainer.setId(TopBarID.Search);
    searchContainer.setOnClickListener(this);

    // 搜索按钮
    QBImageView searchButton = new QBImageView(getContext());
    searchButton.setImageNormalPressDisableIds(R.drawable.filesystem_topbar_search_icon, ThemeColors.new_theme_text_color_a1, 0,
      R.color.tool_bar_button_pressed_color, 0, 45);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ICON_SIZE, ICON_SIZE);
    params.gravity = Gravity.CENTER;

    searchContainer.addView(searchButton, params);
    addLeftView(searchContainer, dp2px(56));

    title = new BarTitleView(getContext());
    title.setGravity(Gravity.CENTER);
    title.setText("资料库");
    setCenterView(title);

    moreContainer = new QBFrameLayout(getContext());
    moreContainer.setId(TopBarID.More);
    moreContainer.setOnClickListener(this);

    // more按钮
    moreButton = new QBImageView(getContext());
    moreButton.setImageNormalPressDisableIds(R.drawable.filesystem_topbar_more_icon, ThemeColors.new_theme_text_color_a1, 0,
      R.color.tool_bar_button_pressed_color, 0, 45);
    // The box is 32dp wide (24 + 8). The 8dp right padding leaves 24dp for the icon.
    params = new FrameLayout.LayoutParams(ICON_SIZE + dp2px(8), ICON_SIZE);
    moreButton.setPadding(0, 0, dp2px(8), 0);
    params.gravity = Gravity.CENTER;

    moreContainer.addView(moreButton, params);
    addRightView(moreContainer, dp2px(56));

    applyLayout();
  }

  /**
   * Opens the same three entries as the more button, with two differences: the secret entry gets a
   * scale animation and the feedback entry has its own label. It also sets mainMenuShown, so a
   * later Secret click logs BMMP0033.
   */
  public void showMenu() {
    // 动画
    // 放大1.2倍 => 回原形
    AnimationSet as = new AnimationSet(true);
    // Both scales pivot on the view's center: this one goes from 1.0 to 1.2 over 200ms, and sa2
    // goes from 1.2 back to 1.0 over 300ms.
    ScaleAnimation sa = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF,
      0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    sa.setDuration(200);
    sa.setInterpolator(new DecelerateInterpolator(1));
    as.addAnimation(sa);
    ScaleAnimation sa2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF,
      0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    sa2.setDuration(300);
    as.addAnimation(sa2);

    menu = new QBPopupMenu(getContext());
    // Only this entry receives the animation set.
    menu.addMenuItem(TopBarID.Secret, "私密空间", this, as);
    menu.addMenuItem(TopBarID.Setting, "文件设置", this);
    menu.addMenuItem(TopBarID.Feedback, "我要反馈", this);
    menu.setShowGravity(Gravity.TOP | Gravity.RIGHT);
    menu.setMenuOffset(dp2px(32));
    menu.show();

    StatManager.getInstance().userBehaviorStatistics("BHD116");
    StatManager.getInstance().userBehaviorStatistics("BMMP0032");

    // Set after show, so the next Secret click can tell that this menu came from showMenu.
    mainMenuShown = true;
  }

  @Override
  public void setTopBarConfig(TopBarConfig config) {

  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public int getTopBarHeight() {
    // A fixed 48dp, the same value FilePickPage gives its frame's top bar height.
    return dp2px(48);
  }

  @Override
  public void onClick(View v) {
    // Bar buttons and menu entries share this listener, so an open menu is closed first, whichever
    // of them was tapped.
    if (menu != null && menu.isShowing()) {
      menu.dismiss();
    }

    FunctionWindowParams params;

    switch (v.getId()) {
      case TopBarID.Secret:
        // 点击私密空间的时候清除红点
        SettingManager2.getInstance().setBoolean("FILE_SECRET_BTN_SHOW_RED_POT", false);
        params = new FunctionWindowParams("qb://filesdk/secret");
        host.navigator.open(params);

        StatManager.getInstance().userBehaviorStatistics("BHD123");

        FileStatReporter.getInstance().reportHomeEvent("click_secret", host.callFrom, host.callerName);

        // This extra statistic is logged only when the menu was opened through showMenu.
        if (mainMenuShown) {
          StatManager.getInstance().userBehaviorStatistics("BMMP0033");
        }
        break;
      case TopBarID.Setting:
        params = new FunctionWindowParams("qb://filesdk/setting/main");
        host.navigator.open(params);

        StatManager.getInstance().userBehaviorStatistics("BHD124");
        FileStatReporter.getInstance().reportHomeEvent("click_settings", host.callFrom, host.callerName);
        break;
      case TopBarID.Feedback:

        // A resource flag picks the path. When true, the in-app feedback webview route is opened;
        // otherwise a fixed feedback address is loaded.
        boolean supportClearButton = ResourceUtils.getBoolean(SupportedFlags.support_feedback_page);

        if (supportClearButton) {
          // The current page's URL is encoded so it can travel as the pageurl query parameter of
          // the webview route.
          String encode = UrlUtils.encode(BrowserUrlHolder.getInstance().getCurrentPage().getUrl());

          String urlWithParam = UrlUtils.addParamsToUrl("qb://filesdk/webview", "pageurl=" + encode);
          params = new FunctionWindowParams(urlWithParam);
          host.navigator.open(params);
          FileStatReporter.getInstance().reportHomeEvent("click_feedback", host.callFrom, host.callerName);

        } else {
          params = new FunctionWindowParams("https://feedback.example/mobilefb/fbList?tid=YOUR_TOPIC_ID&ttype=0&tname=%E6%96%87%E4%BB%B6");
          // Unlike the other cases, this path skips host.navigator and loads through the
          // IFrameworkDelegate service.
          IFrameworkDelegate delegate = QBContext.getInstance().getService(IFrameworkDelegate.class);
          delegate.doLoad(params);
          FileStatReporter.getInstance().reportHomeEvent("click_feedback", host.callFrom, host.callerName);

        }

        break;
      case TopBarID.Search:
        params = new FunctionWindowParams("qb://filesdk/search");
        host.navigator.open(params);
        StatManager.getInstance().userBehaviorStatistics("BHD117");
        FileStatReporter.getInstance().reportHomeEvent("click_search", host.callFrom, host.callerName);
        break;
      case TopBarID.More:
        // 点击更多的时候清除红点
        SettingManager2.getInstance().setBoolean("FILE_MORE_BTN_SHOW_RED_POT", false);
        // Also hides the icon's top-right badge straight away, in step with the cleared setting.
        moreButton.setNeedTopRightIcon(false);

        // A new menu is built on every tap; any previous one was already dismissed at the top of
        // onClick.
        menu = new QBPopupMenu(getContext());
        menu.addMenuItem(TopBarID.Secret, "私密空间", this);
        menu.addMenuItem(TopBarID.Setting, "文件设置", this);
        menu.addMenuItem(TopBarID.Feedback, "帮助与反馈", this);

        menu.setShowGravity(Gravity.TOP | Gravity.RIGHT);
        menu.setMenuOffset(dp2px(32));
        menu.show();

        StatManager.getInstance().userBehaviorStatistics("BHD116");
        StatManager.getInstance().userBehaviorStatistics("BHD121");

        // Marks this menu as opened by the button, so a Secret click from it skips BMMP0033.
        mainMenuShown = false;
        break;
    }
  }

  /**
   * Each value serves both as a view id and as a menu item id that onClick switches on, so the
   * values must stay distinct.
   */
  interface TopBarID {
    int Setting = 3;
    int Secret = 2;
    int Search = 7;
    int More = 6;
    int Feedback = 5;
  }
}
