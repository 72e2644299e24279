/*
 * Reads one zip entry's stored bytes from an ArchiveSource and decrypts them in place when
 * splitIndex marks them encrypted: 1 builds a ZipCryptoDecryptor, 2 a WinZipAesDecryptor. The
 * constructor first consumes the encryption header from the source and shrinks compressedSize to
 * the payload, so reads stop at the end of the payload. bytesRead counts the bytes handed out.
 */
package com.tencent.archiver.zip;

import com.tencent.archiver.core.entry.zip.crypto.Decryptor;
import com.tencent.archiver.core.entry.zip.crypto.WinZipAesDecryptor;
import com.tencent.archiver.core.entry.zip.crypto.ZipCryptoDecryptor;

import java.io.IOException;
import java.io.InputStream;

public class ZipEntryStream extends InputStream {
	private final ArchiveSource source;
	private long bytesRead;
	private Decryptor decryptor = null;
	private byte[] singleByte = new byte[1];

	private byte[] blockBuf = new byte[16];
	private int blockPos = 0;
	private int blockLen = 0;
	private boolean aesMode = false;
	private long compressedSize;

	public ZipEntryStream(ArchiveSource source, EntryHeader entryHeader)
			throws IOException {
		this.bytesRead = 0;
		this.compressedSize = entryHeader.compressedSize;
		if (entryHeader.splitIndex == 1) {
			// This 12-byte header is read before any payload, and the decryptor is built from it.
			byte[] Buffer = new byte[12];
			source.read(Buffer, 0, Buffer.length);
			this.decryptor = new ZipCryptoDecryptor(entryHeader, Buffer);
			this.compressedSize -= 12;
		} else if (entryHeader.splitIndex == 2) {
			// Mode 2: salt plus 2 verification bytes precede the data and a 10-byte
			// authentication code follows it. 12 + keyLength is subtracted, which is 28 for the
			// 16-byte salt of AES-256.
			int keyLength;
			switch (entryHeader.entryInfo.getDiskStart()) {
			case 1:
				keyLength = 8;
				break;
			case 2:
				keyLength = 12;
				break;
			case 3:
				keyLength = 16;
				break;

			default:
				keyLength = 0;
			}
			this.compressedSize -= 12 + keyLength;
			byte[] salt = new byte[keyLength];
			source.read(salt);
			byte[] keyValiData = new byte[2];
			source.read(keyValiData);

			this.decryptor = new WinZipAesDecryptor(entryHeader, salt,
					keyValiData);
			this.aesMode = true;
		}
		this.source = source;
	}

	@Override
	public int available() {
		long r = this.compressedSize - this.bytesRead;
		return ((r > Integer.MAX_VALUE) ? Integer.MAX_VALUE : (int) r);
	}

	@Override
	public int read() throws IOException {
		if (this.aesMode) {
			// AES data is fetched 16 bytes at a time, because read(b, off, len) rounds a short
			// request down to a multiple of 16 and would turn a one-byte read into zero bytes.
			// blockPos starts at 0, so the first call fills the buffer.
			if (this.blockPos == 0 || this.blockPos >= this.blockLen) {
				int n = read(blockBuf);
				if (n == -1) {
					return -1;
				}

				this.blockLen = n;
				this.blockPos = 0;
			}

			return this.blockBuf[this.blockPos++] & 0xFF;
		}

		return ((read(this.singleByte) != -1) ? this.singleByte[0] & 0xFF : -1);
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int count;
		if (len > this.compressedSize - this.bytesRead) {
			// Example: with 100 payload bytes and 90 already read, a request for 50 becomes 10;
			// once nothing is left, the result is -1.
			if ((len = (int) (this.compressedSize - this.bytesRead)) == 0)
				return -1;
		}

		// Before the final stretch, AES reads are cut to whole 16-byte blocks: with 0 of 100 read,
		// a request for 40 becomes 32. A request that reaches the end is left as it is.
		if ((this.aesMode) && this.bytesRead + len < this.compressedSize
				&& len % 16 != 0) {
			len -= len % 16;
		}

		if ((count = this.source.read(b, off, len)) > 0) {
			if (this.decryptor != null) {
				try {
					// Only the bytes actually read are decrypted, and a ZipFormatException
					// surfaces as an IOException that carries its message.
					this.decryptor.decrypt(b, off, count);
				} catch (ZipFormatException e) {
					throw new IOException(e.getMessage());
				}
			}

			this.bytesRead += count;
		}

		return count;
	}

	@Override
	public void close() throws IOException {
		this.source.close();
		// Zeroing both counters makes later read(b, off, len) calls with a len above zero return
		// -1.
		this.bytesRead = 0;
		this.compressedSize = 0;
		this.decryptor = null;
	}

}
