/*
 * Inherits the listing behaviour of ListCommand and overrides only format, which turns the set of
 * ListingFile entries into the text sent for NLST.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.filesystem.ListingFile;

import java.util.Iterator;
import java.util.Set;

/**
 * Name-only listing: one entry per CRLF-terminated line, directories suffixed with the filesystem
 * separator.
 */
public class NlstCommand extends ListCommand {



    @Override
    protected String format(Set files) {
        FileSystem fs = (FileSystem) ObjectFactory.getObject("filesystem");
        // The separator is fetched once per call; with "/", a directory named docs is written as
        // docs/.
        String separator = fs.getFileSeparator();

        StringBuffer result = new StringBuffer();
        Iterator it = files.iterator();

        while (it.hasNext()) {
            ListingFile file = (ListingFile) it.next();

            result.append(file.getName());

            if (file.isDirectory()) {
                result.append(separator);
            }

            // The last entry also gets its CRLF, and an empty set yields an empty string.
            result.append("\r\n");
        }

        return result.toString();
    }

}
