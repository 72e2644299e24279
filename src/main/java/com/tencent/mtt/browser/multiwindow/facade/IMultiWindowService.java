/*
 * Registers and unregisters listeners for the pause and resume of the window in front.
 */
package com.tencent.mtt.browser.multiwindow.facade;

/**
 * The program's windows: tells its listeners when the window in front pauses and resumes.
 */
public interface IMultiWindowService {

    void addStateListener(MultiWindowStateListener listener);

    void removeStateListener(MultiWindowStateListener listener);
}
