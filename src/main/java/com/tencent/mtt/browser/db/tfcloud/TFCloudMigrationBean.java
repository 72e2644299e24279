/*
 * Holds one row of the tfcloudmigration table keyed by userId; every field is boxed so it can
 * carry a NULL column, and the empty constructor leaves them all null.
 */
package com.tencent.mtt.browser.db.tfcloud;

public class TFCloudMigrationBean {
    public String userId;
    public Long lastUpdateTime;
    public Integer state;
    public Long actualTimeInterval;
    public Integer needRefreshData;

    public TFCloudMigrationBean() {
    }

    public TFCloudMigrationBean(String userId, Long lastUpdateTime, Integer state, Long actualTimeInterval, Integer needRefreshData) {
        this.userId = userId;
        this.lastUpdateTime = lastUpdateTime;
        this.state = state;
        this.actualTimeInterval = actualTimeInterval;
        this.needRefreshData = needRefreshData;
    }
}
