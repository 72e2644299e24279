/*
 * Holds one file record as a plain mutable holder with no logic of its own. Boxed fields such as
 * fileId, size and classifyid can be null to mean "not set". Primitive fields such as subType,
 * accessTime and source cannot be null and fall back to 0. Callers either fill fields one by one
 * after the empty constructor or pass every value at once.
 */
package com.tencent.mtt.browser.db.file;

public class FileDataBean {
    /**
     * Boxed fields start as null with the empty constructor, so reading one into a primitive
     * without a null check throws NullPointerException.
     */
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
    /**
     * From here on the int fields, and accessTime below, are primitives, so an unset value reads
     * as 0 and cannot be told apart from a stored 0.
     */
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

    /**
     * Leaves every boxed field null and every primitive field 0.
     */
    public FileDataBean() {
    }

    /**
     * Takes all 29 values in the same order as the fields are declared. Boxed and primitive
     * parameters are mixed, so a value placed one slot off may still compile but lands in the
     * wrong field.
     */
    public FileDataBean(
            Integer fileId,
            String filePath,
            String fileName,
            Byte fileType,
            Long size,
            Integer parentId,
            Long modifiedDate,
            String mimeType,
            String title,
            String thumbnailPath,
            Integer imgWidth,
            Integer imgHeight,
            Integer flag,
            String apkVersion,
            String ext1,
            int subType,
            int fileOwner,
            int subFlag,
            int priorityFlag,
            int imgExifFlag,
            int imgIdentifyId,
            String md5,
            Integer classifyid,
            Integer jingxuan,
            long accessTime,
            String sdcard,
            int source,
            String aliasName,
            int subFileType) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileType = fileType;
        this.size = size;
        this.parentId = parentId;
        this.modifiedDate = modifiedDate;
        this.mimeType = mimeType;
        this.title = title;
        this.thumbnailPath = thumbnailPath;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.flag = flag;
        this.apkVersion = apkVersion;
        this.ext1 = ext1;
        this.subType = subType;
        this.fileOwner = fileOwner;
        this.subFlag = subFlag;
        this.priorityFlag = priorityFlag;
        this.imgExifFlag = imgExifFlag;
        this.imgIdentifyId = imgIdentifyId;
        this.md5 = md5;
        this.classifyid = classifyid;
        this.jingxuan = jingxuan;
        this.accessTime = accessTime;
        this.sdcard = sdcard;
        this.source = source;
        this.aliasName = aliasName;
        this.subFileType = subFileType;
    }
}
