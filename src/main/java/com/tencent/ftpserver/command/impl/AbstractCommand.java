/*
 * Base for the FTP commands; serve sets their name, argument and control connection before
 * execute. createReply takes a fresh reply from the ObjectFactory and keeps it in reply.
 * isLoggedIn and checkDataConnection write their error code into that kept reply and return false,
 * so a command calls createReply first and returns that same object. Session and data connection
 * are read through the control connection, which must be set before either is used.
 */
package com.tencent.ftpserver.command.impl;

import com.tencent.ftpserver.command.Command;
import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.connection.ControlConnection;
import com.tencent.ftpserver.connection.DataConnection;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.session.Session;

/**
 * Base of the FTP commands: holds name, argument and connection, and the reply being built, which
 * the checks below fill in when they fail.
 */
public abstract class AbstractCommand implements Command {

    protected String name;
    /**
     * Empty by default, so commands can call length() on it when no argument was set.
     */
    protected String argument = "";
    protected ControlConnection controlConnection;
    protected Reply reply;

    /**
     * A new reply for this command, also kept as the one the checks fill in.
     */
    protected Reply createReply() {
        reply = (Reply) ObjectFactory.getObject("reply");
        reply.setCommand(this);
        return reply;
    }

    /**
     * False, with the reply set to 530, when the session has not logged in.
     */
    protected boolean isLoggedIn() {
        if (Boolean.TRUE.equals(getSession().getAttribute("user.logged.in"))) {
            return true;
        }
        // A check run before createReply makes its own reply rather than failing on null.
        if (reply == null) {
            createReply();
        }
        reply.setCode("530");
        reply.setMessage("Not logged in.");
        return false;
    }

    /**
     * False, with the reply set to 425, when the client has no data connection to send over.
     */
    protected boolean checkDataConnection() {
        if (getDataConnection() != null) {
            return true;
        }
        if (reply == null) {
            createReply();
        }
        reply.setCode("425");
        reply.setMessage("Can't open data connection.");
        return false;
    }

    protected Session getSession() {
        return controlConnection.getSession();
    }

    protected DataConnection getDataConnection() {
        return controlConnection.getDataConnection();
    }

    /**
     * Runs this command on the connection of the command before it.
     */
    @Override
    public Reply executeChained(Command command) {
        // Takes over the earlier command's connection, and with it that command's session and data
        // connection, before executing.
        setControlConnection(command.getControlConnection());
        return execute();
    }

    @Override
    public ControlConnection getControlConnection() {
        return controlConnection;
    }

    @Override
    public void setControlConnection(ControlConnection con) {
        controlConnection = con;
    }

    @Override
    public String getArgument() {
        return argument;
    }

    @Override
    public void setArgument(String argument) {
        this.argument = argument;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isAbortable() {
        // Commands are neither abortable nor immediate unless a subclass overrides these.
        return false;
    }

    @Override
    public boolean isImmediate() {
        return false;
    }

}
