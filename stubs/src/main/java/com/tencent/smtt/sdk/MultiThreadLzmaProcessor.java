// Stands in for the browser engine SDK's unpacker of the engine library: the packed parts in the
// given folder go through the app's LzmaHelper (whose decoder opens none), and the checksums are
// those of the engine folder's files.
package com.tencent.smtt.sdk;

import android.content.Context;

import com.tencent.common.utils.ByteUtils;
import com.tencent.tbs.sdk.extension.partner.lzma.LzmaHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MultiThreadLzmaProcessor {
    private static final String SO_NAME = "libmttwebview.so";
    private static final String MD5_FILE = "md5info.conf";
    private static final String PART_PREFIX = "libmttwebview_lzma_";
    private static final long SPACE_NEEDED = 50L * 1024 * 1024;

    private static MultiThreadLzmaProcessor sInstance = null;

    private File mShareDir = null;

    public static synchronized MultiThreadLzmaProcessor getInstance() {
        if (sInstance == null) {
            sInstance = new MultiThreadLzmaProcessor();
        }
        return sInstance;
    }

    public void init(Context context) {
        mShareDir = TbsInstaller.getInstance().getTbsCoreShareDir(context);
    }

    /**
     * The checksum that the engine's md5 file names for the library, or null without that file.
     */
    public String getOriginMd5() {
        if (mShareDir == null) {
            return null;
        }
        File conf = new File(mShareDir, MD5_FILE);
        if (!conf.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(conf));
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The checksum of the unpacked library, or null while it is not there.
     */
    public String getMD5(Context context) {
        File so = soFile(context);
        if (so == null || !so.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(so);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return ByteUtils.byteToHexString(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public boolean checkSpaceEnough() {
        return mShareDir != null && mShareDir.getUsableSpace() >= SPACE_NEEDED;
    }

    /**
     * Unpacks each packed part in partsDir into outDir (the engine folder when null); the first
     * failing part's code, -1 when there is no part, 0 when all unpacked.
     */
    public int unLzmaMultiThreadAsync(Context context, String partsDir, Object listener, String outDir) {
        File[] parts = partsDir == null ? null : new File(partsDir).listFiles();
        String dest = outDir != null ? outDir : TbsInstaller.getInstance().getTbsCoreShareDir(context).getAbsolutePath();
        int found = 0;
        if (parts != null) {
            for (File part : parts) {
                if (!part.getName().startsWith(PART_PREFIX)) {
                    continue;
                }
                found++;
                int result = LzmaHelper.extract(part, dest, 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        return found == 0 ? -1 : 0;
    }

    public void deleteSo(Context context) {
        File so = soFile(context);
        if (so != null) {
            so.delete();
        }
    }

    private File soFile(Context context) {
        File dir = TbsInstaller.getInstance().getTbsCoreShareDir(context);
        return dir == null ? null : new File(dir, SO_NAME);
    }
}
