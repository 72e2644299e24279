/*
 * Keeps one push message record with ids, texts, a raw payload, a type, a timestamp, a priority
 * and two flags. It does no checking or conversion and only carries values between its callers.
 */
package com.tencent.mtt.browser.db.pub;

/**
 * Plain holder whose boxed fields allow null for each value; the full constructor takes arguments
 * in field order.
 */
public class PushBean {
    public Integer id;
    public String appId;
    public String iconText;
    public String param4App;
    public String uid;
    /**
     * Holds the array reference as given; neither constructor copies it.
     */
    public byte[] msgData;
    public Integer type;
    public Integer bubbleBusName;
    public Long timestamp;
    /**
     * A Byte, so the priority ranges from -128 to 127 and may be null.
     */
    public Byte messagePriority;
    public Integer messageId;
    /**
     * Together with isReport this is a Boolean, so it has three states; testing it directly in an
     * if statement unboxes it and throws NullPointerException when it is null.
     */
    public Boolean isAnimation;
    public Boolean isReport;

    public PushBean() {
    }

    /**
     * Assigns all thirteen arguments with no null checks and no defaults.
     */
    public PushBean(Integer id, String appId, String iconText, String param4App, String uid,
                       byte[] msgData, Integer type, Integer bubbleBusName, Long timestamp,
                       Byte messagePriority, Integer messageId, Boolean isAnimation, Boolean isReport) {
        this.id = id;
        this.appId = appId;
        this.iconText = iconText;
        this.param4App = param4App;
        this.uid = uid;
        this.msgData = msgData;
        this.type = type;
        this.bubbleBusName = bubbleBusName;
        this.timestamp = timestamp;
        this.messagePriority = messagePriority;
        this.messageId = messageId;
        this.isAnimation = isAnimation;
        this.isReport = isReport;
    }

}
