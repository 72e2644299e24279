/*
 * Anything that can open an InputStream, failing with a zip format error or a missing file.
 */
package com.tencent.archiver.entry;

import com.tencent.archiver.zip.ZipFormatException;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface InputStreamSource {
	public InputStream getInputStream() throws ZipFormatException, FileNotFoundException;
}
