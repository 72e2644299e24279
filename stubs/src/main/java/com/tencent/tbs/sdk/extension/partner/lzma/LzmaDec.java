// Stands in for the browser kernel's native LZMA archive decoder, which is absent: no archive opens.
package com.tencent.tbs.sdk.extension.partner.lzma;

public class LzmaDec {
    public static final int OPEN_FAILED = 99999;

    public int Lzma_open(String path) {
        return OPEN_FAILED;
    }

    public Object Lzma_getHeader() {
        return null;
    }

    public int Lzma_extract(String extractPath, LZFileHeader header, int offset) {
        return OPEN_FAILED;
    }

    public void Lzma_close() {
    }
}
