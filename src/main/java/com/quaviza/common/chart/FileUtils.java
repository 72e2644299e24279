/*
 * File helpers for deleting a directory tree, taking the base name of a path, and moving a
 * repacked archive over its source. repackZip never touches the source unless the repacked file
 * exists, is non-empty and replace is set.
 */
package com.quaviza.common.chart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	/**
	 * Deletes a file, or a directory with everything below it.
	 */
	public static boolean deleteRecursive(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// The results of the child deletions are ignored. If any child remains, the
					// delete of this directory below fails and returns false.
					deleteRecursive(child);
				}
			}
		}
		return file.delete();
	}

	/**
	 * The file name without directory and extension: "/a/b/book.xlsx" gives "book".
	 */
	public static String getBaseName(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a leading-dot name such as ".profile" whole. "archive.tar.gz" gives
		// "archive.tar".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * Puts the repacked file in place of the source when replace is set; otherwise the repacked
	 * file stays where it was written. The source is replaced by renaming a copy made beside it, so
	 * a reader still holding the old file keeps reading the old content.
	 */
	public static boolean repackZip(String sourcePath, String repackedPath, boolean replace) throws IOException {
		File repacked = new File(repackedPath);
		// A missing or zero-length repacked file returns false, and the source is left untouched.
		if (!repacked.exists() || repacked.length() == 0) {
			return false;
		}
		if (!replace) {
			return true;
		}
		File source = new File(sourcePath);
		// The temporary copy is written beside the source as "<name>.tmp", so the rename stays in
		// the same directory.
		File temp = new File(source.getParentFile(), source.getName() + ".tmp");
		InputStream in = new FileInputStream(repacked);
		OutputStream out = new FileOutputStream(temp);
		try {
			byte[] buffer = new byte[16 * 1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
		// If the rename fails, the temporary copy is deleted and false is returned; the source and
		// the repacked file both stay.
		if (!temp.renameTo(source)) {
			temp.delete();
			return false;
		}
		// The repacked file is removed only after the source has been replaced.
		repacked.delete();
		return true;
	}
}
