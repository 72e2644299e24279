package com.tencent.mtt.file.page.stat;

/**
 * One file page event for the statistics: what happened (eventName, ext), who opened the file
 * pages (callFrom, callerName) and on which page (pageName, page as "a_b_c" path); a toolbar's
 * entry also names its action and scene.
 */
public class RecentDocEntry {
    public String eventName = "";
    public String callFrom = "";
    public String callerName = "";
    public String pageName = "";
    public String page = "";
    public String ext = "";
    public String action = "";
    public String scene = "";

    public RecentDocEntry() {
    }

    public RecentDocEntry(String eventName, String callFrom, String callerName, String pageName, String page, String ext) {
        this.eventName = eventName;
        this.callFrom = callFrom;
        this.callerName = callerName;
        this.pageName = pageName;
        this.page = page;
        this.ext = ext;
    }

    public void report() {
        FileStatReporter.getInstance().reportEvent(this);
    }

    /**
     * Sets what happened and reports it.
     */
    public void setEvent(String eventName, String ext) {
        this.eventName = eventName;
        this.ext = ext;
        report();
    }
}
