package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.utils.Logger;

/**
 * <code>CWD &lt;SP&gt; &lt;pathname&gt; &lt;CRLF&gt;</code><br>
 *
 * This command allows the user to work with a different directory
 * or dataset for file storage or retrieval without altering his
 * login or accounting information.  Transfer parameters are similarly
 * unchanged.  The argument is a pathname specifying a directory or
 * other system dependent file group designator.
 */
public class CwdCommand extends AbstractCommand {

    private static Logger logger = Logger.getLogger(CwdCommand.class);




    /**
     * An empty argument leaves the directory unchanged but still reports success.
     */
    @Override
    public Reply execute() {
        Reply reply = createReply();

        if (isLoggedIn()) {
            String dir = getArgument();

            // Assumes getArgument never returns null; a null would throw here.
            if (dir.length() == 0) {
                reply.setCode("250");
                reply.setMessage("CWD command successful.");
            } else {
                FileSystem fs = (FileSystem) ObjectFactory
                        .getObject("filesystem");

                // Failures are thrown, not returned, so the 250 below is reached only on success.
                fs.changeDirectory(dir, getSession());

                reply.setCode("250");
                reply.setMessage("Directory changed.");
            }
        }

        return reply;
    }

}
