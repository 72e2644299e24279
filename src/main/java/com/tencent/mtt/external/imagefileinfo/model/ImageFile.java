/*
 * A File subclass with two extra labels set after construction; until they are set, the type stays
 * -1 and the name falls back to the file's own name.
 */
package com.tencent.mtt.external.imagefileinfo.model;

import java.io.File;

/**
 * A file shown in the picture reader, with the category (FileCategoryChecker's types) and the name
 * that its list gave it.
 */
public class ImageFile extends File {

    private int fileType = -1;
    private String fileName;

    public ImageFile(String path) {
        super(path);
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName != null ? fileName : getName();
    }
}
