package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.connection.SocketDataConnection;

import java.net.InetSocketAddress;

/**
 * Handles PORT h1,h2,h3,h4,p1,p2: the data connection of the next transfer is made to the
 * client's address h1.h2.h3.h4 at port p1 * 256 + p2. An address other than the client's own is
 * refused, so the server connects to no third host.
 */
public class PortCommand extends AbstractCommand {
    @Override
    public Reply execute() {
        Reply reply = createReply();
        if (isLoggedIn()) {
            String[] parts = getArgument().split(",");
            int[] values = new int[6];
            boolean valid = parts.length == 6;
            for (int i = 0; valid && i < 6; i++) {
                try {
                    values[i] = Integer.parseInt(parts[i].trim());
                    valid = values[i] >= 0 && values[i] <= 255;
                } catch (NumberFormatException e) {
                    valid = false;
                }
            }
            String host = values[0] + "." + values[1] + "." + values[2] + "." + values[3];
            if (!valid) {
                reply.setCode("501");
                reply.setMessage("Syntax error in parameters or arguments.");
            } else if (!getControlConnection().getRemoteAddress().getHostAddress().equals(host)) {
                reply.setCode("500");
                reply.setMessage("Illegal PORT command.");
            } else {
                getControlConnection().setDataConnection(new SocketDataConnection(
                        getControlConnection(), new InetSocketAddress(host, values[4] * 256 + values[5])));
                reply.setCode("200");
                reply.setMessage("PORT command successful.");
            }
        }
        return reply;
    }
}
