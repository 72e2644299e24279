// Stand-in for the beacon SDK's static entry: nothing is stored or uploaded, so flushing and uploading have nothing to do.
package com.tencent.beacon.event;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.qimei.Qimei;

public class UserAction {

    public static void flushObjectsToDB(boolean checkTime) {
    }

    public static void doUploadRecords() {
    }

    public static void setLogAble(boolean logAble, boolean saveToFile) {
        BeaconReport.getInstance().setLogAble(logAble);
    }

    /**
     * Always an empty string here, since this stub's BeaconReport issues no id.
     */
    public static String getQIMEI() {
        Qimei qimei = BeaconReport.getInstance().getQimei();
        return qimei != null ? qimei.getQimeiOld() : "";
    }
}
