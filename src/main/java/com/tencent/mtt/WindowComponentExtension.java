/*
 * Callbacks through which the browser's window components report their creation, attachment,
 * detachment and user actions to an implementation. Most return nothing; a few return a value to
 * the calling component: booleans for key dispatch and for wanting the default tab bar, a byte for
 * the center-left state, strings for address-bar text, labels and icons, and an int for edit-text
 * menu items.
 */
package com.tencent.mtt;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.mtt.browser.bra.addressbar.tab.TabBar;
import com.tencent.mtt.browser.bra.addressbar.toolbar.ToolBarView;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarButtonContainer;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarData;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarIconView;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarLabelView;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarLeftView;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarView;
import com.tencent.mtt.browser.bra.addressbar.view.InputAddressBar;
import com.tencent.mtt.browser.bra.addressbar.view.LandAddressBar;
import com.tencent.mtt.browser.bra.toolbar.IMessageToolBarBuilder;
import com.tencent.mtt.browser.window.GuideDialog;
import com.tencent.mtt.browser.window.HoverButton;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.edittext.ui.MttEditTextViewNew;

/**
 * Window component hooks: the toolbar, address bar, input bar, tab bar and hover button call these
 * as they are created, attached, clicked and detached.
 */
public interface WindowComponentExtension {

    boolean onFastpageDispatchKeyEvent(KeyEvent event, boolean isCanSupportTurnPage, View.OnClickListener onClickListener);
    void onGuideDialogShow(GuideDialog dlg);
    void onGuideDialogDismiss(GuideDialog dlg);
    boolean needDefaultTabBar();
    /**
     * Active and de-active hooks come in pairs that receive the same component type.
     */
    void onToolbarActive(IMessageToolBarBuilder builder);
    void onToolbarDeActive(IMessageToolBarBuilder builder);
    /**
     * Attach and detach hooks for the toolbar, input bar, hover button and address bar view are
     * likewise paired by component type.
     */
    void onToolbarAttachToWindow(ToolBarView toolbar);
    void onToolbarDetachedFromWindow(ToolBarView toolbar);
    void onLandAddressbarActive(LandAddressBar landAddressbar);
    void onLandAddressbarDeActive(LandAddressBar landAddressbar);
    void onClickAddressBarCenterLeftLab(int type, String preExploreUrl);
    byte onAddressBarCenterLeftStateUpdate(byte state, String currentUrl, String recognizeSearchEngineName, AddressBarData item);
    String onAddressBarCenterTextRefresh(AddressBarData data, String text);
    void onAddressBarInitVoiceAndQrcode(AddressBarButtonContainer addressBar, QBImageView voiceView);
    String onAddressBarLeftViewUpdate(AddressBarLeftView leftView, AddressBarData data, String recognizeSearchEngineByRule);
    String onAddrBarCenterLeftLabViewUpdate(AddressBarLabelView labelView, AddressBarData data, String recognizeSearchEngineByRule);
    String onAddressBarCenterLeftIconRefresh(AddressBarIconView iconView, AddressBarData data, String verticalId, String iconKey);
    void onInitAddressBarEditText(MttEditTextViewNew editText);
    void onInputAddressBarCreate(InputAddressBar inputEdit);
    void onInputAddressBarAttachedToWindow(InputAddressBar inputEdit);
    void onInputaddressbarDetachedFromWindow(InputAddressBar inputEdit);
    void onShowSearchEngineDialog();
    void onEnterInputMode(byte nEnterFrom, String sTitle, String sUrl, String defaultText, boolean bShowKeyboard);
    void onAddressBarShareClick();
    int onEditTextPopMenuAddItems(int items);
    void onBottonClick(int clickWhat);
    void onHoverBtnClick(int btnType);
    void onHoverButtonAttachedToWindow(HoverButton hoverBtn);
    void onHoverButtonDetachedFromWindow(HoverButton hoverBtn);
    void onTabbarAttached(TabBar tabbar);
    void onAddressBarViewAttachedToWindow(AddressBarView address);
    void onAddressBarViewDetachedFromWindow(AddressBarView address);
    void onAddressBarViewCreate(AddressBarView address);
    void onAddressBarTextChanged(CharSequence addressText);
    void onPrexlporeBtnClick();
    void onPrexploreBtnLongClick();
    void onMenuLongClick();
    void onMenuPanelLayerOnClick();
    void onToolbarSystemMoveAnimationEnd();
    void onClickTabBar();
    void onTabBarChanged();
}
