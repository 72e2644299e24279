package com.tencent.mtt.browser.multiwindow.facade;

/**
 * What the window list is shown with.
 */
public class MultiWindowParams {
}
