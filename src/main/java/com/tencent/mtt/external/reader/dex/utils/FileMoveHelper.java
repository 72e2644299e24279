/*
 * Moves a file, creating the destination's parent folders first; when a rename fails, it copies
 * the file and then deletes the source.
 */
package com.tencent.mtt.external.reader.dex.utils;

import com.tencent.common.utils.FileUtils;

import java.io.File;

/**
 * Moves a file: a rename where both paths are on one volume, else a copy and delete.
 */
public class FileMoveHelper {

	public static boolean moveFile(String srcPath, String dstPath) {
		File src = new File(srcPath);
		File dst = new File(dstPath);
		if (dst.getParentFile() != null) {
			// Missing parent folders are created, so neither the rename nor the copy fails for
			// lack of them.
			dst.getParentFile().mkdirs();
		}
		if (src.renameTo(dst)) {
			return true;
		}
		if (FileUtils.copyFile(srcPath, dstPath)) {
			// After a good copy the result is whether the source could be deleted, so false can
			// leave both files in place.
			return src.delete();
		}
		return false;
	}
}
