// Stand-in for the WeWork SDK's link message.
package com.tencent.wework.api.model;

public class WWMediaLink extends BaseMessage {
    public String webpageUrl;
    public byte[] thumbData;
    public String title;
    public String description;
}
