/*
 * Builds and manages a stack of settings pages inside a PageStackWindow host. The constructor
 * reads the host's arguments and pushes one, two or three pages through openSettingView. That
 * method maps an integer view id to a page view, wraps it in a WindowPageInfo, adds both to the
 * host and usually animates the page in. The main page (id 1) and the notification repair page (id
 * 59) can instead be deferred into delayedStartTask, which startBusiness runs later. Lifecycle,
 * back-press and page-change callbacks are forwarded to whichever content is a SettingPage. Skin
 * changes, registered in the constructor and removed in onDestroy, refresh every hosted view and
 * the status bar style.
 */
package com.tencent.mtt.external.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.WindowController;
import com.tencent.mtt.base.functionwindow.WindowPage;
import com.tencent.mtt.base.functionwindow.WindowPage.WindowPageInfo;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.StatusBarColorManager;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.browser.setting.manager.SkinManager;
import com.tencent.mtt.browser.setting.skin.SkinChangeEvent;
import com.tencent.mtt.browser.setting.skin.SkinChangeListener;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.external.setting.defaultbrowser.DefaultBrowserSettingView;
import com.tencent.mtt.external.setting.defaultbrowser.SettingRouteManager;
import com.tencent.mtt.external.setting.facade.IRotateScreenManagerService;
import com.tencent.mtt.external.setting.facade.ISettingviewExtension;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.external.setting.facade.SettingPage;
import com.tencent.mtt.external.setting.facade.SettingStyle;
import com.tencent.mtt.external.setting.facade.SettingViewListener;
import com.tencent.mtt.external.setting.blockads.BlockAdsView;
import com.tencent.mtt.external.setting.flow.FlowManageSettingView;
import com.tencent.mtt.external.setting.flow.SuperFlowImageQualityView;
import com.tencent.mtt.external.setting.skin.LocalSkinPreviewView;
import com.tencent.mtt.external.setting.skin.OnlineSkinPreviewView;
import com.tencent.mtt.external.setting.skin.TextCardSettingView;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.resource.SkinSwitchable;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.ThemeColors;

import qb.basebusiness.R;

/**
 * Serves as the host's controller, its page-change listener, a skin listener, and the
 * SettingViewListener that most pages receive through setListener, so pages can open further pages
 * through openSettingView.
 */
public final class SettingWindowController implements WindowController, PageStackWindow.PageChangeListener,
        SkinChangeListener, SettingViewListener {
    /**
     * Passed to every page view constructor in openSettingView and to the deferred tasks.
     */
    Context context;
    /**
     * Receives every page info and view this controller creates; it is also where the arguments
     * that choose the first pages come from.
     */
    PageStackWindow functionWindowHost;
    /**
     * Assigned only by case 1 of openSettingView, either at once or when delayedStartTask runs.
     */
    MainSettingView mainSettingView = null;
    /**
     * Assigned only by the deferred case 59 task; the non-deferred case 59 path builds a local
     * view and leaves this field unchanged.
     */
    NotifyRepairView notifyRepairView = null;
    NotifyRepairView extraSettingView = null;

    /**
     * Set by openSettingView for id 1 or 59 when args carries "delayed" true, and run by
     * startBusiness; a later deferred open replaces an earlier one, and it stays null when no page
     * was deferred.
     */
    private Runnable delayedStartTask = null;

    static {
        // Runs once at class load, before any instance exists, so the shared SettingStyle colours
        // are set before the first page is built.
        SettingStyle.lineColor = R.color.theme_color_setting_container_line;
        SettingStyle.textColor = R.color.theme_common_color_item_text;
    }

    /**
     * The controller is attached to the host before showRequestedViews pushes pages, and the skin
     * listener is registered last; onDestroy removes that registration.
     */
    public SettingWindowController(Context context, PageStackWindow functionWindow) {
        this.context = context;
        this.functionWindowHost = functionWindow;
        this.functionWindowHost.setWindowController(this);
        showRequestedViews();
        SkinManager.getInstance().addSkinChangeListener(this);
    }

    /**
     * Appends a title-less page info and its view to the host without animating; every caller in
     * openSettingView follows it with startPageTransition.
     */
    private WindowPageInfo createPageItem(String title, Bundle args, View view) {
        WindowPageInfo pageItem = new WindowPageInfo();
        pageItem.showTitle = false;
        pageItem.title = title;

        functionWindowHost.addPage(pageItem);
        functionWindowHost.addView(view);

        return pageItem;
    }

    /**
     * Chooses which pages to push from the host arguments. Bundle.getInt returns 0 for a missing
     * key, so absent ids count as 0. Examples: null args open the main page deferred; ViewID 400
     * or 0 also opens the main page deferred; ViewID 59 opens the repair page deferred; ViewID 5
     * with showSecondView 3 and boot state 0 stacks page 5 then page 3 without animation.
     */
    private void showRequestedViews() {
        int first = -1;
        int second = -1;
        int third = -1;

        Bundle args = functionWindowHost.getArguments();

        if (args == null) {
            // A fresh bundle is needed here because there are no caller arguments to mark as
            // delayed.
            Bundle bd = new Bundle();
            bd.putBoolean("delayed", true);
            openSettingView(1, bd);
            return;
        }

        // Ids outside 1..299, including a missing ViewID read as 0, fall back to the main page;
        // the caller's own bundle is reused so the main page still sees its extras.
        if (args.getInt("ViewID") < 1 || args.getInt("ViewID") >= 300) {
            args.putBoolean("delayed", true);
            openSettingView(1, args);
            return;
        } else if (args.getInt("ViewID") == 59) {
            args.putBoolean("delayed", true);
            openSettingView(59, args);
            return;
        } else {
            // Past this chain first holds a ViewID in 1..299 other than 59, so the block below is
            // entered.
            first = args.getInt("ViewID");
        }

        if (first != -1) {
            // Missing keys read as 0, which both the == 13 and > 1 tests below treat as no sub
            // page.
            second = args.getInt("showSecondView");
            third = args.getInt("showthirdview");
            // Default-browser request: the main page is opened first and the default-browser page
            // stacked on top, both without animation; the route manager is flagged before either
            // page is built.
            if (second == 13) {
                SettingRouteManager.getInstance().requested = true;
                args.putBoolean("needAnimation", false);
                openSettingView(1, args);
                openSettingView(second, args);
                return;
            } else {
                // Any second id above 1 except 13 stacks pages without animation; second values of
                // 0 or 1 fall through to the single-page open at the end.
                if (second > 1) {
                    args.putBoolean("needAnimation", false);
                    // boot not finished: open only the requested sub page
                    if (QBContext.getInstance().getService(IBootService.class).getMainState() != 0) {
                        // A third id above 1 takes precedence, so only the deepest requested page
                        // is shown while boot is unfinished.
                        if (third > 1) {
                            openSettingView(args.getInt("showthirdview"), args);
                        } else if (second > 1) {
                            openSettingView(second, args);
                        }
                    } else {
                        // Boot finished: the ViewID page is opened first, then the second page,
                        // then the optional third, so Back returns through each level.
                        if (args.getInt("ViewID") > 0) {
                            openSettingView(args.getInt("ViewID"), args);
                        } else {
                            openSettingView(1, args);
                        }

                        openSettingView(second, args);
                        if (third > 1) {
                            openSettingView(args.getInt("showthirdview"), args);
                        }
                    }
                    return;
                }
            }
        }

        // Only one page is needed: ViewID is in 1..299 and second is 0 or 1; animation follows the
        // caller's "needAnimation", which defaults to true.
        openSettingView(args.getInt("ViewID"), args);
    }

    /**
     * Animates the newest page in unless args sets "needAnimation" to false; null args mean
     * animate. showRequestedViews sets the flag to false whenever it stacks several pages at once.
     */
    private void startPageTransition(Bundle args) {
        boolean needAnim = true;
        if (args != null) {
            needAnim = args.getBoolean("needAnimation", true);
        }
        functionWindowHost.animatePageIn(needAnim, 0);
    }

    /**
     * Like createPageItem, but marks the page with type 105 and level 100 and gives it a title-bar
     * button that opens the local skin page (id 28) with the captured args. The args are whatever
     * the caller passes here, not the args used to build the view.
     */
    private WindowPageInfo createSkinPageItem(String title, final Bundle args, View view) {
        WindowPageInfo pageItem = new WindowPageInfo();
        pageItem.showTitle = false;
        pageItem.title = title;
        pageItem.pageType = 105;
        pageItem.pageLevel = 100;
        pageItem.buttonText = ResourceUtils.getString(R.string.setting_local_skin_button);

        pageItem.buttonClickListener = new View.OnClickListener() {
            // The debounce state lives in this one listener instance, so each skin page item keeps
            // its own last click time.
            long lastClickTime = 0;
            int interval = 1000;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Strictly greater than the interval: with an accepted click at 5000 ms, a click
                // at 5600 is ignored (600 ms), one at 6000 is ignored (exactly 1000), and one at
                // 6200 is accepted. The first click always passes because lastClickTime starts at
                // 0.
                if (now - lastClickTime > interval) {
                    lastClickTime = now;
                    StatManager.getInstance().userBehaviorStatistics("BBNPF1");
                    openSettingView(28, args);
                }
            }
        };

        functionWindowHost.addPage(pageItem);
        functionWindowHost.addView(view);

        return pageItem;
    }

    @Override
    public boolean enableMenu() {
        return false;
    }

    @Override
    public String getWindowId() {
        return "function/setting";
    }

    @Override
    public int getSystemBarColor() {
        return 0;
    }

    @Override
    public String getWndTitle() {
        return null;
    }

    /**
     * Lets the visible SettingPage decide whether it consumed Back; content that is not a
     * SettingPage always gets false here.
     */
    @Override
    public boolean onBackPressed(int trigger) {
        if (functionWindowHost.getCurrentContent() instanceof SettingPage) {
            return ((SettingPage) functionWindowHost.getCurrentContent()).handleBackPressed();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in the constructor; without it SkinManager would keep
        // calling onSkinChanged on this controller after the window is gone.
        SkinManager.getInstance().removeSkinChangeListener(this);
    }

    @Override
    public void onPageChanged(int prevIndex, WindowPage prevPage, int currentIndex, WindowPage currentPage) {
        // The rotate-screen service may be absent, so both request and cancel are guarded, and
        // they use the same arguments so they bracket the leave and enter calls.
        IRotateScreenManagerService manager = QBContext.getInstance().getService(IRotateScreenManagerService.class);
        if (manager != null) {
            manager.request(null, 5, 2);
        }

        // prevPage is null for the first page shown, hence the check; the old page is told it is
        // leaving before the new page is told it is entering.
        if (prevPage != null && prevPage.getContent() instanceof SettingPage) {
            ((SettingPage) prevPage.getContent()).onLeave();
        }
        if (currentPage.getContent() instanceof SettingPage) {
            ((SettingPage) currentPage.getContent()).onEnter();
        }
        if (manager != null) {
            manager.cancel(null, 5, 2);
        }
    }

    @Override
    public void onReceiveInfo(Bundle b) {
        // Info is forwarded only while the default-browser page is on top, the same condition
        // under which onStart registers the host with SettingRouteManager.
        if (functionWindowHost.getCurrentContent() instanceof DefaultBrowserSettingView) {
            SettingRouteManager.getInstance().dispatchInfo(functionWindowHost, this);
        }
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSkinChanged(SkinChangeEvent e) {
        // Walks every hosted view, not just the visible one, so pages lower in the stack also
        // switch skin; the count is read once before the loop.
        for (int i = 0, count = functionWindowHost.getViewCount(); i < count; i++) {
            View page = functionWindowHost.getViewAt(i);
            // The checks are independent rather than else-if, so a view matching more than one
            // type receives every matching call.
            if (page instanceof SkinSwitchable) {
                ((SkinSwitchable) page).switchSkin();
            }
            if (page instanceof OnlineSkinPreviewView) {
                ((OnlineSkinPreviewView) page).refreshSkin();
            }
            if (page instanceof TextCardSettingView) {
                ((TextCardSettingView) page).refreshSkin();
            }
            if (page instanceof LocalSkinPreviewView) {
                ((LocalSkinPreviewView) page).switchSkin();
            }
        }

        // Runs after all views are refreshed, so the status bar matches the new night-mode value.
        updateStatusBarColor();
    }

    /**
     * Night-mode values 0 and 2 give the dark status bar style, and any other value gives the
     * light one; for example 1 gives STATSU_LIGH. It dereferences the current activity without a
     * null check, so an activity must be present.
     */
    private void updateStatusBarColor() {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        StatusBarColorManager i = StatusBarColorManager.getInstance();

        if (QbsFileManager.getInstance().getNightMode() != 0
                && 2 != QbsFileManager.getInstance().getNightMode()) {
            i.applyStatusBarStyle(activity.getWindow(), BrowserWindow.StatusBarStyle.STATSU_LIGH);
        } else {
            i.applyStatusBarStyle(activity.getWindow(), BrowserWindow.StatusBarStyle.STATUS_DARK);
        }
    }

    @Override
    public void onStart(boolean isInTransition) {
        // The visible SettingPage is told it is shown before any route registration happens.
        if (functionWindowHost.getCurrentContent() instanceof SettingPage) {
            ((SettingPage) functionWindowHost.getCurrentContent()).onShow();
        }
        long time = System.currentTimeMillis();

        // Registration with the route manager is what later lets onReceiveInfo dispatch to the
        // default-browser page.
        if (functionWindowHost.getCurrentContent() instanceof DefaultBrowserSettingView) {
            SettingRouteManager.getInstance().register(functionWindowHost, this);
        }
    }

    @Override
    public void onStop(boolean isInTransition) {
        if (functionWindowHost.getCurrentContent() instanceof SettingPage) {
            ((SettingPage) functionWindowHost.getCurrentContent()).onHide();
        }
    }

    @Override
    public boolean shouldTintSystemBarColor() {
        return true;
    }

    @Override
    public void startBusiness() {
        // Builds any page deferred by openSettingView; it does nothing when no deferred open set
        // the task.
        if (delayedStartTask != null) {
            delayedStartTask.run();
        }
    }

    @Override
    public void openSettingView(int viewId, Bundle args) {
        // Every known id builds its page view, usually registers this controller as its listener,
        // adds a page info through createPageItem or createSkinPageItem, and animates the page in;
        // unknown ids add nothing.
        switch (viewId) {
        case 1:
            WindowPageInfo pageItem = new WindowPageInfo();
            pageItem.showTitle = false;
            pageItem.title = ResourceUtils.getString(R.string.setting_main_title);
            // insertPage is used instead of addPage, and the page info is added at once even when
            // the view is deferred, so the page slot exists before startBusiness attaches the
            // view.
            functionWindowHost.insertPage(pageItem);
            // Neither branch of the main page calls startPageTransition.
            if (args != null && args.getBoolean("delayed")) {
                delayedStartTask = new Runnable() {
                    @Override
                    public void run() {
                        // Runs only from startBusiness, and it reads the args captured when the
                        // page was requested.
                        mainSettingView = new MainSettingView(context, args, functionWindowHost);
                        mainSettingView.setListener(SettingWindowController.this);
                        functionWindowHost.addView(mainSettingView);
                        // The theme is applied explicitly after the deferred view is attached, and
                        // only when the view returns a ThemeColors.
                        ThemeColors manger = mainSettingView.getQBViewResourceManager();
                        if (manger != null) {
                            manger.applyTheme();
                        }
                    }
                };
            } else {
                mainSettingView = new MainSettingView(context, args, functionWindowHost);
                mainSettingView.setListener(this);
                functionWindowHost.addView(mainSettingView);
            }
            break;
        case 13: {
            // Records a user-action statistic before the page is built, as several other cases
            // also do with their own codes.
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(371);
            String title = ResourceUtils.getString(R.string.setting_default_browser);
            // The title changes only for showSecondView 100; when reached from showRequestedViews
            // with showSecondView 13, the default-browser title stays.
            if (args != null && args.getInt("showSecondView") == 100) {
                title = ResourceUtils.getString(R.string.setting_default_item_clear_default);
            }
            DefaultBrowserSettingView defaultBrowserSettingView = new DefaultBrowserSettingView(context, args);
            defaultBrowserSettingView.setListener(this);
            createPageItem(title, null, defaultBrowserSettingView);
            startPageTransition(args);
            break;
        }
        case 16:
            UpdateVersionCommentView newVersionSettingView = new UpdateVersionCommentView(context, args);
            createPageItem(ResourceUtils.getString(R.string.setting_about_new_version), null, newVersionSettingView);
            startPageTransition(args);
            break;
        case 50:
            AutoUpdateSettingView autoUpdateSettingView = new AutoUpdateSettingView(context);
            autoUpdateSettingView.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_wifi_auto_update), null, autoUpdateSettingView);
            startPageTransition(args);
            break;
        case 69:
            LoadImageSettingView loadImageSettingView = new LoadImageSettingView(context, null);
            loadImageSettingView.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_no_image), null, loadImageSettingView);
            startPageTransition(args);
            break;
        case 3:
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(332);
            FontSettingPage fontSettingPage = new FontSettingPage(context);
            fontSettingPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_font_set), null, fontSettingPage);
            startPageTransition(args);
            break;
        case 35:
            TextCardSettingView textCardSettingView = new TextCardSettingView(context, args, functionWindowHost);
            textCardSettingView.setListener(this);

            String textCardTitle = ResourceUtils.getString(R.string.setting_item_text_card);
            // A present key replaces the default title even when its value is empty or null; only
            // a non-empty name also sets the view's cardStoreHash.
            if (args != null && args.containsKey("card_store_name")) {
                textCardTitle = args.getString("card_store_name");
                if (!TextUtils.isEmpty(textCardTitle)) {
                    textCardSettingView.cardStoreHash = textCardTitle.hashCode();
                }
            }

            createPageItem(textCardTitle, null, textCardSettingView);
            startPageTransition(args);
            break;
        case 28:
            LocalSkinPreviewView localSkinPreviewView = new LocalSkinPreviewView(context, args, functionWindowHost);
            createPageItem(ResourceUtils.getString(R.string.setting_local_skin), null, localSkinPreviewView);
            startPageTransition(args);
            break;
        // Uses the skin page item, so this page gets the local-skin button.
        case 29: {
            OnlineSkinPreviewView onlineSkinPreviewView = new OnlineSkinPreviewView(context, args, functionWindowHost);
            onlineSkinPreviewView.setListener(this);
            Bundle bundle = new Bundle();
            // This bundle is not given to the online view; it is the args that the local-skin
            // button passes to openSettingView(28, ...).
            bundle.putBoolean("rotateflag", true);
            createSkinPageItem(ResourceUtils.getString(R.string.setting_online_skin), bundle, onlineSkinPreviewView);
            startPageTransition(args);
            break;
        }
        case 6:
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(337);
            SearchEngineSettingPage searchEngineSettingPage = new SearchEngineSettingPage(context, null);
            searchEngineSettingPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_search_engine), null, searchEngineSettingPage);
            startPageTransition(args);
            break;
        case 9:
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(355);
            UserAgentSettingPage userAgentSettingPage = new UserAgentSettingPage(context, null);
            userAgentSettingPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_UA_title), null, userAgentSettingPage);
            startPageTransition(args);
            break;
        case 27:
            RotateScreenSettingPage rotateScreenSettingPage = new RotateScreenSettingPage(context, args);
            createPageItem(ResourceUtils.getString(R.string.setting_item_rotate_screen), null, rotateScreenSettingPage);
            startPageTransition(args);
            break;
        case 5:
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(373);
            AboutSettingPage aboutSettingPage = new AboutSettingPage(context, functionWindowHost);
            aboutSettingPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_about), null, aboutSettingPage);
            startPageTransition(args);
            break;
        case 51:
            HomeSettingPage homeSettingPage = new HomeSettingPage(context);
            homeSettingPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_home_title), null, homeSettingPage);
            startPageTransition(args);
            break;
        case 10:
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(365);
            PushSettingPage pushSettingPage = new PushSettingPage(context);
            pushSettingPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_push_title), null, pushSettingPage);
            startPageTransition(args);
            break;
        case 55: {
            // The page comes from a registered extension for id 55; with no extension registered,
            // no page is added and no transition runs.
            ISettingviewExtension[] extensions = AppManifest.getInstance().queryExtensions(
                    ISettingviewExtension.class, 55);
            if (extensions != null && extensions.length > 0) {
                // Only the first matching extension is used, and its view receives the same id,
                // with null for its last two arguments.
                SettingItemPage view = extensions[0].getSubSettingView(viewId, context, null, null);
                view.setListener(this);
                createPageItem(ResourceUtils.getString(R.string.setting_wifi_login), null, view);
                startPageTransition(args);
            }
        }
            break;
        case 56: {
            // Same extension lookup as case 55, keyed by 56 and with a different title.
            ISettingviewExtension[] extensions = AppManifest.getInstance().queryExtensions(
                    ISettingviewExtension.class, 56);
            if (extensions != null && extensions.length > 0) {
                SettingItemPage view = extensions[0].getSubSettingView(viewId, context, null, null);
                view.setListener(this);
                createPageItem(ResourceUtils.getString(R.string.setting_wifi_default_mgr), null, view);
                startPageTransition(args);
            }
        }
            break;
        case 25:
            DownloadSettingView downloadSettingPage = new DownloadSettingView(context);
            downloadSettingPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_download_title), null, downloadSettingPage);
            startPageTransition(args);
            break;
        case 44: {
            DownloadSettingPage viewListsPage = new DownloadSettingPage(context, args, functionWindowHost);
            viewListsPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_download_setting), null, viewListsPage);
            startPageTransition(args);
            break;
        }
        case 2:
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(369);
            CacheClearPage cacheClearPage = new CacheClearPage(context, null);
            cacheClearPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_clear_title), null, cacheClearPage);
            startPageTransition(args);
            break;
        case 45:
            ExtendSettingPage extendSettingPage = new ExtendSettingPage(context, args, functionWindowHost);
            extendSettingPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_extend), null, extendSettingPage);
            startPageTransition(args);
            break;
        // Ids 41 and 43 open the same voice assistant page.
        case 41:
        case 43: {
            VoiceAssistantSettingView voiceAssistantSettingView = new VoiceAssistantSettingView(context);
            createPageItem(ResourceUtils.getString(R.string.setting_voice_assistant), null, voiceAssistantSettingView);
            startPageTransition(args);
        }
            break;
        case 33:
            NotificationSettingView notificationSettingView = new NotificationSettingView(context, args);
            // This case and cases 36 and 39 attach the listener after the page is added to the
            // host, not before.
            createPageItem(ResourceUtils.getString(R.string.setting_item_notification_text), null,
                    notificationSettingView);
            notificationSettingView.setListener(this);
            startPageTransition(args);

            break;
        case 36:
            PadSwitchSettingView padSwitchSettingView = new PadSwitchSettingView(context, args);
            createPageItem(ResourceUtils.getString(R.string.setting_switch_pad), null, padSwitchSettingView);
            padSwitchSettingView.setListener(this);
            startPageTransition(args);
            break;
        case 39:
            FloatWindowIntroView floatWindowIntroView = new FloatWindowIntroView(context, args);
            createPageItem(ResourceUtils.getString(R.string.setting_float_window_introduce), null, floatWindowIntroView);
            floatWindowIntroView.setListener(this);
            startPageTransition(args);
            break;
        case 21: {
            BlockAdsView blockadsview = new BlockAdsView(context, args);
            createPageItem(ResourceUtils.getString(R.string.flow_block_ads_block), null, blockadsview);
            startPageTransition(args);
            break;
        }
        case 7: {
            FlowManageSettingView flowmanageSettingPage = new FlowManageSettingView(context, args, functionWindowHost);
            flowmanageSettingPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_flow_manage), null, flowmanageSettingPage);
            startPageTransition(args);
            break;
        }
        case 26:
            QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(343);
            FastPageSettingView fastPageSettingView = new FastPageSettingView(context, args);
            createPageItem(ResourceUtils.getString(R.string.setting_fast_page), null, fastPageSettingView);
            startPageTransition(args);
            break;
        case 46:
            TranslateSettingView translateSettingView = new TranslateSettingView(context);
            translateSettingView.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.translate_setting_title), null, translateSettingView);
            startPageTransition(args);
            break;
        case 48:
            CopyUrlSettingView copyUrlSettingView = new CopyUrlSettingView(context);
            copyUrlSettingView.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.notification_goto_qqbrowser), null, copyUrlSettingView);

            startPageTransition(args);
            break;
        case 59:
            // Deferred form mirrors case 1: the page info is inserted now and the view is built by
            // delayedStartTask in startBusiness.
            if (args != null && args.getBoolean("delayed")) {
                // Reuses the pageItem local declared under case 1, since all cases of a switch
                // share one scope.
                pageItem = new WindowPageInfo();
                pageItem.showTitle = false;
                // The title comes from SettingManager2 under this key, falling back to the
                // resource string when the key has no value.
                pageItem.title = SettingManager2.getInstance().getString("key_notif_repair_view_title",
                        ResourceUtils.getString(R.string.notification_repair_title));
                functionWindowHost.insertPage(pageItem);

                delayedStartTask = new Runnable() {
                    @Override
                    public void run() {
                        notifyRepairView = new NotifyRepairView(context, args, functionWindowHost);
                        notifyRepairView.setListener(SettingWindowController.this);
                        functionWindowHost.addView(notifyRepairView);
                        ThemeColors manger = notifyRepairView.getQBViewResourceManager();
                        if (manger != null) {
                            manger.applyTheme();
                        }
                    }
                };
                // Leaving here skips startPageTransition, so the deferred repair page is not
                // animated in.
                break;
            } else {
                // The non-deferred path builds its view through createPageItem with addPage and
                // animates it, unlike the deferred insertPage path.
                NotifyRepairView repairView = new NotifyRepairView(context, args, functionWindowHost);
                repairView.setListener(this);
                createPageItem(SettingManager2.getInstance().getString("key_notif_repair_view_title",
                        ResourceUtils.getString(R.string.notification_repair_title)), null, repairView);
                startPageTransition(args);
            }
            break;
        case 62:
            VoiceReadSettingView voiceReadSettingView = new VoiceReadSettingView(context);
            voiceReadSettingView.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_voice_read_title), null, voiceReadSettingView);
            startPageTransition(args);
            break;
        case 67:
            FontCenterSettingPage fontCenterSettingPage = new FontCenterSettingPage(context);
            fontCenterSettingPage.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_font_center), null, fontCenterSettingPage);
            startPageTransition(args);
            break;
        case 60: {
            DobbyTtsSettingView ttsView = new DobbyTtsSettingView(context);
            ttsView.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_dobby_explorer_tts_selection), null, ttsView);
            startPageTransition(args);
        }
            break;
        case 66:
            ResourceSnifferSettingView snifferSettingView = new ResourceSnifferSettingView(context);
            snifferSettingView.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_resource_sniffer_title), null, snifferSettingView);
            startPageTransition(args);
            break;
        case 65:
            PirateNovelSettingView pirateNovelSettingView = new PirateNovelSettingView(context);
            pirateNovelSettingView.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.setting_pirate_novel_title), null, pirateNovelSettingView);
            startPageTransition(args);

            break;
        case 17: {
            SuperFlowImageQualityView imageQualityView = new SuperFlowImageQualityView(context);
            imageQualityView.setListener(this);
            createPageItem(ResourceUtils.getString(R.string.super_flow_image_quality), null, imageQualityView);
            startPageTransition(args);
            break;
        }
        default:
            // Unlisted ids, such as a ViewID of 4 from showRequestedViews with no second view,
            // return without adding a page or a transition.
            return;
        }
    }
}
