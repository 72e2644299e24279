package com.tencent.ftpserver.connection;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.session.Session;
import com.tencent.ftpserver.utils.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.channels.Channel;

/**
 * The client's command connection: replies are written to its socket, and it holds the client's
 * session and current data connection.
 */
public class ControlConnection {

    private static Logger logger = Logger.getLogger(ControlConnection.class);

    protected Socket socket;
    protected OutputStream out;
    protected Session session = new Session();
    protected DataConnection dataConnection;

    public ControlConnection(Socket socket) throws IOException {
        this.socket = socket;
        out = socket.getOutputStream();
    }

    /**
     * The address the client reached this server at, where PASV opens its data port.
     */
    public InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    /**
     * The client's address, the one host that PORT may name.
     */
    public InetAddress getRemoteAddress() {
        return socket.getInetAddress();
    }

    public Session getSession() {
        return session;
    }

    public DataConnection getDataConnection() {
        return dataConnection;
    }

    public void setDataConnection(DataConnection dataConnection) {
        this.dataConnection = dataConnection;
    }

    public synchronized void write(Reply reply) throws IOException {
        out.write(reply.format().getBytes("UTF-8"));
        out.flush();
    }

    /**
     * Drops the transfer prepared in the session (the channel a STOR or LIST left for the data
     * connection) before it has started.
     */
    public void closeDataConnection() {
        Channel channel = (Channel) session.getAttribute("data.connection.channel");
        session.removeAttribute("data.connection.channel");
        session.removeAttribute("data.connection.filename");
        session.removeAttribute("data.connection.mode");
        if (channel != null) {
            try {
                channel.close();
            } catch (Throwable t) {
                logger.debug("Error closing data channel (ignoring)", t);
            }
        }
    }

}
