/*
 * After login, a file name and a data connection, opens the file through the filesystem and passes
 * the channel through the read filters of the dataFilterApplicator. It then stores the file name,
 * mode RETR and the filtered channel in the session for the data connection to send. The reply is
 * 150, or 501 for a missing name, and the checks leave 530 or 425.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.connection.DataConnectionMode;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.filter.DataFilterApplicator;
import com.tencent.ftpserver.session.Session;

import java.nio.channels.ReadableByteChannel;

/**
 * Handles RETR: opens a readable channel for the named file and parks it in the session for the
 * data connection to send, as STOR parks the file it writes.
 */
public class RetrCommand extends AbstractCommand {

    @Override
    public Reply execute() {
        Reply reply = createReply();
        if (isLoggedIn()) {
            String filename = getArgument();

            if (filename.length() == 0) {
                reply.setCode("501");
                reply.setMessage("Send file name.");
            } else if (checkDataConnection()) {
                getControlConnection().closeDataConnection();

                Session session = getSession();

                // get the source file; a failure is thrown to the processor
                FileSystem filesystem = (FileSystem) ObjectFactory
                        .getObject("filesystem");
                ReadableByteChannel inData = filesystem.readFile(filename, 0, session);

                // apply the data filters
                DataFilterApplicator dataFilterApplicator = (DataFilterApplicator) ObjectFactory
                        .getObject("dataFilterApplicator");
                // The filtered channel replaces the raw one, so the data connection sends the
                // filtered bytes.
                inData = dataFilterApplicator.applyReadFilters(inData, session);
                String type = (String) session.getAttribute("data.type");

                // default to type A
                if (type == null) {
                    // The type only shapes the reply text here: an unset type and file a.txt give
                    // "Opening A mode data connection for a.txt."
                    type = "A";
                }

                // save the data in the session
                session.setAttribute("data.connection.filename", filename);
                session.setAttribute("data.connection.mode", DataConnectionMode.RETR);
                session.setAttribute("data.connection.channel", inData);

                reply.setCode("150");
                reply.setMessage("Opening " + type
                        + " mode data connection for " + filename + ".");
            }
        }
        return reply;
    }

}
