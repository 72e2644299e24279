/*
 * Writes small zip archives with zip4j, each holding the single entry dir/a.txt, and reads them
 * back through ArchiveEntry paths of the form "archive path:entry name". The archives are plain,
 * ZipCrypto-encrypted, or AES-encrypted at 128 or 256 bits. A password is set on the entry before
 * reading, and a wrong or missing one must raise ZipFormatException.
 */
package com.tencent.archiver.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tencent.archiver.entry.ArchiveEntry;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ZipEntryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * 34 bytes of text, so the 7-byte reads in read() take four full chunks and then one of 6.
	 */
	private static final byte[] DATA = "entry data, entry data, entry data".getBytes();

	/**
	 * With a null method the entry is stored unencrypted; a key strength is applied only together
	 * with a method. The ZipFile always gets the password "secret", and the encrypted cases
	 * decrypt with that same word.
	 */
	private File zip(String name, EncryptionMethod method, AesKeyStrength strength) throws IOException {
		File file = new File(tmp.getRoot(), name);
		ZipParameters params = new ZipParameters();
		params.setFileNameInZip("dir/a.txt");
		if (method != null) {
			params.setEncryptFiles(true);
			params.setEncryptionMethod(method);
			if (strength != null) {
				params.setAesKeyStrength(strength);
			}
		}
		ZipFile zip = new ZipFile(file, "secret".toCharArray());
		zip.addStream(new ByteArrayInputStream(DATA), params);
		zip.close();
		return file;
	}

	private static byte[] read(ArchiveEntry entry) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = entry.getInputStream();
		// The small, odd buffer size makes reads cross chunk boundaries and end on a partial
		// chunk.
		byte[] buf = new byte[7];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static ZipEntry entry(File zip, String password) {
		// Text after the colon names the entry inside the archive; without it, fromPath gives the
		// archive itself, as in the first test.
		ZipEntry entry = (ZipEntry) ArchiveEntry.fromPath(zip.getPath() + ":dir/a.txt");
		// A null password is passed through as null rather than an empty array, which is the
		// missing-password case below.
		entry.setPassword(password == null ? null : password.toCharArray());
		return entry;
	}

	@Test
	public void readsPlainZipAndListsItsDirectory() throws IOException {
		File file = zip("plain.zip", null, null);
		ArchiveEntry archive = ArchiveEntry.fromPath(file.getPath());
		// The archive root lists one item, the folder dir that is implied by the entry's name, and
		// that item is a directory.
		assertEquals(1, archive.list().size());
		assertTrue(((ArchiveEntry) archive.list().get(0)).isDirectory());
		assertEquals(0, archive.getFlags());
		assertArrayEquals(DATA, read(entry(file, null)));
	}

	@Test
	public void readsZipCryptoAndEveryAesStrength() throws IOException {
		assertArrayEquals(DATA, read(entry(zip("zc.zip", EncryptionMethod.ZIP_STANDARD, null), "secret")));
		assertArrayEquals(DATA, read(entry(zip("a128.zip", EncryptionMethod.AES, AesKeyStrength.KEY_STRENGTH_128), "secret")));
		ZipEntry aes256 = entry(zip("a256.zip", EncryptionMethod.AES, AesKeyStrength.KEY_STRENGTH_256), "secret");
		// Only the encrypted case is expected to report FLAG_ENCRYPTED; the plain archive reports
		// 0.
		assertEquals(ZipEntry.FLAG_ENCRYPTED, aes256.getFlags());
		assertArrayEquals(DATA, read(aes256));
	}

	@Test
	public void wrongOrMissingPasswordIsRefused() throws IOException {
		File file = zip("wrong.zip", EncryptionMethod.AES, AesKeyStrength.KEY_STRENGTH_256);
		// Both the wrong word and no password must throw; fail() is reached only if read returned
		// normally.
		for (String password : new String[] { "wrong", null }) {
			try {
				read(entry(file, password));
				fail();
			} catch (ZipFormatException expected) {
			}
		}
	}
}
