package com.tencent.mtt.pagekit.navigation;

/**
 * Controls the pages of a host on behalf of a page helper; the host provides it.
 */
public interface PageController {
}
