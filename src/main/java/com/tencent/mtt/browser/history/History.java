/*
 * Holds one visit as stored in either the history table or the recent table. It carries the MD5
 * key of the page and its source, plus flags for deleted, predicted-frequent, modified and
 * added-to-home-bookmarks.
 */
package com.tencent.mtt.browser.history;

/**
 * One visited page: a row of the "history" table or of the "recent" (most used) table.
 */
public class History {
    public int id;
    public String name;
    public String url;
    public int time;
    public long dateTime;
    public String extStr;
    public String urlMd5;
    public int fromWhere;
    public int appid;
    public boolean isDeleted;
    public boolean isFutureFrequent;
    public boolean isModified;
    public boolean isAlreadyAdd2HomeBook;

    public History() {
    }

    /**
     * The id, key and flags keep their default values until they are set.
     */
    public History(String name, String url, long dateTime) {
        this.name = name;
        this.url = url;
        this.dateTime = dateTime;
    }

    public String getName() {
        return name;
    }

    /**
     * Overwrites every field from the other visit, so an existing instance can take the other's
     * state without a new object being made.
     */
    public void copy(History other) {
        id = other.id;
        name = other.name;
        url = other.url;
        time = other.time;
        dateTime = other.dateTime;
        extStr = other.extStr;
        urlMd5 = other.urlMd5;
        fromWhere = other.fromWhere;
        appid = other.appid;
        isDeleted = other.isDeleted;
        isFutureFrequent = other.isFutureFrequent;
        isModified = other.isModified;
        isAlreadyAdd2HomeBook = other.isAlreadyAdd2HomeBook;
    }
}
