/*
 * Prepares an upload for a logged-in session. With a non-empty file name, it drops any data
 * channel left in the session and opens a writable destination from the filesystem. It then wraps
 * that destination with the configured data filters. If a data connection is available, it stores
 * the file name, mode and channel in session attributes; otherwise it closes the channel again.
 * Subclasses change the name, mode or append flag through the protected hooks.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.connection.DataConnectionMode;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.filter.DataFilterApplicator;
import com.tencent.ftpserver.session.Session;
import com.tencent.ftpserver.utils.Logger;

import java.nio.channels.Channel;
import java.nio.channels.WritableByteChannel;

public class StorCommand extends AbstractCommand {

    private static Logger log = Logger.getLogger(StorCommand.class);

    @Override
    public Reply execute() {
        Reply reply = createReply();
        if (isLoggedIn()) {
            String filename = getFileName();

            // An empty name gets 501 and nothing is opened or closed.
            if (filename.length() == 0) {
                reply.setCode("501");
                reply.setMessage("Send file name.");
            } else {

                // Runs before the new channel is stored, so a channel left by an earlier command
                // is closed instead of being silently overwritten at the attribute below.
                closeDataChannel();

                Session session = getSession();

                // get the destination file
                FileSystem filesystem = (FileSystem) ObjectFactory
                        .getObject("filesystem");
                // The append flag comes from isAppend, which is false here, so subclasses can
                // switch this to appending without touching execute.
                WritableByteChannel outData = filesystem.saveFile(filename, isAppend(), session);

                // apply the data filters
                DataFilterApplicator dataFilterApplicator = (DataFilterApplicator) ObjectFactory
                        .getObject("dataFilterApplicator");
                // The filters may return a different, wrapping channel; from here on only that
                // channel is stored or closed.
                outData = dataFilterApplicator.applyFilters(outData, session);
                String type = (String) session.getAttribute("data.type");

                // default to type A
                if (type == null) {
                    // The type only affects the text of the 150 message.
                    type = "A";
                }

                // send a message to the user
                if (checkDataConnection()) {
                    // save the data in the session
                    session.setAttribute("data.connection.filename", filename);
                    session.setAttribute("data.connection.mode", getConnectionMode());
                    session.setAttribute("data.connection.channel", outData);

                    // No bytes are written here; the 150 reply only announces the transfer using
                    // the channel stored above.
                    reply.setCode("150");
                    reply.setMessage("Opening " + type
                            + " mode data connection for " + filename + ".");
                } else {
                    // close the data channel
                    try {
                        // Without a usable data connection, the freshly opened destination is
                        // closed so it is not left open.
                        outData.close();
                    } catch (Throwable t) {
                        log.debug("Error closing data channel (ignoring)", t);
                    }
                }
            }
        }
        return reply;
    }

    protected String getFileName() {
        return getArgument();
    }

    protected DataConnectionMode getConnectionMode() {
        return DataConnectionMode.STOR;
    }

    protected boolean isAppend() {
        return false;
    }

    /**
     * The attribute is removed before close, so even if close throws, the session no longer holds
     * the old channel.
     */
    protected void closeDataChannel() {
        Session session = getSession();
        Channel oldChannel = (Channel) session
                .getAttribute("data.connection.channel");
        if (oldChannel != null) {
            log.debug("Attempting to close data channel in session");
            session.removeAttribute("data.connection.channel");
            try {
                oldChannel.close();
            } catch (Throwable t) {
                log.debug("Error closing data channel (ignoring)", t);
            }
        }
    }

}
