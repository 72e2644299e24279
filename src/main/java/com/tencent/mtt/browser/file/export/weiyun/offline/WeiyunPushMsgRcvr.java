/*
 * Registers a push receiver for filter "217", created anew on each lookup, with all behaviour
 * taken from DefaultReceiver.
 */
package com.tencent.mtt.browser.file.export.weiyun.offline;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.push.facade.IPushMsgReceiver;

@ExtensionImpl(
        filters = { "217" },  
        extension = IPushMsgReceiver.class,
        createMethod = CreateMethod.NEW
)
public class WeiyunPushMsgRcvr extends IPushMsgReceiver.DefaultReceiver {
}
