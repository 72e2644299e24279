/*
 * Declares the calls of the log service. coreInit takes a Context, and postInit takes the guid and
 * the function-window state. querySwitch reads a keyed switch that switchOn sets until endTime,
 * and uploadLogIgnoreNetwork asks for an upload tagged with a timestamp and its origin.
 */
package com.tencent.mtt.logcontroller.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

/**
 * The log service: started in two steps at boot, switched on for a while by key, and asked to
 * upload its log.
 */
@Service
public interface ILogService {

    void coreInit(Context context);

    void postInit(String guid, FunctionWindowManager.FunctionWindowState state);

    boolean querySwitch(String key);

    void switchOn(String key, long endTime);

    void uploadLogIgnoreNetwork(long timestamp, String from);
}
