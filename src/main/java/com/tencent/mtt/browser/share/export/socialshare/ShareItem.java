/*
 * Contract of a share target. It holds the ShareInfo to send and names its kind by an int code and
 * a string id. startShare begins the share.
 */
package com.tencent.mtt.browser.share.export.socialshare;

import com.tencent.mtt.browser.share.facade.ShareInfo;

/**
 * A target that a share goes to: what it shares, its kind (type code and id), and the start.
 */
public interface ShareItem {
    ShareInfo getShareInfo();

    void setShareInfo(ShareInfo info);

    int getShareTypeCode();

    String getShareTypeId();

    void startShare();
}
