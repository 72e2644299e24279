/*
 * Adapts zip4j's AESDecrypter to Decryptor. The constructor derives the key from the header's AES
 * record and password together with the salt and verifier, and decrypt passes each chunk through.
 */
package com.tencent.archiver.core.entry.zip.crypto;

import com.tencent.archiver.zip.EntryHeader;
import com.tencent.archiver.zip.ZipFormatException;

import net.lingala.zip4j.crypto.AESDecrypter;
import net.lingala.zip4j.exception.ZipException;

/**
 * WinZip AES encryption: the salt and the two password verification bytes before the data give
 * the key. Data must be handed over in whole 16-byte blocks except at its end.
 */
public class WinZipAesDecryptor implements Decryptor {
	private final AESDecrypter decrypter;

	public WinZipAesDecryptor(EntryHeader header, byte[] salt, byte[] passwordVerifier) throws ZipFormatException {
		if (header.password == null) {
			throw new ZipFormatException("Password required");
		}
		try {
			// zip4j checks the password verifier while deriving the key, so a wrong password fails
			// here.
			decrypter = new AESDecrypter(header.aesRecord, header.password, salt, passwordVerifier, true);
		} catch (ZipException e) {
			// zip4j's ZipException is rethrown as ZipFormatException with the same message.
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
