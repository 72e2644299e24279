/*
 * Holds the label text of one splash button, with no behavior.
 */
package com.tencent.mtt.boot.browser.splash;

/**
 * A button shown on a splash, by its text.
 */
public class SplashButton {
    public String text;
}
