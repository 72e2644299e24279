/*
 * load defaults to calling onStartup, so implementers need only write onStartup.
 */
package com.tencent.common.stat;

import com.tencent.common.boot.Loader;

/**
 * The statistics part that the boot sequence starts: its start work is onStartup.
 */
public interface IStatStartupListener extends Loader {
    public void onStartup();

    @Override
    default void load() {
        onStartup();
    }
}
