/*
 * A checked exception whose message is the prefix, then the text from
 * ExceptionHelper.getStackInfo(2), then the given log.
 */
package com.tencent.mtt.debug;

public class QbException extends Exception {

    public QbException(String log)
    {
        super("QbException : " + ExceptionHelper.getStackInfo(2) + log);
    }
}
