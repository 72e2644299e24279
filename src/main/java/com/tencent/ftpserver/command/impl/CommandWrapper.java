/*
 * Decorator that forwards each of the ten Command methods to the wrapped instance in command. A
 * subclass can override single methods to change behaviour while the rest pass through unchanged.
 */
package com.tencent.ftpserver.command.impl;

import com.tencent.ftpserver.command.Command;
import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.connection.ControlConnection;

/**
 * 命令的封装类
 */
public class CommandWrapper implements Command {

    /**
     * Wrapped command; it must be set before any call, because every method dereferences it
     * without a null check.
     */
    protected Command command;




    @Override
    public Reply execute() {
        return command.execute();
    }

    @Override
    public Reply executeChained(Command command) {
        // this.command is the wrapped one, and the parameter is handed on to it as the chained
        // command.
        return this.command.executeChained(command);
    }





    @Override
    public void setControlConnection(ControlConnection con) {
        command.setControlConnection(con);
    }

    @Override
    public void setName(String name) {
        command.setName(name);
    }


    @Override
    public String getName() {
        return command.getName();
    }

    @Override
    public void setArgument(String argument) {
        command.setArgument(argument);
    }

    @Override
    public boolean isImmediate() {
        return command.isImmediate();
    }

    @Override
    public boolean isAbortable() {
        return command.isAbortable();
    }

    @Override
    public String getArgument() {
        return command.getArgument();
    }

    @Override
    public ControlConnection getControlConnection() {
        return command.getControlConnection();
    }

}
