/*
 * A circle service interface with an empty nested Callback interface.
 */
package com.tencent.mtt.external.circle.facade;

/**
 * The circle's pages; a caller waits on a request of them through a Callback.
 */
public interface ICircleService {
    interface Callback {
    }
}
