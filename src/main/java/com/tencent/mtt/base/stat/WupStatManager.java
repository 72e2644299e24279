/*
 * A singleton buffer for CommStatData and CommContentPV records, each list under its own monitor.
 * takeRequests drains each non-empty list into one WUP request whose vStat field holds the list
 * Jce-encoded at tag 0, so one upload sends at most two requests. Nothing is stored on disk:
 * upload and save(true) send at once, and save(false) does nothing.
 */
package com.tencent.mtt.base.stat;

import MTT.CommContentPV;

import com.taf.JceOutputStream;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.stat.interfaces.IWupStatManager;
import com.tencent.mtt.base.wup.WUPRequest;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps the common statistics and content PVs until they are sent: each kind goes to the WUP
 * server as one request holding the list of records.
 */
public class WupStatManager implements IWupStatManager {
    private static final WupStatManager sInstance = new WupStatManager();

    private final ArrayList<CommStatData> commonData = new ArrayList<CommStatData>();
    private final ArrayList<CommContentPV> contentPVs = new ArrayList<CommContentPV>();

    public static WupStatManager getInstance() {
        return sInstance;
    }

    @Override
    public void statCommonData(CommStatData mainData) {
        // A null record is ignored.
        if (mainData == null) {
            return;
        }
        synchronized (commonData) {
            commonData.add(mainData);
        }
    }

    @Override
    public void statCommContentPV(CommContentPV data) {
        if (data == null) {
            return;
        }
        synchronized (contentPVs) {
            contentPVs.add(data);
        }
    }

    /**
     * Takes the pending records out as requests; records taken are not kept.
     */
    ArrayList<WUPRequest> takeRequests() {
        ArrayList<WUPRequest> requests = new ArrayList<WUPRequest>();
        synchronized (commonData) {
            if (!commonData.isEmpty()) {
                // The request is built and the list cleared under the same lock, so no record
                // added in between is lost or sent twice.
                requests.add(buildRequest("reportCommStat", commonData));
                commonData.clear();
            }
        }
        synchronized (contentPVs) {
            if (!contentPVs.isEmpty()) {
                requests.add(buildRequest("reportContentPV", contentPVs));
                contentPVs.clear();
            }
        }
        return requests;
    }

    private static WUPRequest buildRequest(String funcName, Collection<?> records) {
        JceOutputStream os = new JceOutputStream();
        // Strings are encoded as UTF-8, and the whole list is written at tag 0.
        os.setServerEncoding("UTF-8");
        os.write(new ArrayList<Object>(records), 0);
        WUPRequest request = new WUPRequest("stat", funcName);
        request.put("vStat", os.toByteArray());
        return request;
    }

    @Override
    public void upload() {
        for (WUPRequest request : takeRequests()) {
            // The records already left the buffer in takeRequests, so nothing here keeps them for
            // another try.
            WUPTaskProxy.send(request);
        }
    }

    /**
     * The records are kept in memory only; an immediate save sends them before the app goes.
     */
    @Override
    public void save(boolean bImmdiately) {
        if (bImmdiately) {
            upload();
        }
    }
}
