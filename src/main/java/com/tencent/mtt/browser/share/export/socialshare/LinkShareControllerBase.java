package com.tencent.mtt.browser.share.export.socialshare;

/**
 * A target that shares the link itself (copying it, or sending it as text), so a text share keeps
 * its link.
 */
public abstract class LinkShareControllerBase extends ShareTargetBase {
}
