package com.tencent.mtt.browser.file.store;

import com.tencent.mtt.browser.db.file.FileDataBean;

/**
 * One row of the file store: the columns of the file table, plus the folder's category and the
 * count of files in a folder row.
 */
public class FileItem extends FileDataBean {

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
