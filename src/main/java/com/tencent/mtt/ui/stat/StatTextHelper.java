/*
 * Maps a system message id to its statistics text; for example, id 42 gives "42".
 */
package com.tencent.mtt.ui.stat;

/**
 * The statistics texts of the message center's items.
 */
public class StatTextHelper {
    /**
     * The text a click on a system message is counted under: the message's id.
     */
    public static String getStatText(int msgId) {
        return String.valueOf(msgId);
    }
}
