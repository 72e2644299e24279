/*
 * A plain holder for the per-entry fields of a zip central-directory record: versions made by and
 * needed, flags, compression method, modification time, CRC, size, starting disk and comment.
 * Values are stored as given, without checks. Only the version made by, the compression method and
 * the CRC can be read back here.
 */
package com.tencent.archiver.zip;

public class CentralDirHeader {
	private int versionMadeBy;
	private long size;
	private int versionNeeded;
	private int flags;
	private int compressionMethod;
	private int modTime;
	private long crc;
	private int diskStart;
	private String comment;

	public void setSize(long size) {
		this.size = size;
	}

	public int getVersionMadeBy() {
		return this.versionMadeBy;
	}

	public void setVersionMadeBy(int versionByte) {
		this.versionMadeBy = versionByte;
	}

	public void setVersionNeeded(int versionNeeded) {
		this.versionNeeded = versionNeeded;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getCompressionMethod() {
		return this.compressionMethod;
	}

	public void setCompressionMethod(int compressionMethod) {
		this.compressionMethod = compressionMethod;
	}

	public void setModTime(int modTime) {
		this.modTime = modTime;
	}

	public long getCrc() {
		return this.crc;
	}

	public void setCrc(long crc) {
		this.crc = crc;
	}

	public void setDiskStart(int diskStart) {
		this.diskStart = diskStart;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
