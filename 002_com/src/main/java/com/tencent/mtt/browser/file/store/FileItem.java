package com.tencent.mtt.browser.file.store;

/**
 * One row of the file store: the columns of the file table, plus the folder's category and the
 * count of files in a folder row.
 */
public class FileItem {

    public Integer fileId;
    public String filePath;
    public String fileName;
    public Byte fileType;
    public Long size;
    public Integer parentId;
    public Long modifiedDate;
    public String mimeType;
    public String title;
    public String thumbnailPath;
    public Integer imgWidth;
    public Integer imgHeight;
    public Integer flag;
    public String apkVersion;
    public String ext1;
    public int subType;
    public int fileOwner;
    public int subFlag;
    public int priorityFlag;
    public int imgExifFlag;
    public int imgIdentifyId;
    public String md5;
    public Integer classifyid;
    public Integer jingxuan;
    public long accessTime;
    public String sdcard;
    public int source;
    public String aliasName;
    public int subFileType;
    public int dirCategory;
    public int subFileCount;

    public FileItem() {
    }
}
