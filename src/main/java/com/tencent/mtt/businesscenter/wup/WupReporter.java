/*
 * Reports the outcome of WUP requests to beacon statistics under the "MTT_WUP_WATCH" event, and
 * records how much traffic each request used. reportRequestStat is the entry point: on a core-pool
 * thread it computes a check result, then either reports a single request itself or passes a batch
 * to reportMultiStat, which reports the batch and then each child. For each reported request whose
 * exec result is not 1, notifyDetectResult forwards the check result to that request's
 * network-detect callback. applyFlowInfo stands apart: it copies request and response flow from a
 * Task into the WUP request.
 */
package com.tencent.mtt.businesscenter.wup;

import com.tencent.common.connectivitydetect.ConnectivityDetector;
import com.tencent.common.http.Apn;
import com.tencent.common.http.MttRequestBase;
import com.tencent.common.http.MttResponse;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.INetworkDetectCallback;
import com.tencent.common.wup.MultiWUPRequestBase;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.common.task.Task;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：wup请求上报统计
 */
public class WupReporter {

    /**
     * A null batch reports nothing. The QUA string is fetched once and reused for the batch and
     * every child, so a batch with three children yields four beacon records with the same check
     * result.
     */
    static void reportMultiStat(MultiWUPRequestBase multiWUPRequest, int chkResult) {
        if (multiWUPRequest != null) {
            IConfigService service = QBContext.getInstance().getService(IConfigService.class);
            String qua = service.getQUA2_V3();
            HashMap<String, String> map = multiWUPRequest.toBeaconStatMap(qua,
                    multiWUPRequest.getServerName(), multiWUPRequest.getFuncName(), chkResult);
            StatManager.getInstance().statWithBeacon("MTT_WUP_WATCH", map);

            // Only the children reach notifyDetectResult here; the batch's own callback is not
            // invoked on this path.
            List<WUPRequestBase> requests = multiWUPRequest.getRequests();
            if (requests != null && !requests.isEmpty()) {
                for (WUPRequestBase request : requests) {
                    notifyDetectResult(request, chkResult);
                    map = request.toBeaconStatMap(qua, request.getServerName(), request.getFuncName(),
                            chkResult);
                    StatManager.getInstance().statWithBeacon("MTT_WUP_WATCH", map);
                }
            }
        }
    }

    public static void reportRequestStat(final WUPRequestBase request) {
        // The work runs on the core task executor, so the connectivity probe and the stat calls
        // happen on that pool and not on the caller's thread.
        BrowserExecutorSupplier.coreTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Starts as 1 and drops to 0 only if the request did not end with exec result 1
                // and the connectivity probe also fails.
                int chkResult = 1;
                boolean checkEnable = Apn.is3GOr2GMode() == false;
                System.currentTimeMillis();
                if (checkEnable == true) {
                    if (SettingManager2.getInstance().getBoolean("key_enable_wup_204_detect", true)) {
                    }
                }
                // The && short-circuits, so a request with exec result 1 keeps chkResult 1 without
                // running the probe.
                if (request.getWupExecResult() != 1
                        && !ConnectivityDetector.checkNetworkConnectivity()) {
                    chkResult = 0;
                }

                // A batch is routed to reportMultiStat so that its children are reported as well
                // as the batch.
                if (request instanceof MultiWUPRequestBase) {
                    reportMultiStat((MultiWUPRequestBase) request, chkResult);
                } else {

                    IConfigService service = QBContext.getInstance().getService(IConfigService.class);
                    HashMap<String, String> map = request.toBeaconStatMap(service.getQUA2_V3(),
                            request.getServerName(), request.getFuncName(), chkResult);

                    StatManager.getInstance().statWithBeacon("MTT_WUP_WATCH", map);

                    notifyDetectResult(request, chkResult);
                }
            }
        });
    }

    /**
     * Only requests whose exec result is not 1 reach the callback. chkResult 1 becomes true and
     * any other value becomes false. The request must be non-null because it is dereferenced
     * first.
     */
    static void notifyDetectResult(WUPRequestBase request, int chkResult) {
        if (request.getWupExecResult() != 1) {
            INetworkDetectCallback callback = request.getNetworkDetectCallback();
            if (callback != null) {
                callback.onDetectResult(request, chkResult == 1 ? true : false);
            }
        }
    }

    /**
     * A null request or task leaves the request unchanged. A missing MttRequest or MttResponse
     * counts as 0 flow.
     */
    public static void applyFlowInfo(WUPRequestBase wupRequest, Task task) {
        if (wupRequest == null || task == null) {
            return;
        }

        long reqFlow = 0;
        long rspFlow = 0;

        MttRequestBase request = task.getMttRequest();
        reqFlow = request == null ? 0 : request.getFlow();

        MttResponse response = task.getMttResponse();
        rspFlow = response == null ? 0 : response.getFlow();

        // Main state 0 or 3 puts the flows in the first two setFlowInfo slots and zeros the last
        // two; any other state does the reverse. For example, state 1 with flows 200 and 800 gives
        // setFlowInfo(0, 0, 200, 800).
        int state = QBContext.getInstance().getService(IBootService.class).getMainState();
        if (state == 0 || state == 3) {
            wupRequest.setFlowInfo(reqFlow, rspFlow, 0, 0);
        } else {
            wupRequest.setFlowInfo(0, 0, reqFlow, rspFlow);
        }
    }
}
