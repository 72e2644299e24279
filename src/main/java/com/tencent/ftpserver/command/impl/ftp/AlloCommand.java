package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;

/**
 * This command has no real use on this server, so it always just
 * sends back a 202 "superfluous at this site" reply.
 */
public class AlloCommand extends AbstractCommand {

    /**
     * Ignores its argument and the login state; always answers 202.
     */
    @Override
    public Reply execute() {
        Reply reply = createReply();

        reply.setCode("202");
        reply.setMessage(
        "Command not implemented, superfluous at this site.");

        return reply;
    }

}
