/*
 * Contract for an FTP command bound to a control connection: it carries a name and an argument,
 * exposes immediate and abortable flags, and executes to produce a Reply.
 */
package com.tencent.ftpserver.command;

import com.tencent.ftpserver.connection.ControlConnection;

public interface Command {

    public ControlConnection getControlConnection();

    public String getArgument();

    public boolean isAbortable();

    public boolean isImmediate();

    public void setArgument(String argument);

    public String getName();

    public void setName(String name);

    public void setControlConnection(ControlConnection con);




    public Reply execute();




    public Reply executeChained(Command command);

}
