/*
 * Opens a zip file, indexes its entries by name, and serves their contents as streams or extracts
 * them to disk; it can also write a file or directory tree into a new zip. open must run before
 * extractTo, getEntry or the stream getters, since they read the zipFile and the entries map it
 * fills. close releases the file but leaves the name index in place. Failures while opening become
 * ServiceException codes, while close, compress and the stream getters print and swallow their I/O
 * errors.
 */
package com.quaviza.xlsx.archive;

import com.IxraNia.SheetListener;
import com.quaviza.sheet.ErrorCodes;
import com.quaviza.sheet.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipArchive {

    private ZipFile zipFile = null;
    /**
     * Keyed by the full entry name as stored in the archive, e.g. "dir/file.xml". It is filled by
     * open and consulted by getEntry.
     */
    HashMap<String, ZipEntry> entries = new HashMap<String, ZipEntry>();
    private SheetListener xlsxReader = null;

    public void open(String filePath) throws ServiceException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new ServiceException(ErrorCodes.CODE_90011, "file not exist");
        }

        try {
            zipFile = new ZipFile(file);

            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = (ZipEntry) entries.nextElement();
                this.entries.put(entry.getName(), entry);
            }
        } catch (ZipException e) {
            // A malformed archive maps to CODE_90012 and any other read failure to CODE_90021.
            // ZipException must be caught first because it is a subclass of IOException.
            throw new ServiceException(ErrorCodes.CODE_90012, "unzip failed!");
        } catch (IOException e) {
            throw new ServiceException(ErrorCodes.CODE_90021, "unzip failed!");
        }
    }

    public void close() {
        if (zipFile != null) {
            try {
                zipFile.close();
                zipFile = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean extractTo(String targetDir) throws IOException {
        boolean ret = false;
        // Returns false only when no archive is open. Once one is open it returns true, even if
        // some entries were skipped.
        if (zipFile == null) {
            ret = false;
        } else {
            // The trailing separator keeps a sibling such as "/out2" from passing the prefix check
            // for the target "/out".
            String targetPath = new File(targetDir).getCanonicalPath() + File.separator;
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                // Names ending in "/" are directory entries. Directories are instead created on
                // demand from file paths below, so empty directories are not reproduced.
                if (name == null || name.isEmpty() || name.endsWith("/"))
                    continue;
                String extFileName = targetDir + "/" + name;
                // For the target "/out" and the entry "../x", the canonical path is "/x". That
                // path fails the check below, so the entry is skipped.
                File file = new File(extFileName);
                // skip entries that would end up outside the target directory
                if (!file.getCanonicalPath().startsWith(targetPath))
                    continue;
                // Parents are created before the output stream is opened, because FileOutputStream
                // fails when the directory is missing.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                int len = 0;
                FileOutputStream fos = new FileOutputStream(file);
                InputStream ins = zipFile.getInputStream(entry);
                byte[] buffer = new byte[4096];
                while ((len = ins.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
                ins.close();
            }
            ret = true;
        }
        return ret;
    }

    public void compress(String sourceFile, String zipPath) {
        try {
            File file = new File(sourceFile);
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                zipFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(zipPath);
            ZipOutputStream zipOut = new ZipOutputStream(fos);

            // A directory's own name is dropped, so its children sit at the zip root with relative
            // paths: dir/a/b.txt becomes a/b.txt. A single file is stored under its bare name.
            addToZip(zipOut, file, file.isDirectory() ? "" : file.getName());
            zipOut.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addToZip(ZipOutputStream zipOut, File fileToZip, String parentDir) throws IOException {
        if (fileToZip.isDirectory()) {
            File[] children = fileToZip.listFiles();
            // parentDir becomes a prefix ending in "/", or stays empty at the root. Each child's
            // entry name is that prefix plus the child's own name.
            parentDir = (parentDir != null && !parentDir.isEmpty()) ? parentDir + "/" : "";
            for (int i = 0; i < children.length; i++) {
                addToZip(zipOut, children[i], (parentDir) + (children[i].getName()));
            }
            return;
        }

        FileInputStream fis = new FileInputStream(fileToZip);
        // For a file, parentDir is the whole entry name, not a folder. An empty directory adds no
        // entry at all.
        ZipEntry zipEntry = new ZipEntry(parentDir);
        // putNextEntry closes any entry still open, so no closeEntry call is needed between files.
        zipOut.putNextEntry(zipEntry);
        byte[] bytes = new byte[1024];
        int length;
        while ((length = fis.read(bytes)) > 0) {
            zipOut.write(bytes, 0, length);
        }
        fis.close();
    }

    public ZipEntry getEntry(String filePath) {
        ZipEntry value = null;
        // Returns null for any name that open did not index.
        if (entries.containsKey(filePath)) {
            value = entries.get(filePath);
        }
        return value;
    }

    public InputStream getInputStreamByName(String filePath) {
        InputStream in = null;
        try {
            ZipEntry entry = getEntry(filePath);
            if (entry != null) {
                in = zipFile.getInputStream(entry);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    public InputStream getInputStream(ZipEntry fileEntry) {
        InputStream in = null;
        try {
            in = zipFile.getInputStream(fileEntry);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

}
