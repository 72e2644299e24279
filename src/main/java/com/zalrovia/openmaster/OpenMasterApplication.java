/*
 * Sets up process-wide state as the process starts: ContextHolder gets the application context
 * first, and then the function window manager is initialised with it.
 */
package com.zalrovia.openmaster;

import android.app.Application;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

public class OpenMasterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.initAppContext(this);
        FunctionWindowManager.getInstance().init(this);
    }
}
