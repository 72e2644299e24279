package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.session.Session;
import com.tencent.ftpserver.utils.Logger;

/**
 * <code>CDUP &lt;CRLF&gt;</code><br>
 *
 * This command is a special case of CWD, and is included to
 * simplify the implementation of programs for transferring directory
 * trees between operating systems having different syntaxes for
 * naming the parent directory.  The reply codes are identical to the
 * reply codes of CWD.
 */
public class CdupCommand extends AbstractCommand {

    private static Logger logger = Logger.getLogger(CdupCommand.class);




    /**
     * Replaces the working directory with its parent; filesystem failures propagate as exceptions
     * for the processor to map.
     */
    @Override
    public Reply execute() {
        Reply reply = createReply();

        if (isLoggedIn()) {
            Session session = getSession();
            FileSystem fs = (FileSystem) ObjectFactory.getObject("filesystem");
            String dir = fs.getParent(fs.getCurrentDirectory(session),
                    session);

            fs.changeDirectory(dir, session);
            // Same 250 code as CWD, as the protocol requires.
            reply.setCode("250");
            reply.setMessage("Directory changed.");
        }

        return reply;
    }

}
