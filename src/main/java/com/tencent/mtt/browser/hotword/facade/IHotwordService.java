/*
 * The hot-word service, which is told when the boot lets pending requests go.
 */
package com.tencent.mtt.browser.hotword.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The search hot words; their request waits until the boot lets pending work go.
 */
@Service
public interface IHotwordService {
    void notifyPendingTask();
}
