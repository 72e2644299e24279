/*
 * The contract between the FTP commands and the storage behind them. Every call takes the client's
 * Session along with the path, and paths come back as strings. getCurrentDirectory takes only the
 * Session, so the current directory is per-client state kept by an implementation.
 */
package com.tencent.ftpserver.filesystem;

import com.tencent.ftpserver.session.Session;

import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Set;

/**
 * The tree the FTP server shows to its clients. Paths are client paths; failures are thrown as
 * {@link FailedActionException}.
 */
public interface FileSystem {

    public String getFileSeparator();

    public String getCurrentDirectory(Session session);

    public String getParent(String path, Session session);

    public String resolvePath(String path, Session session);

    public String changeDirectory(String path, Session session);

    public String createDirectory(String path, Session session);

    public void deletePath(String path, Session session);

    public String renamePath(String sourcePath, String targetPath, Session session);

    public ListingFile getFile(String path, Session session);

    /**
     * A file of the given directory that does not exist yet; its path is the directory itself
     * when no such name is left.
     */
    public ListingFile getUniqueFile(String path, Session session);

    /**
     * Set of {@link ListingFile}.
     */
    public Set listDirectory(String path, Session session);

    /**
     * readFile gives a readable channel and saveFile a writable one, the two types
     * SocketDataConnection.copy moves bytes between.
     */
    public ReadableByteChannel readFile(String filePath, long offset, Session session);

    public WritableByteChannel saveFile(String filePath, boolean append, Session session);

}
