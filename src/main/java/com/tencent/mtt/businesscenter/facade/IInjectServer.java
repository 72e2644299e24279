/*
 * One call installs the status report provider into the statistics.
 */
package com.tencent.mtt.businesscenter.facade;

/**
 * Hands the host's providers to the modules that report through them.
 */
public interface IInjectServer {

    void injectStatusProtocolProvider();
}
