/*
 * Zip entries are looked up by inner path in a static cache that holds one EntryHeader list per
 * archive path. zip4j builds each list from the central directory on first use, and closeArchive
 * drops it. A directory is either a real directory header or implied by deeper names.
 * getInputStream finds the data after the local header and stacks ArchiveSource, ZipEntryStream
 * and a Decompressor behind a plain InputStream.
 */
package com.tencent.archiver.zip;

import com.tencent.archiver.entry.ArchiveEntry;
import com.tencent.archiver.entry.FileEntry;
import com.tencent.archiver.entry.NestedEntry;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * An entry of a zip archive on disk. The archive's central directory is read once and kept until
 * closeArchive; entry data is read through ZipEntryStream (decryption) and a Decompressor.
 */
public class ZipEntry extends NestedEntry {
	/**
	 * Flag bits of getFlags: 8 a directory, 1 encrypted (for the archive: any entry encrypted).
	 */
	public static final int FLAG_ENCRYPTED = 1;
	public static final int FLAG_DIRECTORY = 8;

	/**
	 * Keyed by archive path and shared by every ZipEntry of that archive until closeArchive
	 * removes it.
	 */
	private static final HashMap archives = new HashMap();
	/**
	 * Null until setPassword is called. getInputStream copies it into the header, and the
	 * decryptors reject a null one.
	 */
	private char[] password = null;

	public ZipEntry(ArchiveEntry archive, String innerPath) {
		super(archive, innerPath);
	}

	public void setPassword(char[] password) {
		this.password = password;
	}

	private static File archiveFile(ArchiveEntry archive) {
		return (archive instanceof FileEntry) ? new File(archive.getPath()) : null;
	}

	/**
	 * The headers of every entry of the archive, in central directory order; empty when the
	 * archive is not a zip file on disk.
	 */
	private static synchronized List headersOf(ArchiveEntry archive) {
		List r = (List) archives.get(archive.getPath());
		// A missing, non-file or unreadable archive is also cached, as an empty list, so it is not
		// read again until closeArchive.
		if (r == null) {
			r = new ArrayList();
			File file = archiveFile(archive);
			if (file != null && file.isFile()) {
				try {
					ZipFile zip = new ZipFile(file);
					for (FileHeader fh : zip.getFileHeaders()) {
						r.add(toEntryHeader(fh));
					}
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			archives.put(archive.getPath(), r);
		}
		return r;
	}

	private static EntryHeader toEntryHeader(FileHeader fh) {
		EntryHeader h = new EntryHeader();
		h.name = fh.getFileName();
		h.directory = fh.isDirectory();
		h.dataOffset = fh.getOffsetLocalHeader();
		h.compressedSize = fh.getCompressedSize();
		// Capped at Integer.MAX_VALUE. size() reports this capped value, while entryInfo keeps the
		// full size.
		h.sizeLimit = (int) Math.min(fh.getUncompressedSize(), Integer.MAX_VALUE);
		h.compressionMethod = fh.getCompressionMethod().getCode();
		h.crc = fh.getCrc();
		h.modTime = fh.getLastModifiedTime();
		if (fh.isEncrypted()) {
			// AES needs both the AES method and an AES record; any other encrypted entry is
			// handled as ZipCrypto.
			if (fh.getEncryptionMethod() == EncryptionMethod.AES && fh.getAesExtraDataRecord() != null) {
				h.splitIndex = 2;
				h.aesRecord = fh.getAesExtraDataRecord();
				// For these entries the header's method is the AES marker, so the real method
				// comes from the AES record.
				h.compressionMethod = h.aesRecord.getCompressionMethod().getCode();
				h.entryInfo.setDiskStart(h.aesRecord.getAesKeyStrength().getRawCode());
			} else {
				h.splitIndex = 1;
			}
		}
		h.entryInfo.setSize(fh.getUncompressedSize());
		h.entryInfo.setPath(h.name);
		return h;
	}

	private static String trimSlash(String name) {
		return name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
	}

	/**
	 * Walks the whole header list on each call, comparing paths without a trailing slash, so "dir"
	 * finds the header "dir/". Returns null for an implied directory.
	 */
	private EntryHeader header() {
		List headers = headersOf(parent);
		for (int i = 0; i < headers.size(); i++) {
			EntryHeader h = (EntryHeader) headers.get(i);
			if (trimSlash(h.name).equals(trimSlash(innerPath))) {
				return h;
			}
		}
		return null;
	}

	/**
	 * The entries directly under the directory dir ("" for the archive's top); directories that
	 * only show in the paths of their entries are listed too.
	 */
	private static List childrenOf(ArchiveEntry archive, String dir) {
		List r = new ArrayList();
		List names = new ArrayList();
		String prefix = dir.length() == 0 ? "" : trimSlash(dir) + "/";
		List headers = headersOf(archive);
		for (int i = 0; i < headers.size(); i++) {
			String name = ((EntryHeader) headers.get(i)).name;
			if (!name.startsWith(prefix) || name.length() == prefix.length()) {
				continue;
			}
			String rest = name.substring(prefix.length());
			int slash = rest.indexOf('/');
			String child = prefix + (slash < 0 ? rest : rest.substring(0, slash));
			// Makes one entry per child even when many headers share its first segment. Children
			// keep their full inner path; for example, dir "a" and header "a/b/c.txt" give "a/b".
			if (!names.contains(child)) {
				names.add(child);
				r.add(new ZipEntry(archive, child));
			}
		}
		return r;
	}

	public static List listEntries(ArchiveEntry parent) {
		return childrenOf(parent, "");
	}

	/**
	 * For a ZipEntry, returns its directory and encrypted bits. Any other entry is taken as the
	 * archive and is marked encrypted if any of its headers is; it gives 0 when it is not a zip on
	 * disk.
	 */
	public static int flagsOf(ArchiveEntry entry) {
		int r = 0;
		if (entry instanceof ZipEntry) {
			ZipEntry zipEntry = (ZipEntry) entry;
			EntryHeader h = zipEntry.header();
			if (zipEntry.isDirectory()) {
				r |= FLAG_DIRECTORY;
			}
			if (h != null && h.splitIndex != 0) {
				r |= FLAG_ENCRYPTED;
			}
		} else {
			List headers = headersOf(entry);
			for (int i = 0; i < headers.size(); i++) {
				if (((EntryHeader) headers.get(i)).splitIndex != 0) {
					r |= FLAG_ENCRYPTED;
				}
			}
		}
		return r;
	}

	/**
	 * Later lookups read the central directory again, including lookups by ZipEntry objects made
	 * before this call.
	 */
	public static synchronized void closeArchive(ArchiveEntry archive) {
		archives.remove(archive.getPath());
	}

	@Override
	protected List listChildren() {
		return isDirectory() ? childrenOf(parent, innerPath) : Collections.emptyList();
	}

	@Override
	public boolean exists() {
		return header() != null || isDirectory();
	}

	@Override
	public boolean isDirectory() {
		EntryHeader h = header();
		if (h != null) {
			return h.directory;
		}
		// Without its own header, "a" is a directory when some name starts with "a/", such as
		// "a/b.txt".
		String prefix = trimSlash(innerPath) + "/";
		List headers = headersOf(parent);
		for (int i = 0; i < headers.size(); i++) {
			if (((EntryHeader) headers.get(i)).name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public long size() {
		EntryHeader h = header();
		return (h == null || h.directory) ? 0 : h.sizeLimit;
	}

	@Override
	public InputStream getInputStream() throws ZipFormatException, FileNotFoundException {
		File file = archiveFile(parent);
		EntryHeader h = header();
		if (file == null || h == null || h.directory) {
			throw new FileNotFoundException(getPath());
		}
		if (!Decompressor.isSupported(h)) {
			throw new ZipFormatException("Unsupported method of compression");
		}
		// The cached header is shared, so a later getInputStream on another ZipEntry with the same
		// path replaces this password.
		h.password = password;
		ArchiveSource source = null;
		try {
			// The local header has its own name and extra lengths before the data.
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			byte[] lengths = new byte[4];
			try {
				// Offset 26 of a local file header holds the name length and the extra field
				// length, as two little-endian 16-bit values.
				raf.seek(h.dataOffset + 26);
				raf.readFully(lengths);
			} finally {
				raf.close();
			}
			// Data follows the 30-byte fixed part and both variable fields: dataOffset 100, name
			// length 9 and extra length 0 give 139. The local extra length can differ from the
			// central one, which is why it is read here.
			long start = h.dataOffset + 30 + ((lengths[0] & 0xFF) | (lengths[1] & 0xFF) << 8)
					+ ((lengths[2] & 0xFF) | (lengths[3] & 0xFF) << 8);
			source = new ArchiveSource(file, start);
			// Closing the returned stream closes the decompressor. The source is closed here only
			// when building the stream fails.
			final Decompressor decompressor = Decompressor.create(new ZipEntryStream(source, h), h);
			return new InputStream() {
				@Override
				public int read() throws IOException {
					// Goes through the array read. The 0xFF mask keeps bytes 128 to 255 from
					// reading as negative or as end of stream.
					byte[] b = new byte[1];
					return read(b, 0, 1) == 1 ? b[0] & 0xFF : -1;
				}

				@Override
				public int read(byte[] b, int off, int len) throws IOException {
					return decompressor.read(b, off, len);
				}

				@Override
				public long skip(long n) throws IOException {
					return decompressor.skip(n);
				}

				@Override
				public void close() throws IOException {
					decompressor.close();
				}
			};
		} catch (ZipFormatException e) {
			closeQuietly(source);
			throw e;
		} catch (IOException e) {
			closeQuietly(source);
			// Other I/O errors, such as a file too short for the local header, come out as
			// ZipFormatException with the same message.
			throw new ZipFormatException(e.getMessage());
		}
	}

	private static void closeQuietly(ArchiveSource source) {
		if (source != null) {
			try {
				source.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
