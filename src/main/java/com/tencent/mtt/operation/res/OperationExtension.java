/*
 * Declares two calls: the business id that an extension serves, and whether its cover is showing
 * now.
 */
package com.tencent.mtt.operation.res;

import com.tencent.common.manifest.annotation.Extension;

/**
 * A business that operation resources are shown for, by the id of its business, and that tells
 * whether its own cover is showing.
 */
@Extension
public interface OperationExtension {
    int getExtensionId();

    boolean isCoverShowing();
}
