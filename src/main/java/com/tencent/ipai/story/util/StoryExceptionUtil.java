/*
 * Builds a new exception whose message is the given place and whose cause is the caught throwable.
 */
package com.tencent.ipai.story.util;

public class StoryExceptionUtil {

    /**
     * Wraps a caught exception in one named after the place it was caught, so reports of the same
     * cause from different places stay apart.
     */
    public static Throwable wrapException(Throwable t, String where) {
        return new Exception(where, t);
    }
}
