/*
 * Adds startBusiness to the shutdown that Shutter declares.
 */
package com.tencent.common.boot;

/**
 * A business part that the boot starts once the app is up and shuts down when it exits.
 */
public interface IBusiness extends Shutter {
    public void startBusiness();
}
