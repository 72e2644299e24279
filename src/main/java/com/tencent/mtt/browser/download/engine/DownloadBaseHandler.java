package com.tencent.mtt.browser.download.engine;

import android.os.Handler;
import android.os.Looper;

/**
 * The screen side of the download engine: the engine posts its events here, and they are
 * handled on the main thread.
 */
public abstract class DownloadBaseHandler extends Handler {

    public DownloadBaseHandler() {
        super(Looper.getMainLooper());
    }

    public abstract void bind(DownloadTaskManager engine, DownloadActionListener listener);

    public abstract boolean isDialogShowing();
}
