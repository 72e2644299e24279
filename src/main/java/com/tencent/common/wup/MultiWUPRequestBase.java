/*
 * Groups requests so that WUPTaskProxy.send(MultiWUPRequestBase) sends each one on its own. Each
 * added request takes the group's current background flag, and later changes are pushed down to
 * every request in the group.
 */
package com.tencent.common.wup;

import java.util.ArrayList;
import java.util.List;

/**
 * Several requests sent together; each still hears its own reply.
 */
public class MultiWUPRequestBase extends WUPRequestBase {
    private final ArrayList<WUPRequestBase> mRequests = new ArrayList<WUPRequestBase>();

    public boolean addWUPRequest(WUPRequestBase request) {
        // Null and already-added requests are refused, so no request is sent twice by the group.
        if (request == null || mRequests.contains(request)) {
            return false;
        }
        request.setIsBackgroudTask(isBackgroudTask());
        return mRequests.add(request);
    }

    /**
     * The live list, not a copy.
     */
    public List<WUPRequestBase> getRequests() {
        return mRequests;
    }

    @Override
    public void setIsBackgroudTask(boolean background) {
        super.setIsBackgroudTask(background);
        for (WUPRequestBase request : mRequests) {
            request.setIsBackgroudTask(background);
        }
    }
}
