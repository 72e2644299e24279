/*
 * Presents zip archives as folders. listEntries reads each entry's raw name, size and time, and
 * buildItems turns them into rows for one inner folder, merging deeper paths into folder rows.
 * getEntrySize and extractFile resolve the inner path with entryName, then match the entry and
 * everything under it. Extraction writes under a per-archive folder in the system temporary
 * directory, and RarUtil shares these package helpers.
 */
package com.tencent.FileManager.utils;

import com.tencent.FileManager.FileItem;
import com.tencent.FileManager.FileUtil;
import com.tencent.FileManager.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip archives opened as folders. Entries are named by their path inside the archive, or by the
 * archive path followed by "/" and that path.
 */
public class ZipUtils {

	/**
	 * Rows for the direct children of filterPath ("" is the archive root), filled like the rows
	 * of a real folder: length is -1 for a folder, childCount the child count of a folder, -1 for a
	 * file or -2 for an archive.
	 */
	public static List listEntries(String archivePath, String filterPath, boolean showHidden) {
		List names = new ArrayList();
		List sizes = new ArrayList();
		List times = new ArrayList();
		ZipFile zip = null;
		try {
			zip = new ZipFile(archivePath);
			Enumeration entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				names.add(entry.getName());
				// -1 marks a directory. buildItems shows any negative size as a folder, including
				// the -1 that ZipEntry.getSize gives for an unknown size.
				sizes.add(Long.valueOf(entry.isDirectory() ? -1 : entry.getSize()));
				times.add(Long.valueOf(entry.getTime()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(zip);
		}
		return buildItems(names, sizes, times, filterPath, showHidden);
	}

	/**
	 * The unpacked length of an entry, the sum of its files for a folder, or 0 when not found.
	 */
	public static long getEntrySize(String archivePath, String entryPath) {
		String name = entryName(archivePath, entryPath);
		long size = 0;
		ZipFile zip = null;
		try {
			zip = new ZipFile(archivePath);
			Enumeration entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String n = trimSlash(entry.getName());
				// Only file entries at or under the name count, so "a" sums "a/x" and "a/y/z" but
				// not "ab". Math.max keeps an unknown size (-1) from lowering the total.
				if (!entry.isDirectory() && (n.equals(name) || n.startsWith(name + "/"))) {
					size += Math.max(entry.getSize(), 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(zip);
		}
		return size;
	}

	/**
	 * Unpacks an entry (a folder with everything under it) into the temporary folder and returns
	 * the unpacked path, or null when it fails.
	 */
	public static String extractFile(String archivePath, String entryPath) {
		String name = entryName(archivePath, entryPath);
		File target = extractTarget(archivePath, name);
		ZipFile zip = null;
		try {
			// The trailing separator stops a sibling such as x.zip.unpacked2 from passing the
			// prefix check below.
			String root = unpackFolder(archivePath).getCanonicalPath() + File.separator;
			zip = new ZipFile(archivePath);
			Enumeration entries = zip.entries();
			boolean found = false;
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String n = trimSlash(entry.getName());
				if (!n.equals(name) && !n.startsWith(name + "/")) {
					continue;
				}
				found = true;
				// The remainder after the name goes under the target. For name "a", entry
				// "a/b/c.txt" becomes target/b/c.txt, and entry "a" itself becomes the target.
				File out = new File(target, n.substring(name.length()));
				// Entries whose canonical path leaves the unpack folder, for example through "..",
				// are skipped but still count as found.
				if (!out.getCanonicalPath().startsWith(root)) {
					continue;
				}
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					InputStream in = zip.getInputStream(entry);
					try {
						copy(in, out);
					} finally {
						in.close();
					}
				}
			}
			return found ? target.getAbsolutePath() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(zip);
		}
	}

	/**
	 * Accepts either an inner path or the archive path plus "/" and an inner path.
	 * "/sd/x.zip/dir/a.txt" with archive "/sd/x.zip" gives "dir/a.txt". Only entryPath has
	 * backslashes turned into slashes before the prefix test.
	 */
	static String entryName(String archivePath, String entryPath) {
		String name = entryPath.replace('\\', '/');
		if (name.startsWith(archivePath + "/")) {
			name = name.substring(archivePath.length() + 1);
		}
		return trimSlash(name);
	}

	/**
	 * Turns backslashes into slashes and strips every leading and trailing slash. "/a/b//" becomes
	 * "a/b", and "/" becomes "".
	 */
	static String trimSlash(String name) {
		name = name.replace('\\', '/');
		while (name.endsWith("/")) {
			name = name.substring(0, name.length() - 1);
		}
		while (name.startsWith("/")) {
			name = name.substring(1);
		}
		return name;
	}

	/**
	 * Only the archive's file name counts, so /sd/a/x.zip and /sd/b/x.zip both map to
	 * tmpdir/x.zip.unpacked.
	 */
	static File unpackFolder(String archivePath) {
		return new File(System.getProperty("java.io.tmpdir"), new File(archivePath).getName() + ".unpacked");
	}

	static File extractTarget(String archivePath, String name) {
		File target = new File(unpackFolder(archivePath), name);
		File parent = target.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		return target;
	}

	/**
	 * Copies in 8 KB chunks until end of stream. The output is always closed; the input is left to
	 * the caller.
	 */
	static void copy(InputStream in, File out) throws java.io.IOException {
		out.getParentFile().mkdirs();
		OutputStream os = new FileOutputStream(out);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		} finally {
			os.close();
		}
	}

	/**
	 * Turns the archive's entry names (with sizes, -1 for a folder, and times) into rows for the
	 * children of filterPath. Folders named only through the paths of their files are listed too.
	 */
	static List buildItems(List names, List sizes, List times, String filterPath, boolean showHidden) {
		String prefix = trimSlash(filterPath);
		if (prefix.length() > 0) {
			prefix = prefix + "/";
		}
		// Insertion order keeps rows in the order each child first appears, and the key gives one
		// row per child. The first name seen for a child fixes its time, kind and length.
		Map items = new LinkedHashMap();
		for (int i = 0; i < names.size(); i++) {
			String name = trimSlash((String) names.get(i));
			// The folder's own entry, trimmed to "dir", fails the prefix test. The length test
			// drops an empty name at the root.
			if (!name.startsWith(prefix) || name.length() == prefix.length()) {
				continue;
			}
			String rest = name.substring(prefix.length());
			int slash = rest.indexOf('/');
			String child = slash < 0 ? rest : rest.substring(0, slash);
			if (!showHidden && child.startsWith(".")) {
				continue;
			}
			// A child is a folder when more path follows it or its size is negative.
			boolean folder = slash >= 0 || ((Long) sizes.get(i)).longValue() < 0;
			FileItem fi = (FileItem) items.get(child);
			if (fi == null) {
				fi = new FileItem();
				fi.label = child;
				fi.lastModified = ((Long) times.get(i)).longValue();
				if (folder) {
					fi.iconRes = R.drawable.folder_close;
					fi.childCount = 0;
					fi.length = -1;
				} else {
					fi.childCount = FileUtil.isCompressedFile(child) ? -2 : -1;
					fi.length = ((Long) sizes.get(i)).longValue();
				}
				items.put(child, fi);
			}
			// Adds 1 when rest has exactly one slash with text after it, meaning a direct child of
			// this row. At the root "a/b" counts for a but "a/b/c" does not, so a subfolder known
			// only from deeper paths is not counted.
			if (slash >= 0 && rest.indexOf('/', slash + 1) < 0 && slash < rest.length() - 1) {
				fi.childCount++;
			}
		}
		List result = new ArrayList(items.values());
		// unsortedIndex records each row's position in this archive order.
		for (int i = 0; i < result.size(); i++) {
			((FileItem) result.get(i)).unsortedIndex = i;
		}
		return result;
	}

	private static void closeQuietly(ZipFile zip) {
		if (zip != null) {
			try {
				zip.close();
			} catch (Exception e) {
			}
		}
	}
}
