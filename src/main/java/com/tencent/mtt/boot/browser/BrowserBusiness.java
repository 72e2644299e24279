/*
 * Runs the browser's startup and lifecycle work for the boot listener and lifecycle callbacks it
 * implements. When the splash shows with certain flags, a small priority boot group is started.
 * onBootComplete sets up traffic recording, home page activation and state listeners, then calls
 * doPendingTask at once or after a delay. doPendingTask proceeds only on its first call: it starts
 * the priority group if that has not happened, or else releases pending WUP and hotword work, and
 * then schedules doNormalBusinessAfterBoot. That method builds a large BootTaskGroup; one of its
 * loaders calls onNormalBusinessComplete, which starts idle-time requests 5 seconds later.
 */
package com.tencent.mtt.boot.browser;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.common.boot.BootLoader;
import com.tencent.common.http.Apn;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.IPreLoadable;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.PushBootStrategy;
import com.tencent.mtt.apkplugin.ApkPluginManager;
import com.tencent.mtt.base.account.facade.INewMessageCenter;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IStatisticsModuleService;
import com.tencent.mtt.base.utils.BaseUtilsLoader;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.facade.IWUPBusiness;
import com.tencent.mtt.boot.browser.splash.SplashManager;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.FeatureSwitch;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.engine.recover.RecoverManager;
import com.tencent.mtt.browser.file.facade.IFileBubbleService;
import com.tencent.mtt.browser.file.facade.IFileManagerinhost;
import com.tencent.mtt.browser.history.facade.IHistoryService;
import com.tencent.mtt.browser.homepage.appdata.facade.IAppDataService;
import com.tencent.mtt.browser.homepage.facade.HomePageView;
import com.tencent.mtt.browser.homepage.facade.IHomePageService;
import com.tencent.mtt.browser.hotword.facade.IHotwordService;
import com.tencent.mtt.browser.inputmethod.facade.IClipboardManager;
import com.tencent.mtt.browser.intent.facade.IShortcutInstallerService;
import com.tencent.mtt.browser.memstat.facade.IMemoryUsageStatService;
import com.tencent.mtt.browser.menu.facade.IMenuService;
import com.tencent.mtt.browser.push.facade.IPushNotificationDialogService;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.browser.window.home.HomeDisplayer;
import com.tencent.mtt.browser.window.home.HomeFrame;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.debug.BootTrace;
import com.tencent.mtt.debug.DebugStat;
import com.tencent.mtt.dex.DexVersionUtils;
import com.tencent.mtt.dex.ModuleInfo;
import com.tencent.mtt.dex.ModuleManager;
import com.tencent.mtt.dex.ModuleSettings;
import com.tencent.mtt.external.ar.facade.IArService;
import com.tencent.mtt.external.beacon.BeaconUploader;
import com.tencent.mtt.external.comic.facade.IComicService;
import com.tencent.mtt.external.cooperate.facade.ICooperateService;
import com.tencent.mtt.external.freeflow.facade.IFreeFlowService;
import com.tencent.mtt.external.novel.facade.INovelService;
import com.tencent.mtt.external.wifi.facade.IWifiService;
import com.tencent.mtt.fps.FpsMonitor;
import com.tencent.mtt.hippy.qb.QBHippyEngineManager;
import com.tencent.mtt.log.core.Logger;
import com.tencent.mtt.logcontroller.facade.ILogService;
import com.tencent.mtt.network.TrafficStat;
import com.tencent.mtt.network.traffic.TrafficListener;
import com.tencent.mtt.network.traffic.TrafficRecorder;
import com.tencent.mtt.operation.res.OperationResRequests;
import com.tencent.mtt.patch.QBPatchAccess;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.setting.SettingManager2;
import qb.boot.AutoOpenConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BrowserBusiness implements BootTaskGroup.BootTaskListener, BusinessLifecycle {

    /**
     * Set to true by doPriorityBusiness just before it builds the priority group, so later calls
     * skip the build; doPendingTask reads it to choose between starting that group and notifying
     * pending work.
     */
    boolean priorityStarted = false;
    /**
     * Flipped from false to true by compareAndSet in doPendingTask, so among all callers and
     * threads only the first one runs the pending work; it is never reset, so later calls only log
     * and return.
     */
    AtomicBoolean pendingStarted = new AtomicBoolean(false);

    /**
     * Runs first-boot setup. Several singletons are fetched here only so they get created, the
     * "smart" app setting is forced to false, and the app data manager is loaded when its service
     * exists. BootTrace.begin and BootTrace.end bracket the work under the same "onFirstBoot"
     * label, so the two calls must stay paired.
     */
    @Override
    public void onFirstBoot() {

        Logger.log("BrowserBusiness", "onFirstBoot...");

        BootTrace.begin("onFirstBoot");

        // The getInstance results here and at the UserSettingManager line are discarded; the calls
        // are made only to create the singletons early.
        SettingManager2.getInstance();

        AppSettings.getInstance().setBoolean("smart", false);

        UserSettingManager.getInstance();

        IAppDataService appDataService = QBContext.getInstance().getService(IAppDataService.class);
        if(appDataService != null) {
            appDataService.getAppDataManager();
        }

        // Runs only when ModuleSettings reports dex opt as not done. A one-item list is built with
        // the share jar module name, a null second argument and QBDexVersion, and is passed to
        // preDexOpt.
        if(!ModuleSettings.getInstance().isDoDexOpt()){
            List<ModuleInfo> deleteinfo = new ArrayList<ModuleInfo>();
            deleteinfo.add(new ModuleInfo("com.tencent.mtt.share.jar",null,DexVersionUtils.QBDexVersion));
            ModuleManager.getInstance().preDexOpt(deleteinfo);
        }

        BootTrace.end("BrowserBusiness", "onFirstBoot", "onFirstBoot");
    }

    @Override
    public void onSplashViewShow(final int flag) {

        Logger.log("BrowserBusiness", "onSplashViewShow...");

        // Only flag values 2, 3, 4 and 6 start the priority business this early. With any other
        // value, for example 1 or 5, that group is started later by doPendingTask when it sees
        // priorityStarted still false.
        if (flag == 6 || flag == 4 || flag == 2 || flag == 3) {
            // doPriorityBusiness is handed to TaskExecutor, so the splash callback returns without
            // waiting for the group to be built.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    doPriorityBusiness();
                }
            });
        }

    }

    @Override
    public void onBrowserWindowShow() {
        Logger.log("BrowserBusiness", "onBrowserWindowShow...");
    }

    @Override
    public void onSplashViewRemove(int flag) {
        Logger.log("BrowserBusiness", "onSplashViewRemove...");

    }

    @Override
    public void onTaskComplete(BootLoader task) {
    }

    @Override
    public void onBootStart(boolean isFirstBoot) {
    }

    @Override
    public void onMainActivityNewIntent(Intent intent) {
        Logger.log("boot-icon", "onMainActivityNewIntent");
        // The novel and comic services are told about the new intent only when IBootService
        // reports valid data in it; each one is skipped if its service lookup returns null.
        if (QBContext.getInstance().getService(IBootService.class).hasValidData(intent)) {
            INovelService novelService = QBContext.getInstance().getService(INovelService.class);
            if (null != novelService) {
                novelService.onMainActivityNewIntent();
            }
            IComicService comicService = QBContext.getInstance().getService(IComicService.class);
            if (null != comicService) {
                comicService.onMainActivityNewIntent();
            }
        }
    }

    @Override
    public void onActivityPause(Activity activity) {

        // The menu check and the history save are posted to the AppState handler, so they run
        // after the pause callback returns. The history save then moves off that thread to a
        // TaskExecutor thread.
        AppState.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                IMenuService menuService = QBContext.getInstance().getService(IMenuService.class);
                // If the menu is still showing when the activity pauses, showMenu(false) hides it.
                if (menuService.isShowing()) {
                    QBContext.getInstance().getService(IFrameworkDelegate.class).showMenu(false);
                }

                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                    	QBContext.getInstance().getService(IHistoryService.class).saveRecentCache(true);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Like the pause path, this posts to the AppState handler and then moves to a TaskExecutor
        // thread, so none of the resume work runs inside the activity callback.
        AppState.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                        IWUPBusiness wupBusiness = QBContext.getInstance().getService(IWUPBusiness.class);

                        // WUP action 2 is the resume action; doPendingTask's path uses action 1
                        // through notifyPendingBusiness.
                        wupBusiness.doWUPAction(2);

                        IAppDataService oIAppDataService = QBContext.getInstance().getService(IAppDataService.class);
                        if(oIAppDataService != null) {
                            oIAppDataService.getUserAppManager().onResume();
                        }

                        IPushNotificationDialogService service = QBContext.getInstance().getService(IPushNotificationDialogService.class);
                        if (service != null)
                            service.onAppResume();

                        // The resume event is emitted last on this worker thread, after the WUP
                        // action, the user app manager and the push dialog service have been told
                        // about the resume.
                        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.boot.browser.BrowserBusiness.onActivityResume"));
                    }
                });


            }
        });
    }

    /**
     * 注: 当Boot Complete之后激活再次做的事情
     */
    @Override
    public void onBootComplete(boolean firstBoot) {
        // Runs the post-boot setup in order: traffic statistics, free-flow init, a one-time home
        // page activation, the foreground and background listener and the APN receiver. It then
        // starts the pending work, schedules message 55 and, on first boot only, opens the
        // configured auto-open URL.
        Logger.log("BrowserBusiness", "onBootComplete... start");

        Logger.log("BrowserBusiness", "onBootComplete... 1");

        /**
         * 初始化Boot mode流量统计
         * */
        TrafficStat.init(null);
        // The listener forwards a traffic record to DebugStat only when hostReocrd and eachbyte
        // are both true; the apkHost argument is not used.
        TrafficRecorder.setListener(new TrafficListener() {
            public void onTraffic(String key, int count, boolean hostReocrd, boolean eachbyte, String apkHost) {
                if (hostReocrd && eachbyte)
                    DebugStat.getInstance().recordTraffic(count, key);
            }
        });

        // 自由流量业务初始化
        IFreeFlowService oIFreeFlowService1 = QBContext.getInstance().getService(IFreeFlowService.class);
        oIFreeFlowService1.init();

        // 激活首页视图
        AppState oAppState = AppState.getInstance();
        // The flag is cleared before the view is activated, so a later onBootComplete does not
        // activate it again. Activation happens only when the current window's web view is a
        // HomeDisplayer whose home frame holds a HomePageView, and preActive is called before
        // active.
        if (oAppState.needActivateHomePage()) {
            oAppState.setNeedActivateHomePage(false);

            BrowserWindow mainFrame = BrowserWindowManager.getInstance().getCurrentWindow();
            if (mainFrame != null && mainFrame.getCurrentWebView() instanceof HomeDisplayer) {
                HomeDisplayer iDisplayer = (HomeDisplayer) mainFrame.getCurrentWebView();
                HomeFrame homerport = iDisplayer.getHomeFrame();
                if (homerport != null && homerport.getContentView() instanceof HomePageView) {
                    HomePageView oHomePageView = (HomePageView) homerport.getContentView();
                    oHomePageView.preActive();
                    oHomePageView.active();
                }
            }
        }

        Logger.log("BrowserBusiness", "onBootComplete... 2");

        Logger.log("BrowserBusiness", "onBootComplete... 3");

        // The foreground state maps to active state 0; every other FunctionWindowState maps to 1.
        FunctionWindowManager.getInstance().addApplicationStateListener(new FunctionWindowManager.ApplicationStateListener() {
            public void onApplicationState(final FunctionWindowManager.FunctionWindowState state) {
                if (state == FunctionWindowManager.FunctionWindowState.foreground)
                    DeviceUtils.setBrowserActiveState(0);
                else
                    DeviceUtils.setBrowserActiveState(1);
            }
        });

        Apn.registerRecevier();

        Logger.log("BrowserBusiness", "onBootComplete... 4");

        // On first boot doPendingTask runs at once. Otherwise it is delayed only when AppState
        // asks for delayed boot tasks or the launch came from push: 8000 ms by default, or 4000 ms
        // when bootData marks a slow device. For example, a non-first boot from push on a slow
        // device runs doPendingTask 4 s later on TaskExecutor.
        if (!firstBoot) {
            if (AppState.getInstance().shouldDelayBootTasks() || PushBootStrategy.getInstance().isBootFromPush()) {
                long delay = 8000;

                if (AppState.getInstance().bootData.slowDevice) {
                    delay = 4000;
                }

                TaskExecutor.getInstance().executeDelayed(new Runnable() {
                    public void run() {
                        doPendingTask();
                    }
                }, delay);
            } else {
                doPendingTask();
            }
        } else {
            doPendingTask();
        }

        // Message 55 goes to the app engine handler 5000 ms from now, no matter which pending-task
        // path was taken above.
        QBContext.getInstance().getService(IFrameworkDelegate.class).getAppEngineHandler().sendEmptyMessageDelayed(55, 5000);

        Logger.log("BrowserBusiness", "onBootComplete... end");
        Logger.log("UIWatcher", "onBootComplete... end");
        // 第一次启动并且有url则自动跳转到对应url
        if (firstBoot && !TextUtils.isEmpty(AutoOpenConfig.url)) {
            Logger.log("BrowserBusiness", "auto open : " + AutoOpenConfig.url);
            FunctionWindowParams params = new FunctionWindowParams(AutoOpenConfig.url);
            params.open();
            StatManager.getInstance().userBehaviorStatistics("BONBT01_URL1");

        }

    }

    /**
     * Builds and starts the priority BootTaskGroup from the WUP manager loader and FeatureSwitch.
     * This instance is its listener, but onTaskComplete is empty, so no per-task callback does
     * anything.
     */
    void doPriorityBusiness() {

        Logger.log("BrowserBusiness", "doPriorityBusiness...");

        // The check and the write are separate steps on a plain field, so the guard holds for
        // calls that come one after another.
        if (!priorityStarted) {
            priorityStarted = true;
            BootTaskGroup browserBootTask = new BootTaskGroup();
            browserBootTask.setListener(this);

            // Both branches add the same two loaders and differ only in the order they are added:
            // on first boot the WUP loader comes before FeatureSwitch, and otherwise FeatureSwitch
            // comes first.
            if (AppState.getInstance().isFirstBoot()) {
                browserBootTask.addTask(QBContext.getInstance().getService(IWUPBusiness.class).getWUPMrgLoader());
                browserBootTask.addTask(FeatureSwitch.getInstance());
            }
            else {
                browserBootTask.addTask(FeatureSwitch.getInstance());
                browserBootTask.addTask(QBContext.getInstance().getService(IWUPBusiness.class).getWUPMrgLoader());
            }

            TaskExecutor.getInstance().executeGroup(browserBootTask);
        }
    }

    /**
     * Builds the normal after-boot BootTaskGroup. Services are added directly as loaders or
     * wrapped in anonymous BootLoaders, and the group is then handed to TaskExecutor. It is
     * reached only from the delayed runnable in doPendingTask, whose catch swallows anything this
     * method throws.
     */
    void doNormalBusinessAfterBoot() {

        Logger.log("BrowserBusiness", "doNormalBusinessAfterBoot... start");

        // The beacon uploader's pending flag is cleared before any loader is queued.
        BeaconUploader.getInstance().setPendingFlag(false);

        // The braces that follow only scope the local variables; they do not change when any code
        // runs.
        BootTaskGroup browserBootTask2 = new BootTaskGroup();
        {
            browserBootTask2.setListener(this);

            // The Hippy info-content engine is preloaded here, directly rather than as a loader,
            // unless the launch goes straight to feeds.
            if (!PushBootStrategy.getInstance().isDirectToFeeds())
                QBHippyEngineManager.getInstance().preloadInfoContentEngineByBoot();

            //文件泡泡管理
            IFileBubbleService service = QBContext.getInstance().getService(IFileBubbleService.class);
            // The file bubble service is used without a null check. If its lookup returned null,
            // the exception would end this method and no later loaders would be added or run.
            browserBootTask2.addTask(service.getQBBootLoader());

            browserBootTask2.addTask(new BootLoader() {
                @Override
                public void load() {
                    FunctionWindowManager.getInstance().addApplicationStateListener(new FunctionWindowManager.ApplicationStateListener() {
                        @Override
                        public void onApplicationState(FunctionWindowManager.FunctionWindowState eState) {
                            DebugStat.getInstance().recordAppState(eState.ordinal());
                        }
                    });
                }
            });

            browserBootTask2.addTask(new BootLoader() {

                @Override
                public void load() {
                    ILogService logService = QBContext.getInstance().getService(ILogService.class);
                    logService.coreInit(ContextHolder.getAppContext());
                    logService.postInit(GUIDManager.getInstance().getStrGuid(), FunctionWindowManager.getInstance().getCurrentState());
                }
            });

            browserBootTask2.addTask(new BootLoader() {

                public void load() {
                    // 启动插件管理服务
                    ApkPluginManager.getInstance().start();
                }
            });

            browserBootTask2.addTask(new BootLoader() {
                public void load() {
                    // The boot intent reaches the app data manager only when the launch intent
                    // stored in bootData has valid data and the app data service exists.
                    Intent qbOpenIntent = AppState.getInstance().bootData.launchIntent;
                    if (QBContext.getInstance().getService(IBootService.class).hasValidData(qbOpenIntent))
                    {
                        IAppDataService oIAppDataService = QBContext.getInstance().getService(IAppDataService.class);
                        if(oIAppDataService != null) {
                            oIAppDataService.getAppDataManager().handleBootIntent();
                        }
                    }
                }
            });

            browserBootTask2.addTask(new BootLoader() {

                public void load() {
                    Cursor cursor = null;
                    try {
                        // If the flag is true, the content query is skipped. In both cases the
                        // flag is then reset to false, so a true value causes only one skipped
                        // scan. Because the reset is inside the same try block, a throwing query
                        // also skips the reset.
                        if (!SettingManager2.getInstance().getBoolean("key_open_qb_from_wifi", false)) {
                            ContentResolver resolver = ContextHolder.getAppContext().getContentResolver();
                            if (resolver != null) {
                                cursor = resolver.query(IWifiService.CONTENT_SCAN_WHEN_QB_START,
                                        null, null, null, null);
                            }
                        }
                        SettingManager2.getInstance().setBoolean("key_open_qb_from_wifi", false);
                    } catch (Exception e) {
                        // 查询失败时忽略
                    } finally {

                        // The cursor is closed in finally whenever the query returned one, and any
                        // Throwable from closing is ignored so this loader cannot fail there.
                        try {
                            if (null != cursor) {
                                cursor.close();
                            }
                        } catch (Throwable e) {

                        }
                    }
                }
            });


            browserBootTask2.addTask(QBPatchAccess.getInstance());
            browserBootTask2.addTask(QBContext.getInstance().getService(IStatisticsModuleService.class).getStatProxyLoader());
            IServiceManager service2 = QBContext.getInstance().getService(IServiceManager.class);
            // The IServiceManager loader is added only when the service exists, while the
            // cooperate loader in the braces below is added without a check.
            if (service2 != null)
                browserBootTask2.addTask(service2.getLoader());
            {
                browserBootTask2.addTask(QBContext.getInstance().getService(ICooperateService.class).getLoader());
            }

            //启动SplashManager
            browserBootTask2.addTask(new BootLoader() {

                public void load() {
                    // The splash manager is told that boot is complete before the launch intent is
                    // checked, and pingOmgSdk is called only for a launch intent with valid data.
                    SplashManager.getInstance().onBootComplete();
                    Intent qbOpenIntent = AppState.getInstance().bootData.launchIntent;
                    boolean hasValidData = QBContext.getInstance().getService(IBootService.class).hasValidData(qbOpenIntent);

                    Logger.log("splash-boot", " [createContentView] hasValidData:"+hasValidData);

                    if (hasValidData) {
                        SplashManager.getInstance().pingOmgSdk(qbOpenIntent);
                    }
                }
            });

            browserBootTask2.addTask(RecoverManager.getInstance().getLoader());

            browserBootTask2.addTask(QBContext.getInstance().getService(IBussinessDownloadService.class).getLoader());
            IFileManagerinhost oiFileManagerinhost = QBContext.getInstance().getService(IFileManagerinhost.class);
            if (oiFileManagerinhost != null)
                browserBootTask2.addTask(oiFileManagerinhost.getLoadable());

            // memory statistic.
            browserBootTask2.addTask(QBContext.getInstance().getService(IMemoryUsageStatService.class).getLoader());

            browserBootTask2.addTask(new BootLoader() {

                public void load() {
                    // 启用剪切版管理
                    QBContext.getInstance().getService(IClipboardManager.class);
                }
            });

            // The shortcut loader is added only on first boot, so later boots never reach
            // firstBootShortCutCreate.
            if (AppState.getInstance().isFirstBoot()) {
                browserBootTask2.addTask(new BootLoader() {

                    public void load() {
                        final IShortcutInstallerService shortcutInstallerService = QBContext.getInstance().getService(IShortcutInstallerService.class);
                        shortcutInstallerService.firstBootShortCutCreate();
                    }
                });
            }

            browserBootTask2.addTask(new BootLoader() {

                public void load() {
                    // Emits the business-proxy-loaded event with false as its second argument, in
                    // the same way the other loaders here are added to this group.
                    EventEmiter.getDefault().emit(new EventMessage("event_bussiness_proxy_loaded", false));
                }
            });

            // Boot预加载应用模块
            browserBootTask2.addTask(new BootLoader() {
                @Override
                public void load() {
                    // Each module that AppManifest lists as preloadable has preload called on it
                    // in list order within this one loader, so an exception from one stops the
                    // rest.
                    List<IPreLoadable> preLoadables = AppManifest.getInstance().preloadables();
                    for (IPreLoadable preLoadable : preLoadables) {
                        preLoadable.preload();
                    }
                }
            });


            // FPS Monitor.
            browserBootTask2.addTask(new BootLoader() {
                @Override
                public void load() {
                    // The FPS monitor starts only when the ANDROID_LOGSDK_FPS_CHECK setting is
                    // true; the setting defaults to false.
                    boolean fpsMonitor = SettingManager2.getInstance().getBoolean("ANDROID_LOGSDK_FPS_CHECK", false);
                    Logger.log("BrowserBusiness", "FpsMonitor enable:" + fpsMonitor);
                    if (fpsMonitor) {
                        FpsMonitor.getInstance().start();
                    }

                }
            });

            //请求消息中心数量
            browserBootTask2.addTask(new BootLoader() {

                public void load() {
                    INewMessageCenter messageService = QBContext.getInstance().getService(INewMessageCenter.class);
                    messageService.requestMsgNumber();
                }
            });
            browserBootTask2.addTask(BootReport.getInstance());
            browserBootTask2.addTask(BaseUtilsLoader.getInstance());

            // 启动主页加载任务
            if (AppState.getInstance().bootData.homePageEnabled) {
                IHomePageService iHomePageService = QBContext.getInstance().getService(IHomePageService.class);
                if (iHomePageService != null) {
                    browserBootTask2.addTask(iHomePageService.getLoader());
                }
            }


            // 启动结束通知
            browserBootTask2.addTask(new BootLoader() {

                public void load() {
                    onNormalBusinessComplete();
                }
            });

            // 启动AR扩展能力加载
            IArService oIArService = QBContext.getInstance().getService(IArService.class);
            if (oIArService != null)
                browserBootTask2.addTask(oIArService.getQBBootLoader());

            // The whole group is submitted here as one unit, and this instance is its listener.
            TaskExecutor.getInstance().executeGroup(browserBootTask2);
        }

        Logger.log("BrowserBusiness", "doNormalBusinessAfterBoot... end");
    }

    @Override
    public void doPendingTask() {

        // compareAndSet makes the check and the set one atomic step, so an immediate call and a
        // delayed call from onBootComplete cannot both get past this line.
        if (!pendingStarted.compareAndSet(false, true)) {
            Logger.log("BrowserBusiness", "doPendingTask return.");
            return;
        }

        Logger.log("BrowserBusiness", "doPendingTask...........");

        // The choice between the priority group and notifying pending work runs on an IO executor
        // thread, not the calling thread.
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
            public void run() {
                // priorityStarted is a plain field written on the TaskExecutor thread and read here
                // on an IO thread; if the priority group was already started, only the pending WUP
                // and hotword work is released, otherwise the priority group is started now.
                if (!priorityStarted) {
                    doPriorityBusiness();
                } else {
                    notifyPendingBusiness();
                }
            }
        });


        Logger.log("BrowserBusiness", "onBootComplete... 5");
        // Unlike the other steps in this method, the switch request is made on the calling thread
        // before the delayed runnable is posted.
        FeatureSwitch.getInstance().requestSwitches();
        // The normal business group starts 100 ms after the pending work is queued, on the
        // handler, and then moves to a TaskExecutor thread. Any Throwable from building that group
        // is swallowed, so one failing loader setup stops the rest of the group without crashing.
        AppState.getInstance().handler.postDelayed(new Runnable() {
            public void run() {
                AppState.getInstance().onNormalBusinessStart();
                TaskExecutor.getInstance().execute(new Runnable() {
                    public void run() {
                        try {
                            doNormalBusinessAfterBoot();
                        } catch (Throwable face) {

                        }
                    }
                });
            }
        }, 100);
    }



    /**
     * Runs when the normal business group reaches its completion loader. It tells the executor
     * supplier that boot is complete and then, 5000 ms later on the AppState handler, runs
     * doBusinessWhenIdle.
     */
    void onNormalBusinessComplete() {
        Logger.log("BrowserBusiness", "onNormalBusinessComplete...");

        BrowserExecutorSupplier.getInstance().onBootComplete();

        AppState.getInstance().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doBusinessWhenIdle();
            }
        }, 5000);
    }

    void doBusinessWhenIdle() {
        Logger.log("BrowserBusiness", "doBusinessWhenIdle... start");

        // Requests operation resources with the arguments 1 and an empty string; this is the only
        // work done in the idle step.
        OperationResRequests.getInstance().request(1, "");

        Logger.log("BrowserBusiness", "doBusinessWhenIdle... end");
    }

    /**
     * Releases work that waited for boot: hotword tasks when that service exists, then
     * WUPTaskProxy's pending tasks, then WUP action 1. It is reached from doPendingTask only when
     * the priority group had already started.
     */
    void notifyPendingBusiness() {
        Logger.log("BrowserBusiness", "notifyPendingBusiness...");
        IHotwordService oIHotwordService = QBContext.getInstance().getService(IHotwordService.class);
        if (oIHotwordService != null) {
            oIHotwordService.notifyPendingTask();
        }

        WUPTaskProxy.notifyPendingTask();
        IWUPBusiness wupBusiness = QBContext.getInstance().getService(IWUPBusiness.class);
        wupBusiness.doWUPAction(1);
    }

    @Override
    public void onEnterForeground() {
        // The foreground change is passed straight to ProcessState.
        ProcessState.onForeground();
    }

    @Override
    public void onEnterBackground() {
        // The background change is passed straight to ProcessState.
        ProcessState.onBackground();
    }

}
