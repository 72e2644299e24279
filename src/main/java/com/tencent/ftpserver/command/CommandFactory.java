/*
 * Looks up a Command by name and exposes the names it can produce.
 */
package com.tencent.ftpserver.command;

import java.util.Set;

public interface CommandFactory {


    public Command getCommand(String name);


    Set getCommandNames();

}
