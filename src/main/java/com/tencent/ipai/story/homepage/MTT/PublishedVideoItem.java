/*
 * A plain data holder with public mutable fields and no logic; callers fill and read them
 * directly, and any field left unset keeps its Java default of null, false or 0.
 */
package com.tencent.ipai.story.homepage.MTT;

/**
 * One story the user published, as the user record list gives it.
 */
public class PublishedVideoItem {
    public String mTitle;
    public String mCircleId;
    public String mPostId;
    public boolean mIsPrivate;
    public long mPublishTime;
    public int mVisitorNum;
    public String mVideoUrl;
    public long mDuration;
    public String mCoverUrl;
    public int mVideoWidth;
    public int mVideoHeight;
}
