/*
 * After login, replies 503 when there is no stored RNFR path and 501 when there is no target.
 * Otherwise it renames through the filesystem and replies 250.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.session.Session;

/**
 * Handles RNTO: renames the path that RNFR kept in the session to the path sent here.
 */
public class RntoCommand extends AbstractCommand {

    @Override
    public Reply execute() {
        Reply reply = createReply();

        if (isLoggedIn()) {
            Session session = getSession();
            // The stored path is checked before the target, so with neither one the reply is 503.
            String source = (String) session.getAttribute("rename.path");
            String target = getArgument();

            if (source == null) {
                reply.setCode("503");
                reply.setMessage("Send RNFR first.");
            } else if (target.length() == 0) {
                reply.setCode("501");
                reply.setMessage("Send path name.");
            } else {
                // The kept path is used once, whether or not the rename succeeds.
                session.removeAttribute("rename.path");

                FileSystem fs = (FileSystem) ObjectFactory
                        .getObject("filesystem");

                // Failures are thrown to the processor, so 250 is set only after a completed
                // rename.
                fs.renamePath(source, target, session);

                reply.setCode("250");
                reply.setMessage("Path renamed.");
            }
        }

        return reply;
    }

}
