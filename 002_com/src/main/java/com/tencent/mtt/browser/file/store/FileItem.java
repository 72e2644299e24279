package com.tencent.mtt.browser.file.store;

import com.tencent.mtt.browser.db.file.FileDataBean;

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

    public FileItem(FileDataBean bean) {
        this.fileId = bean.fileId;
        this.filePath = bean.filePath;
        this.fileName = bean.fileName;
        this.fileType = bean.fileType;
        this.size = bean.size;
        this.parentId = bean.parentId;
        this.modifiedDate = bean.modifiedDate;
        this.mimeType = bean.mimeType;
        this.title = bean.title;
        this.thumbnailPath = bean.thumbnailPath;
        this.imgWidth = bean.imgWidth;
        this.imgHeight = bean.imgHeight;
        this.flag = bean.flag;
        this.apkVersion = bean.apkVersion;
        this.ext1 = bean.ext1;
        this.subType = bean.subType;
        this.fileOwner = bean.fileOwner;
        this.subFlag = bean.subFlag;
        this.priorityFlag = bean.priorityFlag;
        this.imgExifFlag = bean.imgExifFlag;
        this.imgIdentifyId = bean.imgIdentifyId;
        this.md5 = bean.md5;
        this.classifyid = bean.classifyid;
        this.jingxuan = bean.jingxuan;
        this.accessTime = bean.accessTime;
        this.sdcard = bean.sdcard;
        this.source = bean.source;
        this.aliasName = bean.aliasName;
        this.subFileType = bean.subFileType;
    }
}
