/*
 * Called once per chunk, in stream order. Both zip decryptors implement it and report failures as
 * ZipFormatException.
 */
package com.tencent.archiver.core.entry.zip.crypto;

import com.tencent.archiver.zip.ZipFormatException;

/**
 * Decrypts the data of one encrypted entry in place, in the order it is read.
 */
public interface Decryptor {
	public void decrypt(byte[] b, int off, int len) throws ZipFormatException;
}
