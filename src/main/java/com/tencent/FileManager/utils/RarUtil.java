/*
 * Mirrors ZipUtils for rar files and reuses its package helpers for entry names, listing rows and
 * the unpack folder. Each method opens the archive, walks all file headers and closes the archive
 * in a finally block. Size and extraction match an entry and everything below it by trimmed path.
 */
package com.tencent.FileManager.utils;

import com.github.junrar.Archive;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Rar archives opened as folders, read through junrar; entries are named as in {@link ZipUtils}.
 */
public class RarUtil {

	/**
	 * A read error is printed, and the headers read before it are still listed. An unreadable
	 * archive gives an empty list.
	 */
	public static List listEntries(String archivePath, String filterPath, boolean showHidden) {
		List names = new ArrayList();
		List sizes = new ArrayList();
		List times = new ArrayList();
		Archive archive = null;
		try {
			archive = new Archive(new File(archivePath));
			for (FileHeader header : archive.getFileHeaders()) {
				names.add(header.getFileName());
				// -1 marks a directory for buildItems, which shows any negative size as a folder.
				sizes.add(Long.valueOf(header.isDirectory() ? -1 : header.getFullUnpackSize()));
				// A header without a modification time gets 0.
				times.add(Long.valueOf(header.getMTime() == null ? 0 : header.getMTime().getTime()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(archive);
		}
		return ZipUtils.buildItems(names, sizes, times, filterPath, showHidden);
	}

	public static long getEntrySize(String archivePath, String entryPath) {
		String name = ZipUtils.entryName(archivePath, entryPath);
		long size = 0;
		Archive archive = null;
		try {
			archive = new Archive(new File(archivePath));
			for (FileHeader header : archive.getFileHeaders()) {
				String n = ZipUtils.trimSlash(header.getFileName());
				// Matches the entry or anything under it, so a folder sums its files. Name "a"
				// matches "a/b.txt" but not "ab.txt".
				if (!header.isDirectory() && (n.equals(name) || n.startsWith(name + "/"))) {
					size += header.getFullUnpackSize();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(archive);
		}
		return size;
	}

	public static String extractFile(String archivePath, String entryPath) {
		String name = ZipUtils.entryName(archivePath, entryPath);
		File target = ZipUtils.extractTarget(archivePath, name);
		Archive archive = null;
		try {
			// Canonical unpack folder; every written path is checked against it.
			String base = ZipUtils.unpackFolder(archivePath).getCanonicalPath();
			archive = new Archive(new File(archivePath));
			boolean found = false;
			for (FileHeader header : archive.getFileHeaders()) {
				String n = ZipUtils.trimSlash(header.getFileName());
				if (!n.equals(name) && !n.startsWith(name + "/")) {
					continue;
				}
				found = true;
				// Keeps the path below the entry, so "a/b/c.txt" extracted as "a" goes to
				// target/b/c.txt.
				File out = new File(target, n.substring(name.length()));
				String outPath = out.getCanonicalPath();
				// Headers that resolve outside the unpack folder are skipped but still count as
				// found.
				if (!outPath.equals(base) && !outPath.startsWith(base + File.separator)) {
					continue;
				}
				if (header.isDirectory()) {
					out.mkdirs();
				} else {
					out.getParentFile().mkdirs();
					OutputStream os = new FileOutputStream(out);
					try {
						archive.extractFile(header, os);
					} finally {
						os.close();
					}
				}
			}
			return found ? target.getAbsolutePath() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(archive);
		}
	}

	private static void closeQuietly(Archive archive) {
		if (archive != null) {
			try {
				archive.close();
			} catch (Exception e) {
			}
		}
	}
}
