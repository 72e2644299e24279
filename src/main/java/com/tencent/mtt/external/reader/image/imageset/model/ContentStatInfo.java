/*
 * A plain holder of public fields, all null or zero until a caller sets them, with no behaviour of
 * its own.
 */
package com.tencent.mtt.external.reader.image.imageset.model;

/**
 * Where a picture article was read from, reported with the time it was watched.
 */
public class ContentStatInfo {
    public String qua;
    public String guid;
    public String contentId;
    public String tabId;
    public String channel;
    public String innerChannel;
    public int pid;
    public String ctrId;
    public int type;
    public String extInfo;
}
