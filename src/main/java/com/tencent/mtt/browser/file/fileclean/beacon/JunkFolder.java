/*
 * Groups the junk found under one top folder. The scanner fills items directly, and getSize sums
 * their sizes anew on every call.
 */
package com.tencent.mtt.browser.file.fileclean.beacon;

import java.util.ArrayList;

/**
 * A folder at the top of a storage volume and the junk the scan found in it.
 */
public class JunkFolder {

    public String path;
    public ArrayList<JunkCleanItem> items = new ArrayList<JunkCleanItem>();

    public JunkFolder(String path) {
        this.path = path;
    }

    public long getSize() {
        long size = 0;
        for (JunkCleanItem item : items) {
            size += item.size;
        }
        return size;
    }
}
