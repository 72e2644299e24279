/*
 * Receives the outcome of Module's asynchronous loads on the background thread.
 */
package com.tencent.mtt.dex;

public interface ModuleLoadListener<T> {
    public void onLoadModuleSuccess(T moduleInstance);
    public void onLoadModuleFailed();
}
