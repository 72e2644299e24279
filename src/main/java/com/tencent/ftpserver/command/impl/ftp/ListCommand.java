/*
 * After the login check, lists the requested or current directory through the filesystem, formats
 * it as ls -l text and wraps the UTF-8 bytes in an in-memory channel. Once a data connection is
 * confirmed, mode LIST and that channel are stored in the session and the reply is 150. Otherwise
 * the checks leave 530 or 425 in the reply.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.connection.DataConnectionMode;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.filesystem.ListingFile;
import com.tencent.ftpserver.session.Session;

import java.io.ByteArrayInputStream;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Handles LIST: lists a directory (the current one when no path is sent) and parks the text in
 * the session for the data connection to send, as STOR parks its file.
 */
public class ListCommand extends AbstractCommand {

    /**
     * 183 days in milliseconds: entries modified closer than this to now show the time of day, and
     * older or further-off ones show the year.
     */
    private static final long HALF_YEAR = 183L * 24 * 60 * 60 * 1000;

    @Override
    public Reply execute() {
        Reply reply = createReply();

        if (isLoggedIn()) {
            Session session = getSession();
            FileSystem fs = (FileSystem) ObjectFactory.getObject("filesystem");
            String path = getArgument();

            // "LIST -la": options name no path
            if ((path.length() == 0) || path.startsWith("-")) {
                // Options are dropped as a whole, so "LIST -la /tmp" lists the current directory,
                // not /tmp.
                path = fs.getCurrentDirectory(session);
            }

            Set files = fs.listDirectory(path, session);
            byte[] data;
            try {
                data = format(files).getBytes("UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this is not expected to
                // be reached.
                throw new IllegalStateException(e);
            }
            ReadableByteChannel channel = Channels.newChannel(new ByteArrayInputStream(data));

            getControlConnection().closeDataConnection();
            if (checkDataConnection()) {
                session.setAttribute("data.connection.mode", DataConnectionMode.LIST);
                session.setAttribute("data.connection.channel", channel);

                reply.setCode("150");
                reply.setMessage("Opening A mode data connection for file list.");
            }
        }

        return reply;
    }

    /**
     * One "ls -l" line per file, each ending in CRLF.
     */
    protected String format(Set files) {
        // Locale.US keeps the month names in English whatever the device language.
        SimpleDateFormat recent = new SimpleDateFormat("MMM dd HH:mm", Locale.US);
        SimpleDateFormat old = new SimpleDateFormat("MMM dd  yyyy", Locale.US);
        long now = System.currentTimeMillis();

        StringBuffer result = new StringBuffer();
        Iterator it = files.iterator();

        while (it.hasNext()) {
            ListingFile file = (ListingFile) it.next();
            Date date = file.getLastModified();

            // The owner fills both the owner and group columns. A file gives for instance
            // "-rw-r--r-- 1 ftp ftp 512 " followed by the date and the name, with the time of day
            // only when the date is within HALF_YEAR either side of now.
            result.append(file.isDirectory() ? 'd' : '-')
                    .append(file.getPermissions())
                    .append(" 1 ").append(file.getOwner())
                    .append(" ").append(file.getOwner())
                    .append(" ").append(file.getSize())
                    .append(" ").append(Math.abs(now - date.getTime()) < HALF_YEAR
                            ? recent.format(date) : old.format(date))
                    .append(" ").append(file.getName())
                    .append("\r\n");
        }

        return result.toString();
    }

}
