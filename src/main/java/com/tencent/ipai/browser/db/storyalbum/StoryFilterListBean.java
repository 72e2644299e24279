/*
 * Plain row that joins an album to one filter, with a priority for ordering; every field is boxed,
 * so any of them may be null, as all are after the empty constructor.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * A filter offered for an album, in its order.
 */
public class StoryFilterListBean {

    public Integer id;
    public Integer albumId;
    public Integer filterId;
    public Integer priority;

    public StoryFilterListBean() {
    }

    public StoryFilterListBean(Integer id, Integer albumId, Integer filterId, Integer priority) {
        this.id = id;
        this.albumId = albumId;
        this.filterId = filterId;
        this.priority = priority;
    }
}
