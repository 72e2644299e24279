/*
 * load calls run directly on the caller's thread, and subclasses supply run.
 */
package com.tencent.common.boot;

/**
 * A boot step written as a Runnable: loading it runs it.
 */
public abstract class QBBootLoader extends BootLoader implements Runnable {
    @Override
    public void load() {
        run();
    }
}
