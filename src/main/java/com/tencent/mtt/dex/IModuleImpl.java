/*
 * Contract for a module implementation that reports its version string.
 */
package com.tencent.mtt.dex;

public interface IModuleImpl {
    String getVersion();
}
