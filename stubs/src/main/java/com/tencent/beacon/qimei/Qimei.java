// Stand-in for the beacon SDK's device id value (old and new form).
package com.tencent.beacon.qimei;

public class Qimei {

    private final String mQimeiOld;
    private final String mQimeiNew;

    public Qimei(String qimeiOld, String qimeiNew) {
        mQimeiOld = qimeiOld;
        mQimeiNew = qimeiNew;
    }

    public String getQimeiOld() {
        return mQimeiOld;
    }

    public String getQimeiNew() {
        return mQimeiNew;
    }
}
