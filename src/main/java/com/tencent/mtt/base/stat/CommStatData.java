/*
 * A Jce struct whose fields use tags 0 to 3. writeTo and readFrom must keep the same tag numbers
 * for a record to round-trip. put skips nulls, so mData gets no null key or value through it.
 */
package com.tencent.mtt.base.stat;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * One common statistics record: the app key, its page views, the stat key and named values.
 */
public class CommStatData extends JceStruct {
    /**
     * readMap uses this sample map to learn the key and value types. Its single empty pair marks
     * it as String to String.
     */
    static Map<String, String> cache_mData = new HashMap<String, String>();

    static {
        cache_mData.put("", "");
    }

    public String sAppKey = "";
    public int iPv = 0;
    public String sStatKey = "";
    public Map<String, String> mData = new HashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            mData.put(key, value);
        }
    }

    public HashMap<String, String> toHashMap() {
        // Returns a copy, so callers can change the result without touching mData.
        return new HashMap<String, String>(mData);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (sAppKey != null) {
            // A null field is left out of the stream. readFrom reads every tag as not required.
            os.write(sAppKey, 0);
        }
        os.write(iPv, 1);
        if (sStatKey != null) {
            os.write(sStatKey, 2);
        }
        if (mData != null) {
            os.write(mData, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        sAppKey = is.readString(0, false);
        iPv = is.read(iPv, 1, false);
        sStatKey = is.readString(2, false);
        mData = is.readMap(cache_mData, 3, false);
    }
}
