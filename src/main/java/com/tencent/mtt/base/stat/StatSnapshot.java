/*
 * Holds one batch of statistics data: a version string, a list of app-info entries, maps of
 * content PV and stat data keyed by string, a type and a timestamp. The constructor gives it fresh
 * empty collections. copy builds a second snapshot whose collections are new containers, so
 * entries added to or removed from one snapshot afterwards do not appear in the other.
 */
package com.tencent.mtt.base.stat;

import MTT.CommContentPV;
import MTT.STCommonAppInfo;

import java.util.ArrayList;
import java.util.HashMap;

class StatSnapshot
{
    /**
     * 数据版本
     */
    public String version = "000001";
    /**
     * reset restores version from this value.
     */
    private final String defaultVersion = "000001";

    /**
     * STCommonAppInfo数据集合
     */
    public ArrayList<STCommonAppInfo> appInfos = null;

    /**
     * CommContentPV数据集合
     */
    public HashMap<String, CommContentPV> contentPvs = null;

    /**
     * CommStatData数据集合
     */
    public HashMap<String, CommStatData> statData = null;

    /**
     * 数据类型
     */
    public int type = 0;


    /**
     * 时间戳
     */
    public long timestamp = 0;

    protected StatSnapshot()
    {
        reset();
    }

    /**
     * 将所有数据清空
     */
    private synchronized void reset()
    {
        // Only the version and the three collections are reset; type and timestamp keep their
        // values.
        version = defaultVersion;
        appInfos = new ArrayList<STCommonAppInfo>();
        contentPvs = new HashMap<String, CommContentPV>();
        statData = new HashMap<String, CommStatData>();
    }


    /**
     * Runs under this object's monitor, the same one reset takes, so the fields are read as one
     * consistent set.
     */
    public synchronized StatSnapshot copy()
    {
        StatSnapshot dest = new StatSnapshot();
        try
        {
            dest.version = new String(version);
            dest.type = type;
            dest.timestamp = timestamp;

            // The copy constructors copy the containers only, so the element objects are shared by
            // both snapshots.
            dest.appInfos = new ArrayList<STCommonAppInfo>(appInfos);
            dest.contentPvs = new HashMap<String, CommContentPV>(contentPvs);
            dest.statData = new HashMap<String, CommStatData>(statData);
        } catch (Throwable e)
        {
        }
        return dest;
    }
}
