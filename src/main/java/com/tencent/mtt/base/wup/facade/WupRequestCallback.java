/*
 * Extends IWUPRequestCallBack with the steps of one WUP exchange. It builds a request, with or
 * without a GUID field or from a list of item ids, and handles the WUPResponseBase reply. It also
 * has a long setter, a JS API whitelist getter and setter, and a per-action enable check.
 */
package com.tencent.mtt.base.wup.facade;

import MTT.JSApiWhitelistItem;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.WUPRequest;

import java.util.ArrayList;

public interface WupRequestCallback extends IWUPRequestCallBack {
    /**
     * 构建请求
     *
     * @param needGuid 是否需要guid字段
     * @return 一个request对象
     */
    WUPRequest buildRequest(boolean needGuid);

    WUPRequest buildIdsRequest(ArrayList<Integer> itemId);

    /**
     * 处理WUP回包
     * @param res
     */
    void onWupResponse(WUPResponseBase res);

    void putLong(String key, long val);

    ArrayList<JSApiWhitelistItem> getJsApiWhiteList();

    void setJsApiWhiteList(ArrayList<JSApiWhitelistItem> jsApiWhiteList);

    boolean isWupActionEnabled(int action);
}
