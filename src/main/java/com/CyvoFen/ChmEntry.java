/*
 * Pairs a path inside a CHM with the ChmFile that listed it and passes reads on to that ChmFile.
 * The static helper writes bytes to disk and reports failure as false rather than throwing.
 */
package com.CyvoFen;

import org.apache.tika.exception.TikaException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChmEntry {

    public String mPath;
    private final ChmFile chmFile;

    ChmEntry(ChmFile chmFile, String path) {
        this.chmFile = chmFile;
        this.mPath = path;
    }

    /**
     * Returns the content of entryPath in the CHM at chmPath, or null when it holds no such entry.
     */
    public byte[] readContent(String chmPath, String entryPath) throws IOException, TikaException {
        return chmFile.read(chmPath, entryPath);
    }

    /**
     * Writes data to file, creating its folders. Returns false when it cannot be written.
     */
    public static boolean saveStrBufToFile(byte[] data, String file) {
        File target = new File(file);
        File parent = target.getParentFile();
        // Folders are made only when missing, and a failed mkdirs returns before any file is
        // opened; a bare file name has no parent and skips the check.
        if ((parent != null) && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }

        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
