/*
 * Always answers 451 and nothing more: it checks no login, touches no session and opens no
 * connection.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;

/**
 * The reply given when a command failed inside the server.
 */
public class LocalErrorCommand extends AbstractCommand {

    @Override
    public Reply execute() {
        Reply reply = createReply();

        reply.setCode("451");
        reply.setMessage("Requested action aborted: local error in processing.");

        return reply;
    }

}
