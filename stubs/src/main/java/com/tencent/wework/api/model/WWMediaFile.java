// Stand-in for the WeWork SDK's file message.
package com.tencent.wework.api.model;

public class WWMediaFile extends BaseMessage {
    public String fileName;
    public String filePath;
}
