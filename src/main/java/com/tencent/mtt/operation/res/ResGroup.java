/*
 * getAllRes hands out the live map, so callers add and remove files on it directly.
 */
package com.tencent.mtt.operation.res;

import java.util.HashMap;

/**
 * The files of one operation task, by file name.
 */
public class ResGroup {
    private final HashMap<String, Res> mRes = new HashMap<String, Res>();

    public HashMap<String, Res> getAllRes() {
        return mRes;
    }
}
