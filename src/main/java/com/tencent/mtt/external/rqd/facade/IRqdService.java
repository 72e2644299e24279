/*
 * Service interface that takes reports of caught exceptions with a thread, a message and raw extra
 * bytes.
 */
package com.tencent.mtt.external.rqd.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * Reports an exception that the program caught, with a message and extra data, to the crash
 * report service.
 */
@Service
public interface IRqdService {
    void reportCaughtException(Thread thread, Throwable e, String message, byte[] extra);
}
