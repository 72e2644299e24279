package com.zalrovia.openmaster;

import android.app.Application;

import com.tencent.mtt.ContextHolder;

public class OpenMasterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.initAppContext(this);
    }
}
