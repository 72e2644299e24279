package com.tencent.mtt;

/**
 * The business part of the boot that the boot service creates for the app's start.
 */
public interface AppBootstrapListener {
}
