/*
 * Wraps a file channel through DataFilterApplicator for a session, writes text to it in separate
 * pieces, and reads the file back to compare.
 */
package com.tencent.ftpserver.filter;

import static org.junit.Assert.assertEquals;

import com.tencent.ftpserver.session.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Files;

/**
 * A stored file passes through the filter of the session's transfer type: type A (the default)
 * turns CRLF into LF, also where a write ends between the CR and the LF; type I is stored as sent.
 */
public class DataFilterApplicatorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void typeAStoresLineEndsAsLfAndTypeIStoresBytesAsSent() throws Exception {
        Session session = new Session();
        // "a\r" ends on a CR whose LF only arrives with the next write, yet the two still become
        // one LF. The lone CR before d and the final CR at close are kept.
        assertEquals("a\nb\nc\rd\r", store(session, "a\r", "\nb\r\n", "c\rd\r"));

        // The same session, switched to type I, keeps both CRLF pairs.
        session.setAttribute("data.type", "I");
        assertEquals("a\r\nb\r\n", store(session, "a\r", "\nb\r\n"));
    }

    /**
     * Each call uses a fresh file, and every string is one write, encoded as US-ASCII. Closing the
     * channel must push out anything still held, as the trailing CR in the first case shows.
     */
    private String store(Session session, String... writes) throws Exception {
        File file = folder.newFile();
        WritableByteChannel channel = new DataFilterApplicator().applyFilters(
                new FileOutputStream(file).getChannel(), session);
        for (String write : writes) {
            channel.write(ByteBuffer.wrap(write.getBytes("US-ASCII")));
        }
        channel.close();
        return new String(Files.readAllBytes(file.toPath()), "US-ASCII");
    }

}
