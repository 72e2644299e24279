/*
 * Only declares the two calls; implementers supply what each step does.
 */
package com.tencent.common.loader;

/**
 * A part that is made ready before it is shown (preActive, then active).
 */
public interface Releasable {

    void preActive();

    void active();
}
