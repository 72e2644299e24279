/*
 * Passes the update state and message straight through from the update manager, keeping nothing of
 * its own.
 */
package com.zalrovia.openmaster.base.update;

import com.zalrovia.openmaster.module.update.UpdateManager;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

/**
 * What the version page shows: whether an update is pending, and its message.
 */
public class UpdateInfo {

    private final UpdateManager manager;

    public UpdateInfo(UpdateManager manager) {
        this.manager = manager;
    }

    public boolean hasUpdate() {
        return manager.hasUpdate();
    }

    public ProtoLogin.UpdateMessage getUpdateData() {
        return manager.getUpdateMessage();
    }
}
