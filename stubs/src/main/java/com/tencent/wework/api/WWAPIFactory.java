// Stand-in for the WeWork SDK's factory: the API it makes finds no WeWork app and sends nothing.
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

public class WWAPIFactory {

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            @Override
            public boolean registerApp(String schema) {
                // Ignores the schema, unlike the real SDK, which registers it with WeWork.
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                return false;
            }
        };
    }
}
