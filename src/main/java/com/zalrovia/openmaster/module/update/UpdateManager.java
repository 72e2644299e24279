package com.zalrovia.openmaster.module.update;

import android.content.Context;

import com.zalrovia.openmaster.protobuf.ProtoLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last update message that the server sent and tells the listeners of each new one. An
 * update is pending while its version is newer than the installed one.
 */
public class UpdateManager {

    private final Context context;
    private final List<UpdateListener> listeners = new ArrayList<UpdateListener>();
    private ProtoLogin.UpdateMessage message;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void addListener(UpdateListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(UpdateListener l) {
        listeners.remove(l);
    }

    public void setUpdateMessage(ProtoLogin.UpdateMessage message) {
        this.message = message;
        if (hasUpdate()) {
            for (UpdateListener l : new ArrayList<UpdateListener>(listeners)) {
                l.onUpdateMessage(message);
            }
        }
    }

    public ProtoLogin.UpdateMessage getUpdateMessage() {
        return message;
    }

    public boolean hasUpdate() {
        if (message == null) {
            return false;
        }
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return message.getNewVersionCode() > installed;
        } catch (Exception e) {
            return false;
        }
    }
}
