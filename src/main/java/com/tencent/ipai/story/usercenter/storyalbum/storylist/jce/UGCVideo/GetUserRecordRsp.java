/*
 * Reply structure: a list of record items, a page-info map and an end flag, on tags 0 to 2.
 */
package com.tencent.ipai.story.usercenter.storyalbum.storylist.jce.UGCVideo;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetUserRecordRsp extends JceStruct {
    static ArrayList<UserRecordItem> cache_vecItem = new ArrayList<UserRecordItem>();
    static Map<String, String> cache_mpPageInfo = new HashMap<String, String>();

    static {
        // One element in each prototype tells the reader the element, key and value types for the
        // list and map.
        cache_vecItem.add(new UserRecordItem());
        cache_mpPageInfo.put("", "");
    }

    public ArrayList<UserRecordItem> vecItem = null;
    public Map<String, String> mpPageInfo = null;
    public boolean bEnd = false;

    public GetUserRecordRsp() {
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.vecItem = (ArrayList<UserRecordItem>) jceInputStream.read(cache_vecItem, 0, false);
        this.mpPageInfo = jceInputStream.readMap(cache_mpPageInfo, 1, false);
        // When tag 2 is absent the flag keeps its current value, false unless set before.
        this.bEnd = jceInputStream.read(this.bEnd, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (vecItem != null) {
            jceOutputStream.write(vecItem, 0);
        }
        if (mpPageInfo != null) {
            jceOutputStream.write(mpPageInfo, 1);
        }
        // bEnd is always written, even when false; the two containers only when non-null.
        jceOutputStream.write(bEnd, 2);
    }
}
