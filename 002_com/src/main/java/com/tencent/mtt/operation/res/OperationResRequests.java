package com.tencent.mtt.operation.res;

import MTT.OperateResReq;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.base.wup.GUIDManager;

import java.util.ArrayList;

/**
 * Builds the requests that pull operation resources (bubbles, covers, splash) from the server.
 */
public class OperationResRequests {
    private static final OperationResRequests sInstance = new OperationResRequests();
    private static final ArrayList<Integer> sCoverIds = new ArrayList<Integer>();

    public static OperationResRequests getInstance() {
        return sInstance;
    }

    /**
     * The ids of the cover resources that the operation server has handed and that are held for
     * showing; none until a reply of getOperateInfo is read.
     */
    public static ArrayList<Integer> getCoverIds() {
        synchronized (sCoverIds) {
            return new ArrayList<Integer>(sCoverIds);
        }
    }

    /**
     * Business 0 asks for the resources of every business.
     */
    public ArrayList<WUPRequestBase> getRequests() {
        ArrayList<WUPRequestBase> requests = new ArrayList<WUPRequestBase>();
        WUPRequestBase request = new WUPRequestBase("operateinfo", "getOperateInfo");
        OperateResReq req = new OperateResReq();
        req.sGUID = GUIDManager.getInstance().getStrGuid();
        req.sQUA = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QUA);
        req.iBusiness = 0;
        request.put("req", req);
        requests.add(request);
        return requests;
    }
}
