/*
 * Single-method interface that IBusiness extends with startBusiness.
 */
package com.tencent.common.boot;

/**
 * A part that the app stops by calling shutdown when it exits.
 */
public interface Shutter {
    public void shutdown();
}
