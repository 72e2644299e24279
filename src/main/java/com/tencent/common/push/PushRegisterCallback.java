package com.tencent.common.push;

/**
 * Handed with a push registration; the registered extension answers the app through it.
 */
public interface PushRegisterCallback {
}
