/*
 * Forwards each FileSystem call, with the same arguments, to the delegate field and returns its
 * result unchanged, so a subclass need override only the methods it wants to alter. No state is
 * kept here besides the delegate, and no exception is caught, so delegate failures reach the
 * caller as thrown.
 */
package com.tencent.ftpserver.filesystem.impl;

import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.filesystem.ListingFile;
import com.tencent.ftpserver.session.Session;

import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Set;

/**
 * This is a wrapper class. Sub classes may overwrite any methods they wish.
 */
public class FileSystemWrapper implements FileSystem {

	/**
	 * The actual delegate.
	 */
	protected FileSystem delegate;

	/**
	 * delegate is never assigned in this class. A subclass must set it before the first call, or
	 * every method throws NullPointerException.
	 */
	@Override
	public String getFileSeparator() {
		return delegate.getFileSeparator();
	}

	@Override
	public String getCurrentDirectory(Session session) {
		return delegate.getCurrentDirectory(session);
	}

	@Override
	public String getParent(String path, Session session) {
		return delegate.getParent(path, session);
	}

	@Override
	public String resolvePath(String path, Session session) {
		// This is delegation, not inheritance, so the delegate's own methods keep calling its own
		// resolvePath. Overriding this one changes only callers that go through the wrapper.
		return delegate.resolvePath(path, session);
	}

	@Override
	public ListingFile getUniqueFile(String path, Session session) {
		return delegate.getUniqueFile(path, session);
	}

	@Override
	public String renamePath(String sourcePath, String targetPath, Session session) {
		return delegate.renamePath(sourcePath, targetPath, session);
	}

	@Override
	public ReadableByteChannel readFile(String filePath, long offset, Session session) {
		// The channel is passed back exactly as the delegate created it, not wrapped, so a
		// subclass must override this method to see or alter the bytes read.
		return delegate.readFile(filePath, offset, session);
	}

	@Override
	public WritableByteChannel saveFile(String filePath, boolean append, Session session) {
		return delegate.saveFile(filePath, append, session);
	}

	@Override
	public Set listDirectory(String path, Session session) {
		return delegate.listDirectory(path, session);
	}

	@Override
	public ListingFile getFile(String path, Session session) {
		return delegate.getFile(path, session);
	}

	@Override
	public String changeDirectory(String path, Session session) {
		return delegate.changeDirectory(path, session);
	}

	@Override
	public void deletePath(String path, Session session) {
		delegate.deletePath(path, session);
	}

	@Override
	public String createDirectory(String path, Session session) {
		return delegate.createDirectory(path, session);
	}
}
