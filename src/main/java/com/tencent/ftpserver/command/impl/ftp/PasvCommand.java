/*
 * After login, binds a server socket on a free port at the local address of the control
 * connection. It sets that socket as the data connection for FtpServer to start after the command,
 * and replies 227 with its address and port. A bind failure replies 425.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.connection.SocketDataConnection;
import com.tencent.ftpserver.utils.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Handles PASV: opens a data port on the address the client reached and waits there for the
 * client's data connection.
 */
public class PasvCommand extends AbstractCommand {
    private static Logger log = Logger.getLogger(PasvCommand.class);

    @Override
    public Reply execute() {
        Reply reply = createReply();
        if (isLoggedIn()) {
            InetAddress address = getControlConnection().getLocalAddress();
            try {
                // Port 0 lets the system choose the port; a backlog of 1 queues a single pending
                // connection.
                ServerSocket server = new ServerSocket(0, 1, address);
                getControlConnection().setDataConnection(
                        new SocketDataConnection(getControlConnection(), server));
                byte[] ip = address.getAddress();
                int port = server.getLocalPort();
                reply.setCode("227");
                // Bytes are masked to 0-255, and port 50000 is sent as 195,80, since 195 * 256 +
                // 80 = 50000.
                reply.setMessage("Entering Passive Mode (" + (ip[0] & 0xff) + "," + (ip[1] & 0xff)
                        + "," + (ip[2] & 0xff) + "," + (ip[3] & 0xff) + "," + (port >> 8) + ","
                        + (port & 0xff) + ").");
            } catch (IOException e) {
                log.debug("Cannot open data port", e);
                reply.setCode("425");
                reply.setMessage("Can't open data connection.");
            }
        }
        return reply;
    }
}
