/*
 * Fields with defaults: postId and data start as "", and reason stays null unless a step fails.
 */
package com.tencent.mtt.external.circle.publisher;

/**
 * How a publish ended: the post id when it was written, else the step that failed (reason), the
 * failure type and code and the server's message.
 */
public class PublishResult {
    public String postId = "";
    public String data = "";
    public int code;
    public int type;
    public String reason;
    public String message;
}
