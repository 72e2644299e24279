/*
 * Holds process-wide feature bits that parts switch on; in the shown code a bit is never switched
 * off.
 */
package com.tencent.mtt.boot.browser;

/**
 * Boot-time feature flags: bits that a part enables once its feature is ready.
 */
public class FeatureGate {

    private static volatile int sFlags = 0;

    /**
     * Synchronized because |= reads and then writes; the field is volatile so isEnabled can read
     * it without the lock.
     */
    public static synchronized void enable(int flag) {
        sFlags |= flag;
    }

    public static boolean isEnabled(int flag) {
        // True only when every bit of flag is set: with 0b011 enabled, flag 0b110 gives false.
        return (sFlags & flag) == flag;
    }
}
