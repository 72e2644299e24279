package com.tencent.mtt.video.browser.export.player;

/**
 * The web view side of a page's video proxy, as IH5VideoProxy.getH5VideoWebViewProxy returns it;
 * callers use none of its methods.
 */
public interface IVideoWebViewProxy {
}
