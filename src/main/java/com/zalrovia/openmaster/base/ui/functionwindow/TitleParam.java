/*
 * Plain mutable holder of a title bar's three texts, passed whole to set or restore a bar.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

/**
 * What a title bar shows: the title between a left and a right button (a null text hides the
 * button).
 */
public class TitleParam {

    public String title;
    public String leftText;
    public String rightText;

    public TitleParam(String title, String leftText, String rightText) {
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
    }
}
