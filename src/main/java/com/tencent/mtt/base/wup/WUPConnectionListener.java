/*
 * Callbacks for a WUP connection: received packets, connection failures, all-server failure and
 * bad data.
 */
package com.tencent.mtt.base.wup;

import com.taf.UniPacket;

public interface WUPConnectionListener {

    public void onReceiveData(UniPacket packet);

    public void onAllServerFail();

    public void onConnectionFail(Throwable tr, int cost);

    public void onReceiveDataError();
}
