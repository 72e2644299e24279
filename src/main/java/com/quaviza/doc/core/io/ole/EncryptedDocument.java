package com.quaviza.doc.core.io.ole;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Opens an OLE2 file and classifies it. For encrypted packages it checks the password and writes a
 * decrypted copy.
 */
public class EncryptedDocument {

	int type = 0;

	org.apache.poi.poifs.filesystem.DirectoryNode root = null;

	org.apache.poi.poifs.crypt.EncryptionInfo encryptionInfo = null;

	String filePath = "";

	String decryptedPath = "";

	public boolean verifyPassword(String password) {
		boolean valid = false;
		// Returns false unless open found an encrypted package or an encrypted Word document. Any
		// exception also yields false.
		if( encryptionInfo != null ) {
			try {
				valid = org.apache.poi.poifs.crypt.Decryptor.getInstance(encryptionInfo).verifyPassword(password);
			} catch( Exception e ) {
				e.printStackTrace();
			}
		} else if( isEncryptedWord() ) {
			// a Word document reads only with the right password
			org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword(password);
			try {
				new org.apache.poi.hwpf.HWPFDocument(root);
				valid = true;
			} catch( Exception e ) {
				e.printStackTrace();
			} finally {
				org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword(null);
			}
		}
		return valid;
	}

	/**
	 * True when open found a Word document whose file information block marks it encrypted.
	 */
	public boolean isEncryptedWord() {
		if( type != 1 ) {
			return false;
		}
		InputStream in = null;
		try {
			in = root.createDocumentInputStream("WordDocument");
			byte[] fib = new byte[12];
			// fEncrypted is bit 8 of the flags at offset 10
			return in.read(fib) == fib.length && (org.apache.poi.util.LittleEndian.getUShort(fib, 10) & 0x0100) != 0;
		} catch( IOException e ) {
			e.printStackTrace();
			return false;
		} finally {
			if( in != null ) {
				try {
					in.close();
				} catch( IOException e ) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the decrypted package below the given folder.
	 * @return the path of the written file, "" on failure, or null when
	 * the document is not encrypted
	 */
	public String decryptTo(String cacheDir) {
		String result = null;
		File output = null;
		if( encryptionInfo != null ) {
			// The name is the MD5 of folder plus source path, so the same source always maps to
			// the same file.
			String dir = cacheDir + File.separator + "zip" + File.separator;
			String name = md5(dir + filePath);
			File target = new File(dir, name);
			if( ! target.getParentFile().exists()) {
				target.getParentFile().mkdirs();
			}
			InputStream in = null;
			OutputStream out = null;
			try {
				target.createNewFile();
				in = org.apache.poi.poifs.crypt.Decryptor.getInstance(encryptionInfo).getDataStream(root);
				out = new FileOutputStream(target);
				byte[] buffer = new byte[1024];
				while( true ) {
					int read = in.read(buffer);
					// read returns -1 at end of stream; 0 also ends the copy.
					if( read <= 0 ) {
						break;
					}
					out.write(buffer, 0, read);
				}
				decryptedPath = target.getAbsolutePath();
				output = target;
			} catch( Exception e ) {
				e.printStackTrace();
			} finally {
				if( out != null ) {
					try {
						out.close();
					} catch( IOException e ) {
						e.printStackTrace();
					}
				}
				if( in != null ) {
					try {
						in.close();
					} catch( IOException e ) {
						e.printStackTrace();
					}
				}
			}
			// output is set only after the full copy, so any exception gives "".
			result = output != null ? output.getAbsolutePath() : "";
		}
		return result;
	}

	/**
	 * @return 1 for a Word document, 2 for an encrypted package, 3 for any
	 * other OLE2 file and -1 if the file is missing or unreadable
	 */
	public int open(File file) {
		int result = -1;
		if( file.exists()) {
			filePath = file.getAbsolutePath();
			org.apache.poi.poifs.filesystem.POIFSFileSystem fileSystem;
			try {
				fileSystem = new org.apache.poi.poifs.filesystem.POIFSFileSystem(new FileInputStream(file));
			} catch( Exception e ) {
				// An unreadable file returns -1 and leaves the fields unchanged.
				return result;
			}
			org.apache.poi.poifs.filesystem.DirectoryNode directory = fileSystem.getRoot();
			if( directory.hasEntry("WordDocument")) {
				result = 1;
			} else if( directory.hasEntry("EncryptionInfo") && directory.hasEntry("EncryptedPackage")) {
				try {
					encryptionInfo = new org.apache.poi.poifs.crypt.EncryptionInfo(directory);
					// If EncryptionInfo fails to parse, the result stays -1, yet root and type are
					// still set.
					result = 2;
				} catch( IOException e ) {
					e.printStackTrace();
				}
			} else {
				result = 3;
			}
			root = directory;
			type = result;
		}
		return result;
	}

	/**
	 * Returns null for null input or when the digest cannot be computed.
	 */
	static String md5(String text) {
		String hash = null;
		if( text != null ) {
			try {
				byte[] bytes = text.getBytes();
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(bytes);
				hash = toHex(digest.digest());
			} catch( Exception e ) {
			}
		}
		return hash;
	}

	static String toHex(byte[] bytes) {
		String hex;
		if( bytes != null && bytes.length > 0 ) {
			StringBuffer buffer = new StringBuffer(bytes.length * 2);
			for( int i = 0; i < bytes.length; i++ ) {
				// Pads to two hex digits per byte: 0x0a becomes "0a", so 16 bytes give 32
				// characters.
				if( (bytes[i] & 0xff) < 16 ) {
					buffer.append("0");
				}
				buffer.append(Long.toString(bytes[i] & 0xff, 16));
			}
			hex = buffer.toString();
		} else {
			hex = null;
		}
		return hex;
	}
}
