/*
 * Lets a light window's page close its own window with one call.
 */
package com.tencent.mtt.lightpage;

/**
 * A web page shown in a light window, which it can close.
 */
public interface LightWebPage {

    void closeWindow();
}
