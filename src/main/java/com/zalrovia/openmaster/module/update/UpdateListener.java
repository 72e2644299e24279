package com.zalrovia.openmaster.module.update;

import com.zalrovia.openmaster.protobuf.ProtoLogin;

public interface UpdateListener {
    void onUpdateMessage(ProtoLogin.UpdateMessage message);
}
