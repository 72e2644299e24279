/*
 * Answers a system-type request with a 215 reply built from the type string given at construction.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;

public class SystCommand extends AbstractCommand {

    /**
     * Used as given; a null value would make the message read "null system type."
     */
    protected String systemType;

    public SystCommand(String systemType) {
        this.systemType = systemType;
    }

    @Override
    public Reply execute() {
        Reply reply = createReply();
        reply.setCode("215");
        reply.setMessage(systemType + " system type.");

        return reply;
    }

}
