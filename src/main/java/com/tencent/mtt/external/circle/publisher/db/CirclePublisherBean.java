/*
 * Holds one record with an Integer id, a Date, a content string and five extra strings ext1 to
 * ext5. It has an empty constructor and one that sets every field in declaration order.
 */
package com.tencent.mtt.external.circle.publisher.db;

import java.util.Date;

public class CirclePublisherBean {
    public Integer cpId;
    public Date lastTime;
    public String content;
    public String ext1;
    public String ext2;
    public String ext3;
    public String ext4;
    public String ext5;

    public CirclePublisherBean() {
    }

    public CirclePublisherBean(
            Integer cpId,
            Date lastTime,
            String content,
            String ext1,
            String ext2,
            String ext3,
            String ext4,
            String ext5) {
        this.cpId = cpId;
        this.lastTime = lastTime;
        this.content = content;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.ext4 = ext4;
        this.ext5 = ext5;
    }
}
