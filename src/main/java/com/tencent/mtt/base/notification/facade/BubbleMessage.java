/*
 * The button also needs a non-empty buttonText.
 */
package com.tencent.mtt.base.notification.facade;

/**
 * What a message bubble shows: its text and, when showButton is set, a button.
 */
public class BubbleMessage {
    public String message;
    public String buttonText;
    public boolean showButton;
}
