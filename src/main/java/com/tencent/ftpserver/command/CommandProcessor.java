/*
 * Receives commands to run; GenericCommandProcessor executes each one and writes its reply.
 */
package com.tencent.ftpserver.command;

public interface CommandProcessor {

    public void processCommand(Command command);

}
