/*
 * Event name strings for dialog show, create and dismiss, with separate show and dismiss names for
 * the fullscreen case.
 */
package com.tencent.mtt.dialog;

public interface DialogEventMessage {
    public final static String DIALOG_SHOW = "browser.dialog.show";
    public final static String DIALOG_CREATE = "browser.dialog.create";
    public final static String DIALOG_DISMISS = "browser.dialog.dismiss";
    public final static String DIALOG_SHOW_FULLSCREEN = "browser.dialog.show.fullscreen";
    public final static String DIALOG_DISMISS_FULLSCREEN = "browser.dialog.dismiss.fullscreen";
}
