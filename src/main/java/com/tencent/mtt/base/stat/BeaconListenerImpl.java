/*
 * Both beacon callbacks run the same upload through WupStatUploader with isUBOnly false. That
 * sends the user action report and then all pending common statistics.
 */
package com.tencent.mtt.base.stat;

import com.tencent.mtt.external.beacon.IBeaconListener;

/**
 * When beacon uploads (at boot once the GUID is ready, or overnight), the WUP statistics go out
 * with it.
 */
public class BeaconListenerImpl implements IBeaconListener {
    @Override
    public void doOverNightUpload() {
        WupStatUploader.getInstance().uploadWupStatData(false, true);
    }

    @Override
    public void uploadData() {
        WupStatUploader.getInstance().uploadWupStatData(false, true);
    }
}
