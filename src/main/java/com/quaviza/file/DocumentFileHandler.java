/*
 * Opens an OLE2 compound file with Apache POI, sorts it into a PowerPoint stream, an encrypted
 * package or something else, and for the encrypted case checks a password and writes the decrypted
 * stream to a temp file. detectFormat must run first: it stores the source path, root directory
 * and EncryptionInfo that verifyPassword and extractZipEntry use. extractZipEntry records the file
 * it wrote, and destroy closes the POI filesystem and starts a TempFileCleaner thread that deletes
 * that file and clears the path.
 */
package com.quaviza.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class DocumentFileHandler {
    /**
     * Holds the last detectFormat result once a file has been opened.
     */
    int fileType = 0;    //0- 1-PPT 2-Encrypt 3-UnknownDoc
    DirectoryNode poifsFileSystem = null;
    /**
     * Set only when both encryption streams exist and EncryptionInfo parsed them.
     */
    EncryptionInfo decryptor = null;
    /**
     * extractedPath is the decrypted temp file; TempFileCleaner deletes it and resets it to empty.
     */
    String sourcePath = "", extractedPath = "";

    public void destroy(){
        decryptor = null;
        // Closing the POI filesystem releases the source file.
        if(poifsFileSystem != null) {
            try {
                poifsFileSystem.getFileSystem().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        poifsFileSystem = null;
        // Deletion runs on a new thread, so extractedPath can still be set briefly after destroy
        // returns.
        if(!TextUtils.isEmpty(extractedPath)) {
            Thread thread = new Thread(new TempFileCleaner(this));
            try {
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean verifyPassword(String pwd){
        boolean result = false;

        // Returns false when detectFormat found no encryption info or verification threw.
        if(decryptor != null) {
            try {
                result = Decryptor.getInstance(decryptor).verifyPassword(pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public String extractZipEntry(String storePath){
        String volumePath = null;

        // Returns null when no encryption info was found, an empty string when extraction fails,
        // otherwise the absolute path of the decrypted file.
        if(decryptor != null){
            String dirPath = storePath + File.separator + "zip" + File.separator;
            String fileName = dirPath + sourcePath;
            // The name is the MD5 hex of the zip directory joined with the source path, so the
            // same source in the same store always maps to one file.
            File outputFile = new File(dirPath, md5Hex(fileName));
            if( !outputFile.getParentFile().exists()) {
                outputFile.getParentFile().mkdirs();
            }

            InputStream is = null;
            OutputStream os = null;

            try {
                // An existing file is kept and then overwritten by the output stream.
                outputFile.createNewFile();
                is = Decryptor.getInstance(decryptor).getDataStream(poifsFileSystem);
                os = new FileOutputStream(outputFile);
                int len = 0;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns 0 or -1.
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }
                volumePath = outputFile.getAbsolutePath();
                // Remembered so destroy can delete the file.
                extractedPath = volumePath;
            } catch (Exception ex) {
                ex.printStackTrace();
                volumePath = "";
            } finally {
                if (null != os) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return volumePath;
    }

    public int detectFormat(File srcFile){
        // Result is -1 for a missing or unreadable file, 1 with a PowerPoint Document stream, 2
        // with both EncryptionInfo and EncryptedPackage, 3 otherwise; if EncryptionInfo fails to
        // parse, it stays -1 while the directory is still kept.
        int result = -1;

        if(srcFile.exists()) {
                sourcePath = srcFile.getAbsolutePath();

            POIFSFileSystem poiFs;
            DirectoryNode directory;
            try {
                poiFs = new POIFSFileSystem(srcFile);
            } catch (Exception e) {
                e.printStackTrace();
                // Leaves fileType and poifsFileSystem from any earlier call unchanged.
                return result;
            }

            directory = poiFs.getRoot();

            String pptEntry = "PowerPoint Document";
            String encInfo = "EncryptionInfo";
            String encPack = "EncryptedPackage";

            if (directory.hasEntry(pptEntry)) {
                result = 1;
            } else if (directory.hasEntry(encInfo) && directory.hasEntry(encPack)) {
                try {
                    decryptor = new EncryptionInfo(directory);
                    result = 2;
                } catch (java.io.IOException ie) {
                    ie.printStackTrace();
                }
            } else {
                result = 3;
            }
            poifsFileSystem = directory;
            fileType = result;
        }

        return result;
    }

    /**
     * Returns 32 lowercase hex digits of the MD5 of the string in the default charset, or null if
     * hashing throws.
     */
    static String md5Hex(String str) {
        byte[] digest = null;

        try {
            byte[] buffer = str.getBytes();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(buffer);
            digest = md5.digest();
            return toHex(digest);
        } catch (Exception e) {
        }
        return null;
    }

    static String toHex(byte input[]) {
        if (input == null || input.length <= 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer(input.length * 2);

        for (int i = 0; i < input.length; i++) {
            // Bytes below 16 get a leading zero so each byte is two digits: 0x0A becomes "0a".
            if ((input[i] & 0xFF) < 16) {
                sb.append("0");
            }
            sb.append(Long.toString(input[i] & 0xFF, 16));
        }

        return sb.toString();
    }

}
