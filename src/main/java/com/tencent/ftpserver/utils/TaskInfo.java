/*
 * A mutable record that SavedFileTask fills in and passes to the task manager again on each
 * change.
 */
package com.tencent.ftpserver.utils;

/**
 * One file sent to this device over FTP, as the task manager screen shows it.
 */
public class TaskInfo {

    public String fileName;

    public String virtualPath;

    public String timeStr;

    public long timeLong;

    public long transferredSize;

    public boolean done;

    public boolean failed;

}
