/*
 * Reply to a command: a code, a message and the originating command, which format renders as wire
 * text.
 */
package com.tencent.ftpserver.command;

public interface Reply {


    public String getCode();

    public void setCode(String code);


    public String getMessage();

    public void setMessage(String message);


    public Command getCommand();

    public void setCommand(Command command);


    public String format();

}
