/*
 * Single-method interface; QBBootLoader implements it by running itself.
 */
package com.tencent.common.boot;

/**
 * A piece of work that the boot sequence starts by calling load.
 */
public interface Loader {
    public void load();
}
