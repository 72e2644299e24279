/*
 * A handler is registered with OperationResRequests under getBussiness. In a request round it is
 * skipped unless getReqFlag shares a bit with the round's flag, or when getBussinessRequest
 * returns null. On success, covertWupToResInfo's keys are stored as tasks, and
 * afterHandleServerData runs after that. On failure, handleWUPTaskFail receives the request.
 */
package com.tencent.mtt.operation.res;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.WUPRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A business of the operation resources (splash, bubbles): how it asks the server, reads the
 * answer into tasks and hears of their files.
 */
public interface IBussinessHandler {
    int getBussiness();

    /**
     * Bits tested with AND against the flag of a request round.
     */
    int getReqFlag();

    int getQBEventFlag();

    WUPRequest getBussinessRequest(String taskId);

    /**
     * token receives the taskId the round was started with. A null or empty map stores no tasks.
     */
    HashMap<String, ResTaskInfo> covertWupToResInfo(WUPRequestBase base, WUPResponseBase wupResponse, String token);

    void afterHandleServerData();

    WUPRequest getFlowCtrlRequest(String taskId);

    long getFlowCtrlResult(WUPRequestBase base, WUPResponseBase wupResponse, String taskId);

    void onResTaskCreated(String taskId, ArrayList<Res> resList);

    void handleWUPTaskFail(WUPRequestBase base);

    void prepareForcePreview();

    void inited();
}
