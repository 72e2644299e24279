package com.zalrovia.openmaster.base.ui;

public interface PageReadyListener {
    void onPageReady();
}
