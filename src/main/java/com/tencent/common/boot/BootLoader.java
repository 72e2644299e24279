package com.tencent.common.boot;

/**
 * A step of the boot sequence; the boot task group calls load on each in turn.
 */
public abstract class BootLoader implements Loader {
}
