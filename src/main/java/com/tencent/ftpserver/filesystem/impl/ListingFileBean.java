/*
 * Holds one listing entry's attributes, which the file system fills through setters when it builds
 * directory listings and file lookups and which the server then reads back. Nothing is derived or
 * checked; each getter returns exactly what was last set.
 */
package com.tencent.ftpserver.filesystem.impl;

import com.tencent.ftpserver.filesystem.ListingFile;

import java.util.Date;

public class ListingFileBean implements ListingFile {

	protected String owner;

	protected boolean directory;

	protected String permissions;

	/**
	 * Set but never read back here, since this class has no getter for it.
	 */
	protected String facts;

	/**
	 * Stays 0 unless a setter is called; the file system sets it only for regular files.
	 */
	protected long size;

	protected String name;

	protected String path;

	protected Date lastModified;

	@Override
	public String getOwner() {
		return owner;
	}

	@Override
	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public void setOwner(String owner) {
		this.owner = owner;
	}

	@Override
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public void setDirectory(boolean directory) {
		this.directory = directory;
	}

	@Override
	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	@Override
	public boolean isDirectory() {
		return directory;
	}

	@Override
	public String getPermissions() {
		return permissions;
	}

	@Override
	public void setFacts(String facts) {
		this.facts = facts;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Date getLastModified() {
		return lastModified;
	}
}
