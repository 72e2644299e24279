package com.tencent.mtt;

import MTT.SearchConfRule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.task.TaskContinuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.bra.addressbar.AddressBarConfig;
import com.tencent.mtt.browser.bra.addressbar.tab.TabBar;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarButtonContainer;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarConstants;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarData;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarIconView;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarLabelView;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarLeftView;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarView;
import com.tencent.mtt.browser.bra.addressbar.view.InputAddressBar;
import com.tencent.mtt.browser.bra.addressbar.view.LandAddressBar;
import com.tencent.mtt.browser.bra.toolbar.IMessageToolBarBuilder;
import com.tencent.mtt.browser.bra.addressbar.toolbar.ToolBarView;
import com.tencent.mtt.browser.homepage.facade.IHomePageService;
import com.tencent.mtt.browser.inputmethod.facade.IClipboardManager;
import com.tencent.mtt.browser.inputmethod.facade.IInputMethodExtService;
import com.tencent.mtt.browser.inputmethod.facade.IInputMethodStatusMonitor;
import com.tencent.mtt.browser.menu.facade.IMenuService;
import com.tencent.mtt.browser.menu.facade.MenuStatusListener;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.browser.share.facade.IShare;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.GuideDialog;
import com.tencent.mtt.browser.window.HoverButton;
import com.tencent.mtt.browser.window.PageContainer;
import com.tencent.mtt.browser.window.VolumeTurnPageGuide;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.browser.window.templayer.NewPageFrame;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IInternalDispatchServer;
import com.tencent.mtt.external.explorerone.facade.IExploreService;
import com.tencent.mtt.external.setting.facade.IBusinessSettingService;
import com.tencent.mtt.external.setting.facade.IRotateScreenManagerService;
import com.tencent.mtt.external.setting.facade.IncognitoChangedListener;
import com.tencent.mtt.preciseexploration.facade.IPreExploreNotifyService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.search.data.SearchEngineItem;
import com.tencent.mtt.search.facade.ISearchEngineService;
import com.tencent.mtt.search.facade.ISearchService;
import com.tencent.mtt.search.facade.SearchEngineSelectListener;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.dialog.base.DialogItemClickListener;
import com.tencent.mtt.view.edittext.ui.MttEditTextViewNew;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import qb.business.R;

/**
 * The private constructor makes getInstance the only way to get an instance of this
 * implementation.
 */
@ExtensionImpl(createMethod = CreateMethod.GET, extension = WindowComponentExtension.class)
public class WindowComponentExtensionImp implements WindowComponentExtension
{
    /**
     * Set by onToolbarActive and removed by onToolbarDeActive. Each activation replaces it, so a
     * second activation without a deactivation in between leaves the earlier listener registered
     * with no handle here to remove it.
     */
    private MenuStatusListener menuStatusListener;

    /**
     * Paired fields: onLandAddressbarActive and onToolbarAttachToWindow each store the incognito
     * listener they register, so the matching deactivate or detach call can remove that same
     * object.
     */
    private IncognitoChangedListener landIncognitoListener;
    private IncognitoChangedListener toolbarIncognitoListener;
    /**
     * Created in onInputAddressBarCreate, then added and removed by the attach and detach
     * callbacks. Until create has run it is null, and attach passes that null to the service.
     */
    SearchEngineSelectListener searchEngineSelectListener = null;

    /**
     * Lazily created singleton instance that getInstance returns.
     */
    private static WindowComponentExtensionImp instance = null;

    private WindowComponentExtensionImp()
    {
        
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test inside the class lock makes sure two threads that both saw null build only
     * one instance.
     */
    public static WindowComponentExtensionImp getInstance()
    {
        if (instance == null)
        {
            synchronized (WindowComponentExtensionImp.class)
            {
                if (instance == null)
                {
                    instance = new WindowComponentExtensionImp();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the key event is consumed. Only the two volume keys are handled, and
     * nothing is handled while the splash screen shows. One branch shows a one-time guide, another
     * turns the page in the current window, and every other case returns false so the volume keys
     * keep their default behaviour.
     */
    @Override
    public boolean onFastpageDispatchKeyEvent(KeyEvent event, boolean isCanSupportTurnPage, View.OnClickListener onClickListener)
    {
        if (QBContext.getInstance().getService(IBootService.class).isSplashShowing())
        {
            return false;
        }

        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            UserSettingManager setting = UserSettingManager.getInstance();
            // 显示弹框
            boolean bShowDlg = false;
            // The guide can only be wanted when the fast-page type is not 2. It is wanted while
            // the "key_volume_turn_page_setted" preference is still false, which is also its
            // default.
            if (setting.getFastPageType() != 2)
            {
                bShowDlg = !UserSettingManager.getInstance().getBoolean("key_volume_turn_page_setted",
                        false);
            }
            // The guide opens only on ACTION_DOWN, but the up event is consumed too, so the caller
            // treats both halves of the press as handled.
            if (bShowDlg && isCanSupportTurnPage)
            {
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    VolumeTurnPageGuide.getInstance().show(onClickListener);
                return true;
            } else if (setting.getFastPageType() == 2)
            {
                BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
                // Paging is done only when a current window exists and the main activity is in
                // front. Otherwise the key is passed on with false.
                if (window != null
                        && FunctionWindowManager.getInstance().getCurrentActivity() != null
                        && FunctionWindowManager.getInstance().getCurrentActivity().isMainActivity())
                {
                    // Pages are turned only on ACTION_DOWN. ACTION_UP and other actions skip the
                    // switch and reach the true below, so one press turns exactly one page and its
                    // release is still consumed.
                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        switch (keyCode)
                        {

                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                        {
                            // The window's own paging result becomes the return value. If the
                            // window cannot page further, the down event is not consumed.
                            return window.pageDown(false);
                        }
                        case KeyEvent.KEYCODE_VOLUME_UP:
                        {
                            return window.pageUp(false);
                        }
                        }
                    }

                    return true;

                } else
                {
                    return false;
                }
            }

        } else
        {
            return false;
        }

        // Reached for a volume key when neither the guide branch nor the type-2 branch applies.
        return false;
    }

    /**
     * Registers the dialog for screen-change callbacks while it is visible. onGuideDialogDismiss
     * undoes this. Both do nothing when the rotate service is unavailable.
     */
    @Override
    public void onGuideDialogShow(GuideDialog dlg)
    {
        IRotateScreenManagerService service = QBContext.getInstance().getService(
                IRotateScreenManagerService.class);
        if (service != null)
        {
            service.registerOnScreenChangeListner(dlg);
        }
    }

    /**
     * Counterpart of onGuideDialogShow. It has to be called with the same dialog object so the
     * listener registered at show time is removed.
     */
    @Override
    public void onGuideDialogDismiss(GuideDialog dlg)
    {
        IRotateScreenManagerService service = QBContext.getInstance().getService(
                IRotateScreenManagerService.class);
        if (service != null)
        {
            service.unregisterOnScreenChangeListner(dlg);
        }
    }

    /**
     * The default tab bar is hidden only when the start intent carries valid data, its
     * call-function type is neither 2 nor 3, and its data string does not start with the fixed
     * prefix below. Example: valid data, type 0, data unrelated to the prefix → false. The same
     * intent with type 2 → true.
     */
    @Override
    public boolean needDefaultTabBar()
    {
        Intent intent = QBContext.getInstance().getService(IBootService.class).getStartIntent();
        int callFunctionType = QBContext.getInstance().getService(IInternalDispatchServer.class)
                .getCallFunctionType(intent);

        // With no intent, dataStr stays null, and null counts as not matching the prefix.
        String dataStr = null;
        if (intent != null)
        {
            dataStr = intent.getDataString();
        }
        if (QBContext.getInstance().getService(IBootService.class).hasValidData(intent)
                && (callFunctionType != 2
                        && callFunctionType != 3 && (dataStr == null || !dataStr
                        .startsWith("https://kp.browser.example/qr?uuid="))))
        {

            // 此单有独立入口, 不显示tab bar
            return false;
        }
        return true;

    }
    /**
     * While the menu is shown, every toolbar button is hidden, and they are shown again when the
     * menu hides. The builder is captured by the anonymous listener.
     */
    @Override
    public void onToolbarActive(IMessageToolBarBuilder builder)
    {
        // A new listener is created on each activation and overwrites the field. onToolbarDeActive
        // can only remove the most recent one.
        menuStatusListener = new MenuStatusListener()
        {

            @Override
            public void onMenuShow()
            {
                builder.hideAllButton();
            }

            @Override
            public void onMenuHide()
            {
                builder.showAllButton();
            }
        };
        QBContext.getInstance().getService(IMenuService.class)
                .addMenuStatusListener(menuStatusListener);

    }

    /**
     * Removes whatever listener the field holds. If onToolbarActive never ran, the field is still
     * null.
     */
    @Override
    public void onToolbarDeActive(IMessageToolBarBuilder builder)
    {
        QBContext.getInstance().getService(IMenuService.class)
                .removeMenuStatusListener(menuStatusListener);

    }

    /**
     * Keeps the toolbar's incognito look in step with the setting for as long as the toolbar is
     * attached. The listener goes into toolbarIncognitoListener so detach can remove it.
     */
    @Override
    public void onToolbarAttachToWindow(final ToolBarView toolbar)
    {
        toolbarIncognitoListener = new IncognitoChangedListener()
        {

            @Override
            public void onIncognitoChanged(boolean toIncognito)
            {
                toolbar.setIncognito(toIncognito);
            }
        };
        IBusinessSettingService service = QBContext.getInstance().getService(
                IBusinessSettingService.class);
        if (service != null)
        {
            service.addIncognitoChangedListener(toolbarIncognitoListener);
        }

    }

    /**
     * Removes the listener stored at attach. The toolbar argument is not used, because the field
     * decides what is removed.
     */
    @Override
    public void onToolbarDetachedFromWindow(ToolBarView toolbar)
    {
        IBusinessSettingService service = QBContext.getInstance().getService(
                IBusinessSettingService.class);
        if (service != null)
        {
            service.removeIncognitoChangedListener(toolbarIncognitoListener);
        }

    }

    /**
     * Same pattern as the toolbar: the landscape address bar follows incognito changes through a
     * listener kept in landIncognitoListener until onLandAddressbarDeActive.
     */
    @Override
    public void onLandAddressbarActive(final LandAddressBar landAddressbar)
    {
        landIncognitoListener = new IncognitoChangedListener()
        {

            @Override
            public void onIncognitoChanged(boolean toIncognito)
            {
                landAddressbar.setIncognito(toIncognito);
            }
        };
        IBusinessSettingService service = QBContext.getInstance().getService(
                IBusinessSettingService.class);
        if (service != null)
        {
            service.addIncognitoChangedListener(landIncognitoListener);
        }

    }

    /**
     * Removes the landscape bar's stored listener. This requires onLandAddressbarActive to have
     * run first so the field is set.
     */
    @Override
    public void onLandAddressbarDeActive(LandAddressBar landAddressbar)
    {
        IBusinessSettingService service = QBContext.getInstance().getService(
                IBusinessSettingService.class);
        if (service != null)
        {
            service.removeIncognitoChangedListener(landIncognitoListener);
        }
    }

    /**
     * Maps the page shown in the address bar to a search engine display name. The first rule whose
     * home-page pattern matches the whole URL and whose optional title pattern matches the whole
     * title is looked up among the search items by full name. Pattern.matches throws on a null URL
     * or title or on a bad pattern; onAddressBarCenterTextRefresh catches that.
     */
    private String resolveRuleSearchName(AddressBarData item)
    {
        ISearchEngineService service = QBContext.getInstance().getService(
                ISearchEngineService.class);
        ArrayList<SearchConfRule> rules = service.getSearchRules();
        if (rules != null && rules.size() > 0)
        {
            for (SearchConfRule rule : rules)
            {
                boolean bHomePageMatched = Pattern.matches(rule.sHomePageRule, item.url);
                boolean bTitleMatched = true;
                // An empty title rule leaves bTitleMatched true, so only the URL decides whether
                // that rule matches.
                if (!TextUtils.isEmpty(rule.sTitleRule))
                {
                    bTitleMatched = Pattern.matches(rule.sTitleRule, item.title);
                }

                if (bHomePageMatched && bTitleMatched)
                {
                    // Only the first search item with an equal full name counts. If no item has
                    // that name, the loop moves on to the next rule.
                    for (SearchEngineItem searchItem : service.getSearchItems())
                    {
                        if (TextUtils.equals(searchItem.fullName, rule.sFullName))
                        {
                            if (!TextUtils.isEmpty(searchItem.displayName))
                            {
                                return searchItem.displayName;
                            } else
                            {
                                // A matching item with an empty display name ends the search with
                                // null at once, without trying later rules. The caller then keeps
                                // its original text.
                                return null;
                            }
                        }
                    }
                }

            }
        }
        // Also the result for a null or empty rule list and when no rule and item pair matches.
        return null;

    }

    /**
     * Only type 1 does anything. It opens preExploreUrl in a new function window, records a
     * statistic and sets a boolean preference to true. Any other type is ignored.
     */
    @Override
    public void onClickAddressBarCenterLeftLab(int type, String preExploreUrl)
    {
        if (type == 1)
        {
            IFrameworkDelegate frameDelegate = QBContext.getInstance().getService(
                    IFrameworkDelegate.class);
            FunctionWindowParams param = new FunctionWindowParams(preExploreUrl)
                    .setWindowType(1).setOpenType((byte) 0)
                    .setExtras((Bundle) null);
            frameDelegate.doLoad(param);
            StatManager.getInstance().userBehaviorStatistics("AKH291");
            SettingManager2.getInstance().setBoolean("key_pirate_novel_decode_open", true);

        }

    }

    /**
     * Returns the state unchanged unless one of the checks below forces -1. A null item always
     * leaves the state as passed. Note that TextUtils.equals treats two nulls as equal.
     */
    @Override
    public byte onAddressBarCenterLeftStateUpdate(byte state, String currentUrl,
                                                  String recognizeSearchEngineName, AddressBarData item)
    {
        // For a type-7 item, a vertical id that differs from the current URL resets the state.
        if (item != null && item.type == 7
                && !TextUtils.equals(item.verticalId, currentUrl))
        {
            state = -1;
        }

        // A type-7 item with no vertical id also resets the state when the service's recognized
        // engine name differs from the caller's. Example: verticalId null, currentUrl null
        // (equal), names "a" and "b" → -1.
        if (item != null
                && item.type == 7
                && TextUtils.isEmpty(item.verticalId)
                && !TextUtils.equals(QBContext.getInstance()
                        .getService(ISearchEngineService.class).getSearchEngineRecogName(),
                        recognizeSearchEngineName))
        {
            state = -1;
        }

        // This check applies to every item type, so any non-null item whose vertical id differs
        // from the current URL ends up at -1, whatever the earlier checks decided. Example: type
        // 3, verticalId "12", currentUrl "13" → -1.
        if (item != null && !TextUtils.equals(item.verticalId, currentUrl))
        {
            state = -1;
        }

        return state;
    }

    /**
     * A rule-derived engine name replaces the text when one is found. Any exception in the lookup
     * is swallowed, and the original text is shown instead.
     */
    @Override
    public String onAddressBarCenterTextRefresh(AddressBarData data, String text)
    {
        try
        {
            String ruleName = resolveRuleSearchName(data);
            if (ruleName != null)
            {
                return ruleName;
            }
        } catch (Exception e)
        {

        }

        return text;
    }

    /**
     * Intentionally empty; the voice and QR buttons get no extra setup here.
     */
    @Override
    public void onAddressBarInitVoiceAndQrcode(AddressBarButtonContainer addressBar, QBImageView voiceView)
    {

    }

    /**
     * Shows the left view only for type-7 items that have a vertical id, and then returns that id
     * as the new recognized value. In every other case the view is hidden and the input is
     * returned unchanged. The caller is expected to pass the returned value back on the next
     * refresh.
     */
    @Override
    public String onAddressBarLeftViewUpdate(AddressBarLeftView leftView, AddressBarData data,
                                             String recognizeSearchEngineByRule)
    {
        if (data.type == 7 && !TextUtils.isEmpty(data.verticalId))
        {
            if (!TextUtils.equals(recognizeSearchEngineByRule, data.verticalId))
            {
                recognizeSearchEngineByRule = data.verticalId;
            }
            leftView.setVisibility(View.VISIBLE);
        } else
        {
            leftView.setVisibility(View.GONE);
        }
        return recognizeSearchEngineByRule;
    }

    /**
     * Updates the label and returns the recognized vertical id for the caller to pass back. The
     * entrance name is looked up only when the id changed, so repeated refreshes with the same id
     * skip the service call.
     */
    @Override
    public String onAddrBarCenterLeftLabViewUpdate(AddressBarLabelView labelView, AddressBarData data,
                                                   String recognizeSearchEngineByRule)
    {

        if (data.type == 7 && !TextUtils.isEmpty(data.verticalId))
        {
            try
            {
                if (!TextUtils.equals(recognizeSearchEngineByRule, data.verticalId))
                {
                    // Long.parseLong throws for a non-numeric id. The catch then leaves the old
                    // label text and the old recognized value, so the next refresh tries again.
                    // The int cast keeps only the low 32 bits: "4294967301" becomes 5.
                    String name = QBContext.getInstance().getService(ISearchService.class)
                            .getVerticalEntranceNameFromType((int) Long.parseLong(data.verticalId));
                    labelView.setEntranceName(name);
                    // This is updated only after the name has been set, so a failed lookup is
                    // never remembered as done.
                    recognizeSearchEngineByRule = data.verticalId;
                }
            } catch (Exception e)
            {

            }
            labelView.setVisibility(View.VISIBLE);
        } else if (data.type == 10)
        {
            labelView.setLabelText("畅读");
            labelView.setVisibility(View.VISIBLE);

        } else
        {
            labelView.setVisibility(View.GONE);
        }
        return recognizeSearchEngineByRule;
    }

    /**
     * Chooses the icon for the left side of the address bar centre from the item type. Every
     * branch returns iconKey unchanged. Visibility is changed only when the view is not already
     * visible, and types 1 and 10 hide it.
     */
    @Override
    public String onAddressBarCenterLeftIconRefresh(final AddressBarIconView iconView, final AddressBarData data,
                                                    String verticalId, String iconKey)
    {
        switch (data.type)
        {
            case 1:
            case 10:
            {
                iconView.setVisibility(View.GONE);
                break;
            }
            case 3:
            {
                // Types 3 and 4 differ only in image and accessibility text. Both set a night-mode
                // mask, while types 5 and 6 turn it off.
                if (iconView.getVisibility() != View.VISIBLE)
                {
                    iconView.setVisibility(View.VISIBLE);
                }
                iconView.setImageNormalIds(37037547);
                iconView.setUseMaskForNightMode(true);
                iconView.setContentDescription(
                        ResourceUtils.getString(R.string.addressbar_content_description_site_safe));
                break;
            }
            case 4:
            {
                if (iconView.getVisibility() != View.VISIBLE)
                {
                    iconView.setVisibility(View.VISIBLE);
                }
                iconView.setImageNormalIds(R.drawable.adrbar_btn_danger_new);
                iconView.setUseMaskForNightMode(true);
                iconView.setContentDescription(
                        ResourceUtils.getString(R.string.addressbar_content_description_site_danger));
                break;
            }
            case 5:
            {
                if (iconView.getVisibility() != View.VISIBLE)
                {
                    iconView.setVisibility(View.VISIBLE);
                }
                iconView.setImageNormalPressDisableIds(37037554, R.color.theme_color_adrbar_btn_normal,
                        0, 0, 0, 255);
                iconView.setUseMaskForNightMode(false);
                break;
            }
            case 6:
            {
                if (iconView.getVisibility() != View.VISIBLE)
                {
                    iconView.setVisibility(View.VISIBLE);
                }
                iconView.setImageNormalPressDisableIds(37037562, R.color.theme_color_adrbar_btn_normal,
                        0, 0, 0, 255);
                iconView.setUseMaskForNightMode(false);
                break;
            }
            case 7:
            {
                if (iconView.getVisibility() != View.VISIBLE)
                {
                    iconView.setVisibility(View.VISIBLE);
                }
                // With no vertical id, the default engine bitmap is shown at once, and the real
                // engine icon is loaded off the UI thread and then replaces it.
                if (TextUtils.isEmpty(verticalId))
                {
                    final ISearchEngineService searchEngineService = QBContext.getInstance()
                            .getService(ISearchEngineService.class);
                    iconView.setImageBitmap(searchEngineService.getDefaultIconBitmap());
                    iconView.setImageNormalPressDisableIds(0, 0, 0, 0, 0, 255);
                    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // load the engine icon off the UI thread, then apply it on the UI thread
                    TaskExecutor.call(new Callable<Bitmap>()
                    {
                        @Override
                        public Bitmap call() throws Exception
                        {
                            // A missing engine icon falls back to the default bitmap, so a
                            // successful task always delivers a bitmap.
                            Bitmap searchIcon = searchEngineService.getSearchIcon(data);
                            return searchIcon == null ? searchEngineService.getDefaultIconBitmap()
                                    : searchIcon;
                        }
                    }, 0).continueWith(new TaskContinuation<Bitmap, Object>()
                    {
                        @Override
                        public Object then(TaskExecutor<Bitmap> task) throws Exception
                        {
                            // A cancelled or faulted task applies nothing, so the default bitmap
                            // set before the load stays visible.
                            if (!task.isCancelled())
                            {
                                if (task.isFaulted())
                                {
                                    task.getError();
                                } else
                                {
                                    Bitmap bitmap = task.getResult();
                                    iconView.setImageBitmap(bitmap);
                                    iconView.setImageNormalPressDisableIds(0, 0, 0, 0, 0, 255);
                                    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }
                            }
                            return null;
                        }
                    }, 6);
                } else
                {
                    // With a vertical id, the icon comes from the search service's vertical-icon
                    // lookup for that id, with theme colours for normal and pressed states.
                    iconView.setImageNormalPressDisableIds(QBContext.getInstance()
                            .getService(ISearchService.class)
                            .getVerticalSearchIcon(StringUtils.parseInt(verticalId, 37037562)),
                            R.color.theme_color_adrbar_btn_normal, 0,
                            R.color.theme_adrbar_btn_qrcode_pressed, 0, 255);
                }
                // Every type-7 case shares this content description and turns off the night-mode
                // mask, whichever icon path was taken.
                iconView.setContentDescription("切换搜索引擎");
                iconView.setUseMaskForNightMode(false);
                break;
            }
            default:
            {
                // Any other type loads the engine icon synchronously on the calling thread. If it
                // is null, nothing about the view changes, so it keeps its previous image and
                // visibility.
                Bitmap searchIcon = QBContext.getInstance().getService(ISearchEngineService.class)
                        .getSearchIcon(data);
                if (searchIcon != null)
                {
                    if (iconView.getVisibility() != View.VISIBLE)
                    {
                        iconView.setVisibility(View.VISIBLE);
                    }
                    iconView.setImageBitmap(searchIcon);
                    iconView.setImageNormalPressDisableIds(0, 0, 0, 0, 0, 255);
                    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iconView.setUseMaskForNightMode(false);
                }
                break;
            }
        }
        return iconKey;
    }

    /**
     * A null edit text is ignored. A missing input-method service installs a null IME extension
     * instead of skipping the call.
     */
    @Override
    public void onInitAddressBarEditText(MttEditTextViewNew editText)
    {
        if (editText != null)
        {
            final IInputMethodExtService service = QBContext.getInstance().getService(
                    IInputMethodExtService.class);
            editText.setIMEExtension(service != null ? service
                    .createQBEditTextViewIMEExtension(1)
                    : null);
        }
    }

    @Override
    public void onInputAddressBarCreate(final InputAddressBar inputEdit)
    {

        // The listener refreshes this input bar's engine whenever an engine is selected. It
        // replaces the field, so later attach and detach calls act on the listener of the most
        // recently created bar.
        searchEngineSelectListener = new SearchEngineSelectListener()
        {

            @Override
            public void onSearchEngineSelected()
            {
                inputEdit.refreshSearchEngine();
            }
        };

        ISearchEngineService searchEngineService = QBContext.getInstance().getService(
                ISearchEngineService.class);
        if (searchEngineService != null)
        {
            searchEngineService.removeSearchEngineSelectListener(searchEngineSelectListener);
        }
    }

    /**
     * Adds the listener created in onInputAddressBarCreate. If create has not run yet, the field
     * is still null at this point.
     */
    @Override
    public void onInputAddressBarAttachedToWindow(InputAddressBar inputEdit)
    {
        ISearchEngineService searchEngineService = QBContext.getInstance().getService(
                ISearchEngineService.class);
        if (searchEngineService != null)
        {
            searchEngineService.addSearchEngineSelectListener(searchEngineSelectListener);
        }

    }

    /**
     * Removes the same field value that attach added. A newer create call in between would make it
     * remove a different object.
     */
    @Override
    public void onInputaddressbarDetachedFromWindow(InputAddressBar inputEdit)
    {
        ISearchEngineService searchEngineService = QBContext.getInstance().getService(
                ISearchEngineService.class);
        if (searchEngineService != null)
        {
            searchEngineService.removeSearchEngineSelectListener(searchEngineSelectListener);
        }
    }

    /**
     * Records the user action, then opens the engine picker. When an item is picked, the search
     * word is taken from the active window's URL and searched again. Without an active window, or
     * when the URL yields no word, the pick triggers nothing further.
     */
    @Override
    public void onShowSearchEngineDialog()
    {
        QBContext.getInstance().getService(IUserActionStatServer.class)
                .addUserAction(1);
        ISearchEngineService searchEngineService = QBContext.getInstance().getService(
                ISearchEngineService.class);
        if (searchEngineService != null)
        {
            searchEngineService.showSearchEngineDialog(new DialogItemClickListener()
            {
                @Override
                public void onItemClick(int nWhich)
                {
                    BrowserWindow window = BrowserWindowManager.getActiveWindow();
                    if (window != null)
                    {
                        String url = window.getUrl();
                        String currentWord = QBContext
                                .getInstance()
                                .getService(ISearchEngineService.class)
                                .getSearchWord(url);
                        if (!TextUtils.isEmpty(currentWord))
                        {
                            // The service is fetched again inside the callback because the
                            // callback runs later, when the dialog item is clicked.
                            ISearchEngineService searchEngineService = QBContext.getInstance()
                                    .getService(ISearchEngineService.class);
                            if (searchEngineService != null)
                            {
                                searchEngineService.doSearch(currentWord,
                                        (byte) 49,
                                        33,
                                        SettingManager2.getInstance().getSearchMode(), null, true, "");
                            }
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onEnterInputMode(byte nEnterFrom, String sTitle, String sUrl, String defaultText,
                                 boolean bShowKeyboard)
    {
        ISearchService service = QBContext.getInstance().getService(ISearchService.class);
        if (service == null)
        {
            return;
        }

        if (nEnterFrom == 3)
        {
            handleSearchInput(sTitle, sUrl, defaultText);

        } else
        {
            int from;
            String searchEngine = null;
            String channel;
            // Entry type 5 picks one of two fixed engine names depending on whether sUrl equals
            // the address-bar constant, and records a statistic. Type 0 gives searchFrom 2, and
            // any other type gives 3; both use channel 4.
            if (nEnterFrom == 5)
            {
                if (TextUtils.equals(AddressBarConstants.SOGOU_URL, sUrl))
                {
                    from = 8;
                    searchEngine = "sogou-https";
                } else
                {
                    from = 7;
                    searchEngine = "baidu-page";
                }
                channel = "5";
                StatManager.getInstance().userBehaviorStatistics("BGSE6");
            } else if (nEnterFrom == 0)
            {
                from = 2;
                channel = "4";
            } else
            {
                from = 3;
                channel = "4";
            }
            String url = "qb://search?" + "searchFrom=" + from;
            if (!TextUtils.isEmpty(searchEngine))
            {
                url += "&searchEngine=" + searchEngine;
            }
            url += "&channel=" + channel;
            FunctionWindowParams param = new FunctionWindowParams(url)
                    .setWindowType(1)
                    .setOpenType((byte) 0)
                    .setExtras((Bundle) null);
            param.load();

        }

    }

    /**
     * Handles the search key pressed from a page. If the previous page in the frame is a search
     * page and the current window has no history, it steps back to that page. Otherwise it opens a
     * new search page and may close the current window. currentWindow is used without a null
     * check, so the frame must have a current web view.
     */
    private void handleSearchInput(final String sTitle, final String sUrl,
                                   final String defaultText)
    {
        BrowserWindow prevWindow = BrowserWindowManager.getInstance().getCurrPageFrame().getWebViewOffset(-1);
        final BrowserWindow currentWindow = BrowserWindowManager.getInstance().getCurrPageFrame().getWebViewOffset(0);
        final ISearchService service = QBContext.getInstance().getService(ISearchService.class);
        // Starts as an empty string, so a missing previous window or URL makes startsWith false
        // and bLastIsSearch false.
        String preUrl = "";
        if (prevWindow != null && prevWindow.getUrl() != null)
        {
            preUrl = prevWindow.getUrl();
        }
        boolean bLastIsSearch = preUrl.startsWith("qb://search") && !currentWindow.canGoBack();

        // True when the service reports the back-style input bar or when default text is supplied.
        // It is always false without a service.
        boolean bAddressbarStyle = service != null ? service.isBackStyleInputBar()
                || !TextUtils.isEmpty(defaultText) : false;
        // Reuse path: the service is told about sUrl first, then the frame goes back on the UI
        // thread to the earlier search result page.
        if (service != null && bLastIsSearch && bAddressbarStyle)
        {

            // 在搜索结果页面点击搜索键, 直接回退到上一个搜索结果页面
            service.onActiveFromSearchEngineResultPage(sUrl);
            TaskExecutor.callOnUiThread(new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    BrowserWindowManager.getInstance().getCurrPageFrame().back(false, false);
                    return null;
                }
            });
        } else
        {
            // A final copy is made so the anonymous classes below can read the value.
            final boolean shouldGoBack = bAddressbarStyle;
            // The engine is resolved from title and URL in the background, because that lookup is
            // not done on the UI thread here. The search page load and the optional close are then
            // posted back to the UI thread in that order.
            TaskExecutor.callInBackground(new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    final String searchEngine = QBContext.getInstance()
                            .getService(ISearchEngineService.class).getSearchEngineByUrl(sTitle,
                                    sUrl);

                    TaskExecutor.callOnUiThread(new Callable<Object>()
                    {

                        @Override
                        public Object call() throws Exception
                        {
                            String tag;
                            if (!TextUtils.isEmpty(searchEngine))
                            {
                                tag = "qb://search?searchFrom=4&searchEngine=" + searchEngine;
                            } else
                            {
                                tag = "qb://search?searchFrom=4";
                            }
                            tag += "&channel=3";
                            QBContext.getInstance().getService(IFrameworkDelegate.class)
                                    .doLoad(
                                            new FunctionWindowParams(tag)
                                                    .setWindowType(1)
                                                    .setFlags(81)
                                                    .setOpenType((byte) 0));
                            // canGoBack is checked again here, on the UI thread after the
                            // background lookup, so the decision uses the window's history at that
                            // moment.
                            if (shouldGoBack && !currentWindow.canGoBack())
                            {

                                // 在其他页面输入回车, 关闭当前页面, 回到搜索结果页
                                popUpWebview2(currentWindow);
                            }
                            return null;
                        }
                    });
                    return null;
                }
            });

        }

    }

    /**
     * Posts removal of the given window to the UI thread. This requires the current page frame to
     * be a NewPageFrame, or the cast throws inside the posted call. A null window is ignored.
     */
    private void popUpWebview2(final BrowserWindow currentWindow)
    {
        if (currentWindow != null)
        {
            TaskExecutor.callOnUiThread(new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    ((NewPageFrame) BrowserWindowManager.getInstance().getCurrPageFrame())
                            .popUpWebview(currentWindow, true);
                    return null;
                }
            });
        }
    }

    @Override
    public void onAddressBarShareClick()
    {
        // Sharing is skipped when no share service is available.
        if (QBContext.getInstance().getService(IShare.class) != null)
        {
            QBContext.getInstance().getService(IShare.class).shareCurPage();
        }

    }

    /**
     * Adds the 0x20 bit to the pop-menu item mask only when the clipboard holds text. Example:
     * items 0x03 → 0x23. A mask that already has the bit comes back the same.
     */
    @Override
    public int onEditTextPopMenuAddItems(int items)
    {

        if (QBContext.getInstance().getService(IClipboardManager.class).hasText())
        {
            return items | 0x20;
        }
        return items;
    }

    /**
     * Maps bottom-bar button codes to actions. Codes 6, 10 and anything outside the listed set
     * fall to default and do nothing.
     */
    @Override
    public void onBottonClick(int clickWhat)
    {
        switch (clickWhat)
        {
            case 1:
            {
                openNewTabPage();
                break;
            }
            case 2:
            {
                openToolPage();
                break;
            }
            case 3:
            {
                openMultiWindow();
                break;
            }
            case 4:
            {
                openUserCenter();
                break;
            }
            case 5:
            {
                openMenuWithStat();
                break;
            }
            case 7:
            {
                onPrexlporeBtnClick();
                break;
            }
            case 8:
            {
                openHomePage();

                break;
            }
            case 9:
            {
                openReadingPage();
                break;
            }
            case 11:
            {
                clickVideo();
                break;
            }
            case 12:
            {
                clickFavorite();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Hover buttons 0 to 3 send the same framework messages as openNewTabPage, openToolPage,
     * openHomePage and openReadingPage (4, 7, 6, 5). Each records its own statistic and adds no
     * user-action record.
     */
    @Override
    public void onHoverBtnClick(int btnType)
    {
        switch (btnType)
        {
            case 0:
            {
                QBContext.getInstance().getService(IFrameworkDelegate.class)
                        .handleMttMessage(4, 0, 0, (byte) 0, 0L);
                StatManager.getInstance().userBehaviorStatistics("ARAXF6");
                break;
            }
            case 1:
            {
                QBContext.getInstance().getService(IFrameworkDelegate.class)
                        .handleMttMessage(7, 0, 0, null, 0L);
                StatManager.getInstance().userBehaviorStatistics("ARAXF3");
                break;
            }
            case 2:
            {
                QBContext.getInstance().getService(IFrameworkDelegate.class)
                        .handleMttMessage(6, 0, 0, null, 0L);
                StatManager.getInstance().userBehaviorStatistics("ARAXF4");
                break;
            }
            case 3:
            {
                QBContext.getInstance().getService(IFrameworkDelegate.class)
                        .handleMttMessage(5, 0, 0, null, 0L);
                StatManager.getInstance().userBehaviorStatistics("ARAXF5");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Registers the hover button for screen changes while it is attached. Detach unregisters the
     * same object. Both skip the call when the rotate service is missing.
     */
    @Override
    public void onHoverButtonAttachedToWindow(HoverButton hoverBtn)
    {
        IRotateScreenManagerService rotateService = QBContext.getInstance().getService(
                IRotateScreenManagerService.class);
        if (rotateService != null)
        {
            rotateService.registerOnScreenChangeListner(hoverBtn);
        }

    }

    @Override
    public void onHoverButtonDetachedFromWindow(HoverButton hoverBtn)
    {
        IRotateScreenManagerService rotateService = QBContext.getInstance().getService(
                IRotateScreenManagerService.class);
        if (rotateService != null)
        {
            rotateService.unregisterOnScreenChangeListner(hoverBtn);
        }
    }

    @Override
    public void onTabbarAttached(final TabBar tabbar)
    {
        IBusinessSettingService service = QBContext.getInstance().getService(
                IBusinessSettingService.class);
        if (service != null)
        {
            // The listener is not kept in a field, so this class has no handle to remove it, and
            // each call adds another one that holds the tab bar.
            service.addIncognitoChangedListener(new IncognitoChangedListener()
            {

                @Override
                public void onIncognitoChanged(boolean toIncognito)
                {
                    tabbar.setIncognito(toIncognito);
                }
            });
        }

    }

    /**
     * The address bar view is registered with the rotate service both here and in
     * onAddressBarViewCreate, while detach unregisters it once.
     */
    @Override
    public void onAddressBarViewAttachedToWindow(AddressBarView address)
    {
        IRotateScreenManagerService rotateService = QBContext.getInstance().getService(
                IRotateScreenManagerService.class);
        if (rotateService != null)
        {
            rotateService.registerOnScreenChangeListner(address);
        }

    }

    @Override
    public void onAddressBarViewDetachedFromWindow(AddressBarView address)
    {
        IRotateScreenManagerService rotateService = QBContext.getInstance().getService(
                IRotateScreenManagerService.class);
        if (rotateService != null)
        {
            rotateService.unregisterOnScreenChangeListner(address);
        }

    }

    /**
     * Registers the view at creation, before it is attached to a window.
     */
    @Override
    public void onAddressBarViewCreate(AddressBarView address)
    {
        IRotateScreenManagerService rotateService = QBContext.getInstance().getService(
                IRotateScreenManagerService.class);
        if (rotateService != null)
        {
            rotateService.registerOnScreenChangeListner(address);
        }

    }

    /**
     * Switches the input-method extension bar to mode 1 when the address text is empty and to mode
     * 0 otherwise. Nothing happens without the monitor service.
     */
    @Override
    public void onAddressBarTextChanged(CharSequence addressText)
    {

        IInputMethodStatusMonitor service = QBContext.getInstance().getService(
                IInputMethodStatusMonitor.class);
        if (service != null)
        {
            service.setExtBarMode(TextUtils.isEmpty(addressText)
                    ? 1
                    : 0);
        }

    }

    /**
     * Records the user action and statistic before sending message 4, the same message hover
     * button 0 sends.
     */
    private void openNewTabPage()
    {
        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(204);
        StatManager.getInstance().userBehaviorStatistics("BBNT4");
        QBContext.getInstance()
                .getService(IFrameworkDelegate.class)
                .handleMttMessage(4, 0, 0, (byte) 0, 0L);

    }

    public void openToolPage()
    {
        QBContext.getInstance()
                .getService(IFrameworkDelegate.class)
                .handleMttMessage(7, 0, 0, null, 0L);

    }

    /**
     * Does nothing while the menu is animating. Otherwise it sends message 304, shows the
     * multi-window view for the current container's window id if there is one, and then records
     * the current page's host.
     */
    public void openMultiWindow()
    {

        QBContext.getInstance().getService(IUserActionStatServer.class)
                .addUserAction(205);
        if (!QBContext.getInstance().getService(IMenuService.class).getIsAnimation())
        {
            QBContext.getInstance()
                    .getService(IFrameworkDelegate.class)
                    .handleMttMessage(304, 0, 0, null, 0L);
            StatManager.getInstance().userBehaviorStatistics("AHNG600");
            PageContainer currentPage = BrowserWindowManager.getInstance()
                    .getCurrentContainer();
            if (currentPage != null)
            {
                QBContext.getInstance().getService(IFrameworkDelegate.class)
                        .showMultiWnd(currentPage.getWindowId());
            }
            statCurrentPageHost();
        }
    }

    /**
     * Records "CAFH02_" plus the host of the current window's URL. Web URLs use the standard host,
     * qb URLs use the qb host, and any other scheme or an empty URL records nothing. Example: a
     * web URL with host a.b → "CAFH02_a.b".
     */
    private void statCurrentPageHost()
    {
        BrowserWindow w = BrowserWindowManager.getInstance().getCurrentWindow();
        if (w != null)
        {
            String url = w.getUrl();
            if (!TextUtils.isEmpty(url))
            {

                if (UrlUtils.isWebUrl(url))
                {
                    String host = UrlUtils.getHost(url);
                    StatManager.getInstance().userBehaviorStatistics("CAFH02_" + host);
                } else if (QBUrlUtils.isQbUrl(url))
                {
                    String qbHost = QBUrlUtils.getQbHost(url);
                    StatManager.getInstance().userBehaviorStatistics("CAFH02_" + qbHost);
                }

            }
        }

    }

    /**
     * Opens the user centre with animation, records two statistics, resets the stored
     * unread-message count to 0, and then sends message 302.
     */
    public void openUserCenter()
    {
        new FunctionWindowParams("qb://usercenter")
                .setWindowType(1).setOpenType((byte) 0).setNeedAnimation(true).load();
        StatManager.getInstance().userBehaviorStatistics("N6");
        StatManager.getInstance().userBehaviorStatistics("BTA003");
        SettingManager2.getInstance().setInt("mc_unread_msg_count", 0);
        QBContext
                .getInstance()
                .getService(IFrameworkDelegate.class)
                .handleMttMessage(302, 0, 0, null, 0L);

    }

    public void openMenuWithStat()
    {

        QBContext.getInstance().getService(IUserActionStatServer.class)
                .addUserAction(203);
        // The current user info must not be null, since the login flag is read from it. A
        // logged-in user records suffix 1, anyone else suffix 2.
        AccountInfo userInfo = QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo();
        StatManager.getInstance().userBehaviorStatistics(
                "CCM001_" + (userInfo.isLogined() ? "1" : "2"));
        statSearchEntry("BH100");
        QBContext
                .getInstance()
                .getService(IFrameworkDelegate.class)
                .showMenu(true);
        // Message 302 is sent after the menu is shown, and only when the address bar config is
        // disabled.
        if (!AddressBarConfig.isEnabled())
        {
            QBContext
                    .getInstance()
                    .getService(IFrameworkDelegate.class)
                    .handleMttMessage(302, 0, 0, null, 0L);

        }

    }

    private void statSearchEntry(String action)
    {
        BrowserWindow webview = null;
        String currentUrl = null;
        // Any failure while reading the current window leaves the URL null, so the statistic is
        // skipped instead of the menu action being interrupted.
        try
        {
            webview = BrowserWindowManager.getInstance().getCurrentWindow();
            if (webview != null)
            {
                currentUrl = webview.getUrl();
            }
        } catch (Throwable e)
        {

        }
        if (!TextUtils.isEmpty(currentUrl))
        {
            StringBuffer sb = new StringBuffer();
            if (currentUrl.startsWith("qb://home"))
            {
                sb.append(action).append("_").append("1");
            } else if (currentUrl.startsWith("qb://"))
            {
                sb.append(action).append("_").append("3");
            } else
            {
                sb.append(action).append("_").append("2");
            }
            StatManager.getInstance().userBehaviorStatistics(sb.toString());
        }

    }

    public void openHomePage()
    {
        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(202);
        StatManager.getInstance().userBehaviorStatistics("BBNT2");
        QBContext
                .getInstance()
                .getService(IFrameworkDelegate.class)
                .handleMttMessage(6, 0, 0, null, 0L);
        // isHomeShowing is checked after message 6 has been dispatched, unlike openReadingPage,
        // which checks before sending its message.
        PageContainer currentPage = BrowserWindowManager.getInstance().getCurrentContainer();
        if (currentPage != null)
        {
            if (currentPage.isHomeShowing())
            {
                StatManager.getInstance().userBehaviorStatistics("CE3");
            }
        }

    }

    public void openReadingPage()
    {
        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(201);
        PageContainer currentPage = BrowserWindowManager.getInstance().getCurrentContainer();
        // The home-showing statistics are recorded before message 5 is sent, so they reflect the
        // page that was shown when the button was pressed.
        if (currentPage != null)
        {
            if (currentPage.isHomeShowing())
            {
                StatManager.getInstance().userBehaviorStatistics("N241");
                StatManager.getInstance().userBehaviorStatistics("CE4");
            }
        }
        StatManager.getInstance().userBehaviorStatistics("BBNT1");
        QBContext
                .getInstance()
                .getService(IFrameworkDelegate.class)
                .handleMttMessage(5, 0, 0, null, 0L);

    }

    /**
     * Both toolbar shortcuts hand the click to the home page service and do nothing when it is
     * unavailable.
     */
    private void clickFavorite()
    {
        IHomePageService service = QBContext.getInstance().getService(
                IHomePageService.class);
        if (service != null)
        {
            service.onToolbarFavClick();
        }
    }

    private void clickVideo()
    {
        IHomePageService service = QBContext.getInstance().getService(IHomePageService.class);
        if (service != null)
        {
            service.onToolbarVideoClick();
        }
    }

    /**
     * Opens the pre-explore page for the current window without animation, passing an empty Bundle
     * as extras. Nothing happens without a current window, and the explore statistic is skipped
     * without its service.
     */
    @Override
    public void onPrexlporeBtnClick()
    {
        BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
        if (window != null)
        {
            IPreExploreNotifyService exploreService = QBContext.getInstance().getService(
                    IPreExploreNotifyService.class);
            if (exploreService != null)
            {
                exploreService.statJingTan(true, false);
            }
            String currentUrl = window.getUrl();

            Bundle b = new Bundle();
            String url = "qb://prexplore?" + "from=1";
            url += "&preurl=" + UrlUtils.encode(currentUrl);
            url += "&addressBarStatus=1";

            FunctionWindowParams param = new FunctionWindowParams(url)
                    .setWindowType(1).setOpenType((byte) 0)
                    .setNeedAnimation(false).setExtras(b);
            param.load();

        }
    }

    /**
     * Intentionally empty; a long click on this button has no action.
     */
    @Override
    public void onPrexploreBtnLongClick()
    {

    }

    /**
     * Starts explore with the application context and type 1, whichever activity is in front, and
     * then records the statistic.
     */
    @Override
    public void onMenuLongClick()
    {
        if (FunctionWindowManager.getInstance().getCurrentActivity() != null
                && FunctionWindowManager.getInstance().getCurrentActivity().isMainActivity())
        {
            QBContext.getInstance().getService(IExploreService.class)
                    .startExplore(ContextHolder.getAppContext(),
                            1);
        } else
        {
            QBContext.getInstance().getService(IExploreService.class)
                    .startExplore(ContextHolder.getAppContext(),
                            1);

        }

        StatManager.getInstance().userBehaviorStatistics("BPZS35");
    }

    /**
     * A tap on the menu panel's backing layer counts only while the menu is showing. It then
     * records a statistic and calls showMenu(true).
     */
    @Override
    public void onMenuPanelLayerOnClick()
    {
        if (QBContext.getInstance().getService(IMenuService.class).isShowing())
        {
            StatManager.getInstance().userBehaviorStatistics("BBNC2");
            QBContext.getInstance().getService(IFrameworkDelegate.class).showMenu(true);
        }
    }

    /**
     * Resets the message bubble button once the toolbar's system move animation has finished.
     */
    @Override
    public void onToolbarSystemMoveAnimationEnd()
    {
        QBContext.getInstance().getService(INotify.class).resetMessageBubbleBtn(false);
    }

    /**
     * A tap on the tab bar hides the menu first if it is showing.
     */
    @Override
    public void onClickTabBar()
    {
        if (QBContext.getInstance().getService(IMenuService.class).isShowing())
        {
            QBContext.getInstance().getService(IMenuService.class).hide(false);
        }
    }

    /**
     * Any tab change closes the search window, if a search service is available.
     */
    @Override
    public void onTabBarChanged()
    {
        ISearchService service = QBContext.getInstance().getService(ISearchService.class);
        if (service != null)
        {
            service.closeSearchWindow();
        }
    }
}
