// Stands in for the cloud storage SDK's file record: the name, date, type and address of a file.
package com.tencent.tfcloud;

public class TFCloudFile {
    public String fileName;
    public long modifiedDate;
    public int fileType;
    public String fileUrl;
}
