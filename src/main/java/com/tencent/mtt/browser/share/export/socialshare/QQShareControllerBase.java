package com.tencent.mtt.browser.share.export.socialshare;

/**
 * A QQ target (chat or space): a text share to QQ keeps its link.
 */
public abstract class QQShareControllerBase extends ShareTargetBase {
}
