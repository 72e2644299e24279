/*
 * Plain public fields with no logic. A PublishDataProvider fills them after the uploads, and
 * CirclePublisher hands the result to PublishCommand.
 */
package com.tencent.mtt.external.circle.publisher;

import qb.circle.FieldDetail;

/**
 * What a post is made of and where it goes: the circle, channel and topic post, its visibility
 * and the field that carries its content; where it comes from (sourceType), its topic, whether it
 * is shared on too (needSync) and the caller's extra info.
 */
public class PublishData {
    public String circleId;
    public String channel;
    public String topicPostId;
    public boolean withoutCircle;
    public boolean isPrivate;
    public int businessId;
    public FieldDetail field;
    public int sourceType;
    public boolean needSync;
    public String topic;
    public String extraInfo;
}
