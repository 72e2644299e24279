/*
 * Unpacks an LZMA archive into a directory through LzmaDec and reports the result as an int: 0 on
 * success, -6 when the target directory had to be created but every later step passed, and another
 * negative code for the first step that failed.
 */
package com.tencent.tbs.sdk.extension.partner.lzma;

import android.util.Log;

import java.io.File;

public class LzmaHelper 
{
    private static final String TAG = "unlzma";
    private static final String LZMA_FILE_SUFFIX = "_lzma.so";
    private static final String KEY_UNZIP_EX_TEMP_PATH = "unzip_temp_path";


    /* 将文件解压到指定的目录，so路径与解压路径相同 */
    public static int extract(File srcFile,String extractPath,int offset){
        return extract(srcFile,extractPath,extractPath,offset);

    }
    /* 将文件解压到指定的目录 */
    public static int extract(File srcFile,String extractPath,String soPath,int offset)
    {
        int result = 0;
        Log.d(TAG, "LzmaHelper.extract srcFile＝" + srcFile);

        if (!srcFile.exists()) return -1;               /* 源文件不存在 */

        if (extractPath == null) return -2;              /* 参数错误 */

        File exact = new File(extractPath);
        if (!exact.exists()) {
            // Later failures return their own codes directly, so -6 reaches the caller only when
            // extraction completes.
            result = -6;                                 /* 解压目录原先不存在 */
            exact.mkdirs();
        }

        LzmaDec dec = new LzmaDec();
        int openSuc = dec.Lzma_open(srcFile.getAbsolutePath());
        Log.d(TAG, "LzmaHelper.extract openSuc=" + openSuc);
        if (openSuc == LzmaDec.OPEN_FAILED) return -3;               /* 文件打开失败 */

        LZFileHeader header = (LZFileHeader) dec.Lzma_getHeader();
        if (header == null) return -4;                   /* 读取文件头失败 */

        int i = 0;
        // Each header from Lzma_getHeader is extracted with the same offset, and the loop ends
        // when the decoder returns null.
        while (header != null) {
            i++;
            Log.d(TAG, "LzmaHelper.extract extractPath=" + extractPath + ",header=" + header.getFileNameString() + ",i=" + i);
            dec.Lzma_extract(extractPath, header, offset);
            header = (LZFileHeader) dec.Lzma_getHeader();
        }

        // Exactly one entry is accepted; an archive with two entries returns -5 after both were
        // already written.
        if (i != 1) return -5;

        dec.Lzma_close();

       return result;

    }
}
