// Stands in for the browser engine SDK's file helpers: checks, copies, unzips and deletes files
// with java.io.
package com.tencent.smtt.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {

    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    public static void ensureDirectory(File dir) throws IOException {
        if (dir.isDirectory()) {
            return;
        }
        if (dir.exists()) {
            dir.delete();
        }
        if (!dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
    }

    /**
     * Unzips the archive's files into dest, skipping those already there with the same size and
     * entries that name a parent folder.
     */
    public static boolean copyTbsFilesIfNeeded(File archive, File dest) throws IOException {
        ZipFile zip = new ZipFile(archive);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().contains("../")) {
                    continue;
                }
                File target = new File(dest, entry.getName());
                if (target.isFile() && target.length() == entry.getSize()) {
                    continue;
                }
                ensureDirectory(target.getParentFile());
                InputStream in = zip.getInputStream(entry);
                try {
                    write(in, target);
                } finally {
                    in.close();
                }
            }
            return true;
        } finally {
            zip.close();
        }
    }

    public static void copyFiles(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            write(in, to);
        } finally {
            in.close();
        }
    }

    private static void write(InputStream in, File to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void delete(File file) {
        delete(file, false);
    }

    /**
     * Deletes the file or the folder with all it holds; with keepRoot a folder is emptied and
     * kept.
     */
    public static void delete(File file, boolean keepRoot) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, false);
            }
        }
        if (!keepRoot || !file.isDirectory()) {
            file.delete();
        }
    }
}
