/*
 * Reads the first eight bytes of a file and reports whether bytes 4 to 7 spell ftyp; an empty
 * path, a file shorter than eight bytes or any read error gives false.
 */
package com.tencent.ipai.browser.file.check;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells the files that hold a video although their name does not say so: an MP4 or 3GP stream
 * ("ftyp" box at the start) under another extension.
 */
public class SpecialFileChecker {

    public static boolean isSpecialFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        byte[] head = new byte[8];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // A single read may return fewer bytes than were asked for, and that case is treated
            // like a file shorter than eight bytes.
            if (in.read(head) < head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // Bytes 0 to 3 are not checked; only the box type is compared.
        return head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p';
    }
}
