/*
 * Plain mutable record that ZipEntry fills from a zip4j header; the decryptors read its password,
 * CRC, time and AES record.
 */
package com.tencent.archiver.zip;

import net.lingala.zip4j.model.AESExtraDataRecord;

/**
 * What reading one entry's data needs: where it starts, its sizes and method, and how it is
 * encrypted (splitIndex 0 none, 1 ZipCrypto, 2 WinZip AES).
 */
public class EntryHeader {
	public String name;
	public boolean directory;
	public long dataOffset;
	public long compressedSize;
	/**
	 * Uncompressed size, capped to fit an int.
	 */
	public int sizeLimit;
	public int compressionMethod;
	public int splitIndex;
	public long crc;
	public long modTime;
	public AESExtraDataRecord aesRecord;
	public char[] password;
	public EntryInfo entryInfo = new EntryInfo();
}
