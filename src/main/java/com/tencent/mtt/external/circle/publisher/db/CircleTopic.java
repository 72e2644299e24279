/*
 * Holds a title, a picture string and a talk id, with an empty constructor and one that sets all
 * three.
 */
package com.tencent.mtt.external.circle.publisher.db;

public class CircleTopic {
    public String title;
    public String pic;
    public String talkId;

    public CircleTopic() {
    }

    public CircleTopic(String title, String pic, String talkId) {
        this.title = title;
        this.pic = pic;
        this.talkId = talkId;
    }
}
