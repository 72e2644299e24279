/*
 * A service interface with two calls: one returns the Loader for the boot, and one takes a caught
 * exception with its thread, an optional message and optional data.
 */
package com.tencent.mtt.external.cooperate.facade;

import com.tencent.common.boot.Loader;

/**
 * Joint work with the crash reporter: started at boot through its loader, and told of exceptions
 * that a part caught but wants reported, with an optional message and data.
 */
public interface ICooperateService {

    Loader getLoader();

    void handleCatchException(Thread thread, Throwable throwable, String extraMsg, byte[] extraData);
}
