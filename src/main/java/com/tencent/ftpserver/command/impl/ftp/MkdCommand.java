/*
 * Handles MKD for a logged-in session. An empty argument gets a 501 reply; otherwise the
 * filesystem creates the directory, and the path it returns is quoted in a 257 reply. When the
 * session is not logged in, the reply from createReply is returned unchanged.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.utils.Logger;

public class MkdCommand extends AbstractCommand {

    private static Logger logger = Logger.getLogger(MkdCommand.class);




    @Override
    public Reply execute() {
        Reply reply = createReply();

        if (isLoggedIn()) {
            String dir = getArgument();

            // An empty name is rejected before the filesystem is looked up.
            if (dir.length() == 0) {
                reply.setCode("501");
                reply.setMessage("Send directory name.");
            } else {
                FileSystem fs = (FileSystem) ObjectFactory
                        .getObject("filesystem");
                // The reply reports the path returned by createDirectory, not the raw argument.
                String created = fs.createDirectory(dir, getSession());

                // Embedded quotes are doubled so the quoted 257 path stays parsable: a"b becomes
                // "a""b".
                created = created.replaceAll("\"", "\"\"");
                reply.setCode("257");
                reply.setMessage("\"" + created + "\" directory created.");
            }
        }

        return reply;
    }

}
