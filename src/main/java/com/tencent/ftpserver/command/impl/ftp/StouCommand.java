/*
 * Stores an upload under a server-chosen unique name. It reuses its parent's whole upload flow and
 * only overrides the file-name hook and the connection mode recorded in the session.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.connection.DataConnectionMode;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.filesystem.ListingFile;
import com.tencent.ftpserver.session.Session;
import com.tencent.ftpserver.utils.Logger;

public class StouCommand extends StorCommand {

    private static Logger log = Logger.getLogger(StouCommand.class);

    @Override
    protected String getFileName() {
        Session session = getSession();

        FileSystem filesystem = (FileSystem) ObjectFactory
                .getObject("filesystem");

        String currentDir = filesystem.getCurrentDirectory(session);
        String resolvedDir = filesystem.resolvePath(currentDir, session);

        ListingFile file = filesystem.getUniqueFile(currentDir, session);
        String fileNameAtCurrentDirectory = file.getPath();
        // check the uniqueness
        String retFileName;
        // A unique file whose path equals the resolved current directory means no separate file
        // was produced; the empty name then makes the parent's execute answer 501.
        if (fileNameAtCurrentDirectory.equals(resolvedDir)) {
            retFileName = "";
        } else {
            // Only the bare name is returned, which is also what the 150 reply shows.
            retFileName = file.getName();
        }

        log.debug("Constructed filename: " + retFileName);
        return retFileName;
    }

    @Override
    protected DataConnectionMode getConnectionMode() {
        return DataConnectionMode.STOU;
    }

}
