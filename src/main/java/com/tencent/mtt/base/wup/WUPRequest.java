/*
 * Request subclass whose buildPostData wraps bytes the caller has already serialised into an
 * encoded UniPacket and stores the result as the post body.
 */
package com.tencent.mtt.base.wup;

import android.text.TextUtils;

import com.taf.UniPacket;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;

/**
 * 对WUPRequestBase封装一遍
 * 
 */

public class WUPRequest extends WUPRequestBase {
    public WUPRequest() {
        super();
    }

    public WUPRequest(String servantName, String funcName, IWUPRequestCallBack callback) {
        super(servantName, funcName, callback);
    }
    public WUPRequest(String servantName, String funcName) {
        super(servantName, funcName);
    }

    public void buildPostData(String servantName, String funcName, byte[] data) {
        // Missing data or names return early and leave any earlier post data unchanged; it is not
        // set to null.
        if (data == null || data.length == 0 || TextUtils.isEmpty(funcName)
                || TextUtils.isEmpty(servantName)) {

            return;
        }
        byte[] postData = null;
        try {
            UniPacket wup = new UniPacket();
            wup.setEncodeName(mEncodeName);
            // Integer.MIN_VALUE marks an unassigned request id. In that case the packet's id is
            // set to 0 and read back into mRequestID, so later builds reuse it.
            if (getRequstID() != Integer.MIN_VALUE) {
                wup.setRequestId(mRequestID);
            } else {
                wup.setRequestId(0);
                mRequestID = wup.getRequestId();
            }
            // Header names come from the fields set at construction. The servantName and funcName
            // parameters only key the raw payload inside the packet.
            wup.setFuncName(mFuncName);
            wup.setServantName(mServerName);
            wup.putRawRequestData(servantName, funcName, data);
            postData = wup.encode();
        } catch (Exception e) {
            // On an encoding failure the exception is recorded, postData stays null, and null is
            // then stored as the body.
            setFailedReason(e);
        }

        setPostData(postData);
    }

}
