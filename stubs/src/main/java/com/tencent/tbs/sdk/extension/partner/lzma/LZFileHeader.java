// Stands in for an entry header of the browser kernel's native LZMA archives.
package com.tencent.tbs.sdk.extension.partner.lzma;

public class LZFileHeader {
    private final String fileName;

    public LZFileHeader(String fileName) {
        this.fileName = fileName;
    }

    public String getFileNameString() {
        return fileName;
    }
}
