/*
 * Runs one transfer on its own thread. A command parks a channel, a mode and a file name in the
 * Session, and start launches run. run opens the socket, copies in the direction the mode gives,
 * closes the parked channel and the sockets, and only then replies. abort and run share the
 * aborted flag and the thread field under this object's lock, and that decides which of them
 * answers ABOR.
 */
package com.tencent.ftpserver.connection;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.session.Session;
import com.tencent.ftpserver.utils.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

/**
 * The data connection that PASV (the client connects to a port opened here) or PORT (this side
 * connects to the client's port) prepares. It carries the one transfer that LIST, NLST, RETR, STOR,
 * STOU or APPE parks in the session, replies on the control connection when it ends, and closes.
 */
public class SocketDataConnection implements DataConnection, Runnable {
    private static Logger logger = Logger.getLogger(SocketDataConnection.class);

    /**
     * Milliseconds: 30 s for a passive accept and for an active connect alike; when it runs out,
     * open throws and run replies 426.
     */
    private static final int TIMEOUT = 30000;

    protected ControlConnection controlConnection;
    protected ServerSocket passiveSocket;
    protected InetSocketAddress activeAddress;
    protected Socket socket;
    protected Thread thread;
    /**
     * Set only by abort and never cleared; copy checks it after each read, and start will not
     * launch once it is set.
     */
    protected boolean aborted;

    public SocketDataConnection(ControlConnection controlConnection, ServerSocket passiveSocket) {
        this.controlConnection = controlConnection;
        this.passiveSocket = passiveSocket;
    }

    public SocketDataConnection(ControlConnection controlConnection, InetSocketAddress activeAddress) {
        this.controlConnection = controlConnection;
        this.activeAddress = activeAddress;
    }

    /**
     * Starts the transfer that a command has parked in the session; does nothing while there is
     * none or one is running.
     */
    public synchronized void start() {
        // thread is never reset, so each instance runs at most one transfer, and a start after
        // that transfer ended does nothing.
        if (thread == null && !aborted
                && controlConnection.getSession().getAttribute("data.connection.channel") != null) {
            thread = new Thread(this, "FtpData");
            thread.start();
        }
    }

    @Override
    public void run() {
        Session session = controlConnection.getSession();
        Channel channel = (Channel) session.getAttribute("data.connection.channel");
        DataConnectionMode mode = (DataConnectionMode) session.getAttribute("data.connection.mode");
        String filename = (String) session.getAttribute("data.connection.filename");
        String code = "226";
        String message = "Transfer complete.";
        try {
            Socket data = open();
            try {
                // LIST and RETR read the parked channel and write to the socket; STOR and STOU
                // read the socket into the parked channel.
                if (mode == DataConnectionMode.LIST || mode == DataConnectionMode.RETR) {
                    copy((ReadableByteChannel) channel, Channels.newChannel(data.getOutputStream()));
                } else {
                    copy(Channels.newChannel(data.getInputStream()), (WritableByteChannel) channel);
                }
            } finally {
                data.close();
            }
            if (mode == DataConnectionMode.STOU) {
                message = "Transfer complete (unique file name: " + filename + ").";
            }
        } catch (IOException e) {
            logger.debug("Data transfer failed", e);
            code = "426";
            message = "Connection closed; transfer aborted.";
        }
        // closes the file or listing channel, which ends the written file
        controlConnection.closeDataConnection();
        // Runs before reply, so the control connection no longer points here by the time the
        // result is sent.
        close();
        reply(code, message);
        if (aborted) {
            reply("226", "Abort command successful.");
        }
    }

    /**
     * Stops the transfer. A running one fails on its closed socket and replies 426 then 226
     * itself; one that has not started is dropped and ABOR is answered here.
     */
    @Override
    public void abort() {
        boolean running;
        synchronized (this) {
            aborted = true;
            // Read under the lock start takes, so either run's thread already exists or start will
            // see aborted and never create one.
            running = thread != null;
        }
        close();
        if (!running) {
            controlConnection.closeDataConnection();
            reply("226", "Abort command successful.");
        }
    }

    /**
     * Passive waits for the client to reach the opened port; active connects to the client's
     * address. Both give up after TIMEOUT with an IOException.
     */
    protected Socket open() throws IOException {
        if (passiveSocket != null) {
            passiveSocket.setSoTimeout(TIMEOUT);
            socket = passiveSocket.accept();
        } else {
            socket = new Socket();
            socket.connect(activeAddress, TIMEOUT);
        }
        return socket;
    }

    /**
     * Closes the sockets; the control connection then has no data connection until the next PASV
     * or PORT.
     */
    protected void close() {
        // Locks the control connection, the same monitor its write uses, and clears the slot only
        // while it still holds this instance, so a newer one from a later PASV or PORT is kept.
        synchronized (controlConnection) {
            if (controlConnection.getDataConnection() == this) {
                controlConnection.setDataConnection(null);
            }
        }
        try {
            if (passiveSocket != null) {
                passiveSocket.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            logger.debug("Error closing data socket (ignoring)", e);
        }
    }

    protected void copy(ReadableByteChannel in, WritableByteChannel out) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8192);
        // Reads up to 8192 bytes at a time until the source returns -1; the inner loop repeats
        // write because one call may take only part of the buffer.
        while (in.read(buffer) >= 0 && !aborted) {
            buffer.flip();
            while (buffer.hasRemaining()) {
                out.write(buffer);
            }
            buffer.clear();
        }
        if (aborted) {
            throw new IOException("Transfer aborted.");
        }
    }

    protected void reply(String code, String message) {
        // A new reply object on each call; write failures are only logged, so a dropped control
        // connection never throws out of the transfer thread.
        Reply reply = (Reply) ObjectFactory.getObject("reply");
        reply.setCode(code);
        reply.setMessage(message);
        try {
            controlConnection.write(reply);
        } catch (IOException e) {
            logger.debug("Error writing data connection reply (ignoring)", e);
        }
    }
}
