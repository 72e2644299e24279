/*
 * Holds one offline-type entry: a type id, a name, a nullable task count and two spare strings.
 */
package com.tencent.mtt.browser.db.user;

public class WeiyunOfflineTypeBean {
    public String typeId;
    public String typeName;
    public Integer taskNum;
    public String ext1;
    public String ext2;

    public WeiyunOfflineTypeBean() {
    }

    /**
     * Stores the five arguments in field order, nulls included.
     */
    public WeiyunOfflineTypeBean(
            String typeId,
            String typeName,
            Integer taskNum,
            String ext1,
            String ext2) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.taskNum = taskNum;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }
}
