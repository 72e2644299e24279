/*
 * Holds one offline task in public mutable fields, and UserDaoSession maps this class to
 * WeiyunOfflineTaskBeanDao.
 */
package com.tencent.mtt.browser.db.user;

public class WeiyunOfflineTaskBean {
    /**
     * Every field is boxed or a String, so the no-argument constructor leaves each one null rather
     * than zero.
     */
    public Long taskId;
    public String taskName;
    public Long createTime;
    public Long totalSize;
    public Long currentSize;
    public Integer status;
    public String statusDesc;
    public Integer errorCode;
    public String errorDesc;

    public WeiyunOfflineTaskBean() {
    }

    /**
     * Arguments are assigned in the order the fields are declared, and the four Long parameters
     * can be swapped without any compile error.
     */
    public WeiyunOfflineTaskBean(
            Long taskId,
            String taskName,
            Long createTime,
            Long totalSize,
            Long currentSize,
            Integer status,
            String statusDesc,
            Integer errorCode,
            String errorDesc) {
        this.taskId = taskId;
        this.taskName = taskName;
        this.createTime = createTime;
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        this.status = status;
        this.statusDesc = statusDesc;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}
