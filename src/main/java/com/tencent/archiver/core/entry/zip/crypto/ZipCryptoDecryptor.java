/*
 * Adapts zip4j's StandardDecrypter to Decryptor. The key state comes from the password, the
 * entry's CRC and modification time, and the 12-byte encryption header; each chunk is then
 * decrypted in order.
 */
package com.tencent.archiver.core.entry.zip.crypto;

import com.tencent.archiver.zip.EntryHeader;
import com.tencent.archiver.zip.ZipFormatException;

import net.lingala.zip4j.crypto.StandardDecrypter;
import net.lingala.zip4j.exception.ZipException;

/**
 * Traditional PKWARE encryption (ZipCrypto): the 12-byte header before the data checks the
 * password against the entry's CRC or time.
 */
public class ZipCryptoDecryptor implements Decryptor {
	private final StandardDecrypter decrypter;

	public ZipCryptoDecryptor(EntryHeader header, byte[] encryptionHeader) throws ZipFormatException {
		if (header.password == null) {
			throw new ZipFormatException("Password required");
		}
		try {
			// The header check runs in this constructor, so a password it rejects fails before any
			// data is read.
			decrypter = new StandardDecrypter(header.password, header.crc, header.modTime, encryptionHeader, true);
		} catch (ZipException e) {
			throw new ZipFormatException(e.getMessage());
		}
	}

	@Override
	public void decrypt(byte[] b, int off, int len) throws ZipFormatException {
		try {
			decrypter.decryptData(b, off, len);
		} catch (ZipException e) {
			throw new ZipFormatException(e.getMessage());
		}
	}
}
