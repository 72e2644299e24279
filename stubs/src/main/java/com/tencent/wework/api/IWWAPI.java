// Stand-in for the WeWork SDK's API: the link to the WeWork app.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {

    boolean registerApp(String schema);

    boolean sendMessage(BaseMessage message);
}
