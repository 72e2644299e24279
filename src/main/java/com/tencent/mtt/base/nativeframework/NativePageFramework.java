package com.tencent.mtt.base.nativeframework;

/**
 * The native page framework that a page extension builds its container in.
 */
public class NativePageFramework {
}
