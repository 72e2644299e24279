/*
 * Bridges the browser and the statistics layer. It answers the stat service's startup and ready
 * callbacks and hands reporters and the beacon listener to the reporter factory. It relays
 * application state changes to StatManager and AppStateReporter, and forwards beacon uploads and
 * action logs to the report-debug service when one is available. A single lazily created instance
 * is shared, and onStatManagerReady registers it as the upload and application-state listener. Two
 * volatile flags make status protocol injection and upload listener registration happen only once.
 */
package com.tencent.mtt.base.stat;

import android.text.TextUtils;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.stat.IStatService;
import com.tencent.common.stat.IStatStartupListener;
import com.tencent.common.task.TaskExecutor;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager.ApplicationStateListener;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager.FunctionWindowState;
import com.tencent.mtt.base.stat.facade.IStatisticsModuleService;
import com.tencent.mtt.base.stat.interfaces.ILoginInfoReporter;
import com.tencent.mtt.base.stat.interfaces.IUnitTimeReporter;
import com.tencent.mtt.base.stat.interfaces.IWupStatManager;
import com.tencent.mtt.base.stat.interfaces.ReporterFactory;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.businesscenter.facade.IInjectServer;
import com.tencent.mtt.external.beacon.BeaconUploader;
import com.tencent.mtt.external.beacon.IBeaconListener;
import com.tencent.mtt.logcontroller.facade.reportdebug.IReportDebugService;
import com.tencent.mtt.logcontroller.facade.reportdebug.info.ActionReportInfo;
import com.tencent.mtt.logcontroller.facade.reportdebug.info.BeaconReportInfo;
import com.tencent.mtt.logcontroller.facade.reportdebug.info.ReportInfo;
import com.tencent.mtt.logcontroller.facade.reportdebug.info.UnderscoreActionReportInfo;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingPreloader;
import com.tencent.tbs.common.internal.service.StatServerHolder;

import java.util.HashMap;
import java.util.Map;

@ExtensionImpl(createMethod = CreateMethod.GET, extension = ReporterFactory.IExtraReportProvider.class)
public class BrowserStatProxy
        implements IStatStartupListener, IStatService, ApplicationStateListener, ReporterFactory.IExtraReportProvider,
        BeaconUploader.IUploadListener {
    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static BrowserStatProxy instance = null;
    private IUnitTimeReporter unitTimeReporter = null;
    private IBeaconListener beaconListener = null;
    /**
     * Both flags are set before the guarded action runs, so later calls skip it; volatile makes
     * the new value visible to other threads.
     */
    private volatile boolean uploadListenerRegistered = false;
    private volatile boolean protocolInjected = false;

    /**
     * Fetched once in the constructor and may be null; in that case the login and WUP getters
     * return null and no QBSmtt reporter is installed.
     */
    private IStatisticsModuleService statisticsModule = null;

    private BrowserStatProxy() {
        statisticsModule = QBContext.getInstance().getService(IStatisticsModuleService.class);
    }

    /**
     * Turns comma-separated key=value pairs into a trimmed map and returns an empty map, never
     * null, for empty input; e.g. "action=abc, rnExtInfo=x=y" yields only {action=abc}, because
     * the second pair splits into three parts and is dropped.
     */
    private Map<String, String> parseParams(String userParams) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(userParams)) {
            String[] p = userParams.split(",");
            for (String paramPair : p) {
                if (TextUtils.isEmpty(paramPair)) continue;
                String[] kv = paramPair.split("=");
                if (kv.length != 2) continue;
                if (TextUtils.isEmpty(kv[0]) || TextUtils.isEmpty(kv[1])) continue;
                map.put(kv[0].trim(), kv[1].trim());
            }
        }
        return map;
    }

    private void ensureStatusProtocolInjected() {
        if (!protocolInjected) {
            protocolInjected = true;
            QBContext.getInstance().getService(IInjectServer.class).injectStatusProtocolProvider();
        }
    }

    public static BrowserStatProxy getInstance() {
        if (instance == null) {
            instance = new BrowserStatProxy();
        }
        return instance;
    }

    @Override
    public void onStartup() {
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                StatFlushHelper.getInstance().flushAll();
            }
        }, 5 * 1000);

        SettingPreloader.getInstance().preload();

        // Foreground state changes also request injection; the flag stops whichever caller comes
        // second from repeating it.
        ensureStatusProtocolInjected();

        AppStateReporter.getInstance().onStartup();
    }

    @Override
    public IBeaconListener getBeaconListener() {
        if(beaconListener == null)
            beaconListener = new BeaconListenerImpl();
        return beaconListener;
    }

    @Override
    public int getBrowserMainState() {
        IBootService bootService = QBContext.getInstance().getService(IBootService.class);
        // -1 signals that no boot service was available.
        if(bootService != null)
            return bootService.getMainState();
        else
            return -1;
    }

    @Override
    public ILoginInfoReporter getLoginInfoReporter() {
        return statisticsModule != null ? statisticsModule.getLoginInfoReporter() : null;
    }

    @Override
    public IUnitTimeReporter getUnitTimeReporter() {
        if (unitTimeReporter == null) {
            unitTimeReporter = new UnitTimeReporter();
        }
        return unitTimeReporter;
    }

    @Override
    public IWupStatManager getWupStatManager() {
        return statisticsModule != null ? statisticsModule.getWupStatManager() : null;
    }

    @Override
    public void onApplicationState(FunctionWindowState state) {
        // The background-or-finish event is emitted from a TaskExecutor task rather than inline.
        if (state == FunctionWindowState.background || state == FunctionWindowState.finish) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    EventEmiter.getDefault().emit(new EventMessage("browser.business.stat.application_state_background_or_finish"));
                }
            });
        }

        // Each of the three handled states maps to the matching BeaconUploader state; any other
        // state never reaches StatManager.
        if (state == FunctionWindowState.foreground) {
            ensureStatusProtocolInjected();

            StatManager.getInstance().onApplicationState(BeaconUploader.CurrAppState.foreground);
        } else if (state == FunctionWindowState.background)
            StatManager.getInstance().onApplicationState(BeaconUploader.CurrAppState.background);
        else if (state == FunctionWindowState.finish)
            StatManager.getInstance().onApplicationState(BeaconUploader.CurrAppState.finish);

        // AppStateReporter receives every state, including those StatManager ignores.
        AppStateReporter.getInstance().onAppStateChanged(state);
    }

    @Override
    public void onStatManagerReady() {
        if (statisticsModule != null) {
            StatServerHolder.sStatReporter = statisticsModule.getQBSmttService();
        }
        // The upload listener is set once, on a background task. The application-state listener
        // below has no flag and is added on every call.
        if (!uploadListenerRegistered) {
            uploadListenerRegistered = true;
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    BeaconUploader.getInstance().setUploadListener(BrowserStatProxy.getInstance());
                }
            });
        }
        
        FunctionWindowManager.getInstance().addApplicationStateListener(BrowserStatProxy.this);
    }

    @Override
    public void onUploadToBeacon(String eventCode, Map<String, String> params) {
        // Uploads with an empty event code or null params are dropped; the rest are recorded as
        // BeaconReportInfo.
        if (!TextUtils.isEmpty(eventCode) && params != null) {
            IReportDebugService service = QBContext.getInstance().getService(IReportDebugService.class);
            if (service != null) {
                service.addReportInfo(new BeaconReportInfo(eventCode, params));
            }
        }
    }

    @Override
    public void shutdown() {
        BeaconStatManager.getInstance().shutdown();
    }

    @Override
    public void statLog(String format, String userParams) {
        IReportDebugService service = QBContext.getInstance().getService(IReportDebugService.class);
        // Logs only when the report-debug service exists and is enabled.
        if (service == null || !service.isEnable() || TextUtils.isEmpty(userParams)) {
            return;
        }

        Map<String, String> map = parseParams(userParams);
        if (map == null) {
            return;
        }

        String rCode = map.get("action");
        String ext = map.get("rnExtInfo");

        // Without an action value nothing is logged; rnExtInfo is optional.
        if (TextUtils.isEmpty(rCode)) {
            return;
        }

        ReportInfo info = null;
        // An underscore anywhere in the raw userParams, not only in the action, selects the
        // underscore type; e.g. "action=a,rnExtInfo=b_c" becomes an UnderscoreActionReportInfo.
        if (userParams.contains("_")) {
            info = new UnderscoreActionReportInfo(rCode);
            // The literal string "null" counts as no extra info.
            if (!TextUtils.isEmpty(ext) && !TextUtils.equals(ext, "null"))
                ((UnderscoreActionReportInfo) info).setExtInfo(ext);
        } else {
            info = new ActionReportInfo(rCode);
            if (!TextUtils.isEmpty(ext) && !TextUtils.equals(ext, "null"))
                ((ActionReportInfo) info).setExtInfo(ext);
        }

        service.addReportInfo(info);
    }
}
