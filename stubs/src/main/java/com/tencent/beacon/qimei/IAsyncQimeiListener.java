// Stand-in for the beacon SDK's callback that hands over the device id once the server gives one.
package com.tencent.beacon.qimei;

public interface IAsyncQimeiListener {
    void onQimeiDispatch(Qimei qimei);
}
