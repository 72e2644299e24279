/*
 * A mutable holder for one zip entry's header data: versions, flags, sizes, offsets, CRC, name,
 * comment, directory and encryption state, and a password. Values are stored as set, with two
 * exceptions. getCrc returns the CRC as unsigned 32 bits, and setFileName removes ".." components
 * before storing the name.
 */
package com.tencent.archiver.zip;

import android.text.TextUtils;

import java.io.File;

public class FileHeader {
	private boolean dataDescriptor;
	private int versionMadeBy;
	private int versionNeeded;
	private int flags;
	private int nameLength;
	private int extraLength;
	private int commentLength;
	private int compressionMethod;
	private long crc;
	private int modTime;
	private int externalAttr;
	private long dataOffset;
	private long compressedSize;
	private String fileName = "";
	private String comment;
	private boolean directory;
	private boolean encrypted;
	private char[] password;
	public boolean skipped = false;
	private long offset;
	private int splitIndex = -1;
	private boolean valid;

	public FileHeader() {
		crc = 0;
		offset = 0;
	}

	public void setVersionMadeBy(int versionMadeBy) {
		this.versionMadeBy = versionMadeBy;
	}

	public void setVersionNeeded(int versionNeeded) {
		this.versionNeeded = versionNeeded;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setExternalAttr(int externalAttr) {
		this.externalAttr = externalAttr;
	}

	public void setCompressionMethod(int compressionMethod) {
		this.compressionMethod = compressionMethod;
	}

	public void setModTime(int modTime) {
		this.modTime = modTime;
	}

	public long getCrc() {
		// The mask keeps the low 32 bits as a non-negative long, so a CRC stored as -1 reads back
		// as 4294967295.
		return this.crc & 0xFFFFFFFFL;
	}

	public void setCrc(long crc) {
		this.crc = crc;
	}

	public long getCompressedSize() {
		return compressedSize;
	}

	public void setCompressedSize(long compressedSize) {
		this.compressedSize = compressedSize;
	}

	public long getOffset() {
		return this.offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setNameLength(int nameLength) {
		this.nameLength = nameLength;
	}

	public void setExtraLength(int extraLength) {
		this.extraLength = extraLength;
	}

	public void setCommentLength(int commentLength) {
		this.commentLength = commentLength;
	}

	public long getDataOffset() {
		return this.dataOffset;
	}

	public void setDataOffset(long dataOffset) {
		this.dataOffset = dataOffset;
	}

	public String getFileName() {
		return this.fileName;
	}

	// drops ".." path components
	public void setFileName(String fileName) {
		// A name containing ".." anywhere, even "a..b", is split on File.separator. Empty and ".."
		// parts are dropped, and the rest is appended to the current fileName, which starts empty.
		if ((fileName != null) && (fileName.indexOf("..") >= 0)) {

			String[] array = fileName.split(File.separator);
			// Example: "../../etc/x" becomes "etc/x" and "a/../b" becomes "a/b". "a/.." leaves
			// "a/", because the separator is added whenever a kept part is not the last element.
			for (int i = 0; i < array.length; i++) {
				if ((!TextUtils.isEmpty(array[i]))
						&& (!array[i].equalsIgnoreCase(".."))) {

					this.fileName += array[i];

					if (i < array.length - 1)
						this.fileName += File.separator;
				}
			}
		} else {
			// Names without "..", and null, are stored unchanged.
			this.fileName = fileName;

		}

	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isDirectory() {
		return this.directory;
	}

	public void setDirectory(boolean isDirectory) {
		this.directory = isDirectory;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public char[] getPassword() {
		return this.password;
	}

	public void setPassword(char[] password) {
		this.password = password;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean hasDataDescriptor() {
		return this.dataDescriptor;
	}

	public void setDataDescriptor(boolean dataDescriptor) {
		this.dataDescriptor = dataDescriptor;
	}
}
