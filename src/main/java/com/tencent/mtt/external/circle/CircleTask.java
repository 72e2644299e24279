/*
 * A circle request with one method, execute, to start it.
 */
package com.tencent.mtt.external.circle;

/**
 * One circle request; execute starts it and its outcome goes to the callback its creator gave.
 */
public interface CircleTask {
    void execute();
}
