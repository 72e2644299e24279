package com.tencent.archiver.zip;

/**
 * -1 in any field means the value has not been set.
 */
public class EntryInfo {
	private long size = -1;
	private int dataSize = -1;
	private int flags = -1;
	private int externalAttr = -1;
	private int diskStart = -1;
	private String path = null;

	public void setSize(long size) {
		this.size = size;
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * The AES key strength of an AES entry. ZipEntryStream reads this to choose a salt length:
	 * 1, 2 and 3 give 8, 12 and 16 bytes, anything else 0.
	 */
	public int getDiskStart() {
		return this.diskStart;
	}

	public void setDiskStart(int startDisk) {
		this.diskStart = startDisk;
	}

	public int getExternalAttr() {
		return this.externalAttr;
	}

	public void setExternalAttr(int externalAttr) {
		this.externalAttr = externalAttr;
	}
}
