/*
 * Immutable row from outside config: an id, the title CleanItemView shows, and the url it opens
 * when tapped.
 */
package com.tencent.mtt.fileclean.page.item;

/**
 * A row added to the clean list after the scan, opening its url.
 */
public class ExtraCleanEntry {
    public final String id;
    public final String title;
    public final String url;

    public ExtraCleanEntry(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
