/*
 * Plain public fields, filled by a business handler. state starts at -1, before any value is read.
 * resMap starts empty, never null.
 */
package com.tencent.mtt.operation.res;

import MTT.OperateItem;

import java.util.HashMap;

/**
 * What a business handler read from the server for one task: times in milliseconds, the state
 * (1 invalid), the item and the files to fetch.
 */
public class ResTaskInfo {
    public String taskId;
    public int state = -1;
    public int priority;
    public int flags;
    public long effectiveTime;
    public long invalidTime;
    public OperateItem operateItem;
    public HashMap<String, Res> resMap = new HashMap<String, Res>();
}
