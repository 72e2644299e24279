package com.quaviza.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class DocumentFileHandlerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final byte[] pack = "PK\u0003\u0004 slides".getBytes();

	private File encrypted(String password) throws Exception {
		File file = tmp.newFile("secret.pptx");
		try (POIFSFileSystem fs = new POIFSFileSystem()) {
			Encryptor encryptor = new EncryptionInfo(EncryptionMode.agile).getEncryptor();
			encryptor.confirmPassword(password);
			try (OutputStream os = encryptor.getDataStream(fs)) {
				os.write(pack);
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				fs.writeFilesystem(out);
			}
		}
		return file;
	}

	@Test
	public void opensWithTheRightPasswordAndRefusesAWrongOne() throws Exception {
		DocumentFileHandler handler = new DocumentFileHandler();
		assertEquals(2, handler.detectFormat(encrypted("right")));

		assertFalse(handler.verifyPassword("wrong"));
		assertTrue(handler.verifyPassword("right"));

		String path = handler.extractZipEntry(tmp.getRoot().getAbsolutePath());
		assertArrayEquals(pack, Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void plainFilesAreNotTakenForEncryptedOnes() throws Exception {
		File file = tmp.newFile("plain.ppt");
		try (POIFSFileSystem fs = new POIFSFileSystem(); FileOutputStream out = new FileOutputStream(file)) {
			fs.createDocument(new java.io.ByteArrayInputStream(new byte[8]), "PowerPoint Document");
			fs.writeFilesystem(out);
		}
		DocumentFileHandler handler = new DocumentFileHandler();
		assertEquals(1, handler.detectFormat(file));
		assertFalse(handler.verifyPassword("any"));
		assertEquals(null, handler.extractZipEntry(tmp.getRoot().getAbsolutePath()));
	}
}
