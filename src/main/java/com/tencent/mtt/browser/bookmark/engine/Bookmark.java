/*
 * A plain holder of public fields. The three-argument constructor leaves url null, which isFolder
 * and BookmarkUtils treat as a folder.
 */
package com.tencent.mtt.browser.bookmark.engine;

/**
 * One bookmark or bookmark folder: its id, the id of the folder it is in, its name and url.
 */
public class Bookmark {
    public int id;
    public int parentId;
    public String name;
    public String url;

    public Bookmark() {
    }

    public Bookmark(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }
}
