/*
 * Records one bookmark operation: an action code, source and target ids and orders, an upload
 * flag, an operation time and two extension values. Every field is nullable.
 */
package com.tencent.mtt.browser.db.user;

public class BookmarkActionBean {
    public Integer id;
    public Integer action;
    public Integer fromId;
    public Integer toId;
    public Integer fromOrder;
    public Integer toOrder;
    public Integer isUploading;
    public Long operateTime;
    public Integer extendInt;
    public String extendText;

    public BookmarkActionBean() {
    }

    /**
     * Stores the ten arguments in field order; fromId and toId, and fromOrder and toOrder, are
     * Integers placed side by side and easy to swap.
     */
    public BookmarkActionBean(
            Integer id,
            Integer action,
            Integer fromId,
            Integer toId,
            Integer fromOrder,
            Integer toOrder,
            Integer isUploading,
            Long operateTime,
            Integer extendInt,
            String extendText) {
        this.id = id;
        this.action = action;
        this.fromId = fromId;
        this.toId = toId;
        this.fromOrder = fromOrder;
        this.toOrder = toOrder;
        this.isUploading = isUploading;
        this.operateTime = operateTime;
        this.extendInt = extendInt;
        this.extendText = extendText;
    }
}
