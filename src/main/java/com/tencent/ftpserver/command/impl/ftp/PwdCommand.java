/*
 * Answers a print-working-directory request for a logged-in session by fetching the current
 * directory from the shared filesystem object and returning it quoted in a 257 reply.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;

public class PwdCommand extends AbstractCommand {

    @Override
    public Reply execute() {
        Reply reply = createReply();
        if (isLoggedIn()) {
            FileSystem filesystem = (FileSystem) ObjectFactory
                    .getObject("filesystem");
            String currentDirectory = filesystem.getCurrentDirectory(getSession());

            // escape quotes
            currentDirectory = currentDirectory.replaceAll("\"", "\"\"");
            // Quotes inside the path are doubled so the quoted path stays readable, e.g. a"b is
            // sent as "a""b"; if not logged in, the reply is returned as createReply made it.
            reply.setCode("257");
            reply.setMessage("\"" + currentDirectory + "\" is current directory.");
        }
        return reply;
    }

}
