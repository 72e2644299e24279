/*
 * After login, refuses an empty path with 501 and otherwise stores the path and replies 350.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;

/**
 * Handles RNFR: keeps the path to rename in the session as "rename.path" until RNTO names the new
 * path.
 */
public class RnfrCommand extends AbstractCommand {

    @Override
    public Reply execute() {
        Reply reply = createReply();

        if (isLoggedIn()) {
            String path = getArgument();

            if (path.length() == 0) {
                reply.setCode("501");
                reply.setMessage("Send path name.");
            } else {
                // A second RNFR before RNTO replaces the stored path, and the path is not checked
                // to exist here.
                getSession().setAttribute("rename.path", path);

                reply.setCode("350");
                reply.setMessage("Send RNTO to complete rename.");
            }
        }

        return reply;
    }

}
