/*
 * Holds one favorite entry with ids, url, title, icon, source, time, type, image count and author.
 * The string fields start as null, and favTime, type and imageCount start at zero.
 */
package com.tencent.mtt.browser.db.user;

public class FavNewBean {

    public Integer id;
    public String favId;
    public String url;
    public String title;
    public String icon;
    public String source;
    /**
     * Numeric fields start at 0 in the no-arg constructor, but the full constructor stores
     * whatever is passed, including null.
     */
    public Long favTime = 0L;
    public Integer type = 0;
    public Integer imageCount = 0;
    public String author;
    public FavNewBean() {
    }

    /**
     * Assigns all ten arguments directly, so a caller that passes null for favTime replaces the
     * zero default with null.
     */
    public FavNewBean(
        Integer id,
        String favId,
        String url,
        String title,
        String icon,
        String source,
        Long favTime,
        Integer type,
        Integer imageCount,
        String author
    ) {
        this.id = id;
        this.favId = favId;
        this.url = url;
        this.title = title;
        this.icon = icon;
        this.source = source;
        this.favTime = favTime;
        this.type = type;
        this.imageCount = imageCount;
        this.author = author;
    }

}
