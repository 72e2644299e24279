package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;

/**
 * This command does nothing at all, except it sends back a
 * successful code of 200.
 */
public class NoopCommand extends AbstractCommand {


    @Override
    public Reply execute() {
        // Any argument is echoed back: "NOOP x" replies "200 OK x".
        String noop = getArgument();

        Reply reply = createReply();

        reply.setCode("200");
        reply.setMessage("OK" + (noop.length() > 0 ?
                " " + noop : ""));

        return reply;
    }

}
