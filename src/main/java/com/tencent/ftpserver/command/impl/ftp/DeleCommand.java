package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.utils.Logger;

/**
 * <code>DELE &lt;SP&gt; &lt;pathname&gt; &lt;CRLF&gt;</code><br>
 * This command causes the file specified in the pathname to be
 * deleted at the server site.  If an extra level of protection
 * is desired (such as the query, "Do you really wish to delete?"),
 * it should be provided by the user-FTP process.
 */
public class DeleCommand extends AbstractCommand {

    private static Logger logger = Logger.getLogger(DeleCommand.class);




    @Override
    public Reply execute() {
        Reply reply = createReply();

        if (isLoggedIn()) {
            String fileName = getArgument();

            // An empty path is rejected with 501 before the filesystem is touched.
            if (fileName.length() == 0) {
                reply.setCode("501");
                reply.setMessage("Send path name.");
            } else {
                FileSystem fs = (FileSystem) ObjectFactory
                        .getObject("filesystem");

                // Failures are thrown to the processor, so 250 is set only after a completed
                // delete.
                fs.deletePath(fileName, getSession());

                reply.setCode("250");
                reply.setMessage("Path deleted.");
            }
        }

        return reply;
    }

}
