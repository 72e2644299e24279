/*
 * Parcelable carrier for one file row. writeToParcel writes the strings, then the longs, then the
 * booleans as ints, then the ints, and the Parcel constructor reads them back in that same order
 * so that CREATOR can rebuild an equal object elsewhere. The extra object is never written, so it
 * comes back null. New objects start with every field at its Java default, except duration, width
 * and height, which start at -1.
 */
package com.tencent.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file or folder as the file pages show it: its path, name, size and dates, the file store's
 * columns (type, owner, flags, image size …) and the page's own state (checked order, extra data).
 */
public class FSFileInfo implements Parcelable {

    public String fileName;
    public String filePath;
    public String displayName;
    public String title;
    public String description;
    public String mimeType;
    public String iconPath;
    public String thumbnailPath;
    public String apkVersion;
    public String ext1;
    public String md5;
    public String sdcard;
    public String aliasName;
    public String fileKey;
    public String extraInfo;
    public long fileSize;
    public long modifiedDate;
    public long accessTime;
    public long duration = -1;
    public long offset;
    public long rowId;
    public boolean isDir;
    public boolean isHidden;
    public int fileId;
    public int fileType;
    public int subType;
    public int subFileType;
    public int fileOwner;
    public int subFlag;
    public int priorityFlag;
    public int dirCategory;
    public int classifyid;
    public int imgIdentifyId;
    public int jingxuan;
    public int source;
    public int width = -1;
    public int height = -1;
    public int subFileCount;
    public int fileCount;
    public int checkedOrder;
    public int extraFlag;
    public int extraId;
    public int extraValue;
    /**
     * Not parcelled, so a copy made from a Parcel always has null here.
     */
    public Object extra;

    public FSFileInfo() {
    }

    /**
     * Reads must match writeToParcel field for field, in order and type; one missing or added
     * value shifts every later field.
     */
    protected FSFileInfo(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        displayName = in.readString();
        title = in.readString();
        description = in.readString();
        mimeType = in.readString();
        iconPath = in.readString();
        thumbnailPath = in.readString();
        apkVersion = in.readString();
        ext1 = in.readString();
        md5 = in.readString();
        sdcard = in.readString();
        aliasName = in.readString();
        fileKey = in.readString();
        extraInfo = in.readString();
        fileSize = in.readLong();
        modifiedDate = in.readLong();
        accessTime = in.readLong();
        duration = in.readLong();
        offset = in.readLong();
        rowId = in.readLong();
        // Booleans travel as ints, and any non-zero value reads as true.
        isDir = in.readInt() != 0;
        isHidden = in.readInt() != 0;
        fileId = in.readInt();
        fileType = in.readInt();
        subType = in.readInt();
        subFileType = in.readInt();
        fileOwner = in.readInt();
        subFlag = in.readInt();
        priorityFlag = in.readInt();
        dirCategory = in.readInt();
        classifyid = in.readInt();
        imgIdentifyId = in.readInt();
        jingxuan = in.readInt();
        source = in.readInt();
        // The -1 initial values are overwritten by what was sent, so -1 comes back only if it was
        // written.
        width = in.readInt();
        height = in.readInt();
        subFileCount = in.readInt();
        fileCount = in.readInt();
        checkedOrder = in.readInt();
        extraFlag = in.readInt();
        extraId = in.readInt();
        extraValue = in.readInt();
    }

    /**
     * flags is ignored. Null strings need no check, since Parcel.writeString and readString carry
     * null through.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Strings go first, and readString in the constructor takes them back in this exact order.
        out.writeString(fileName);
        out.writeString(filePath);
        out.writeString(displayName);
        out.writeString(title);
        out.writeString(description);
        out.writeString(mimeType);
        out.writeString(iconPath);
        out.writeString(thumbnailPath);
        out.writeString(apkVersion);
        out.writeString(ext1);
        out.writeString(md5);
        out.writeString(sdcard);
        out.writeString(aliasName);
        out.writeString(fileKey);
        out.writeString(extraInfo);
        // The longs follow the strings, in the constructor's order.
        out.writeLong(fileSize);
        out.writeLong(modifiedDate);
        out.writeLong(accessTime);
        out.writeLong(duration);
        out.writeLong(offset);
        out.writeLong(rowId);
        // Booleans become 1 or 0, followed by the ints.
        out.writeInt(isDir ? 1 : 0);
        out.writeInt(isHidden ? 1 : 0);
        out.writeInt(fileId);
        out.writeInt(fileType);
        out.writeInt(subType);
        out.writeInt(subFileType);
        out.writeInt(fileOwner);
        out.writeInt(subFlag);
        out.writeInt(priorityFlag);
        out.writeInt(dirCategory);
        out.writeInt(classifyid);
        out.writeInt(imgIdentifyId);
        out.writeInt(jingxuan);
        out.writeInt(source);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(subFileCount);
        out.writeInt(fileCount);
        out.writeInt(checkedOrder);
        out.writeInt(extraFlag);
        out.writeInt(extraId);
        out.writeInt(extraValue);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild objects from a Parcel; newArray
     * serves typed array reads.
     */
    public static final Creator<FSFileInfo> CREATOR = new Creator<FSFileInfo>() {
        @Override
        public FSFileInfo createFromParcel(Parcel in) {
            return new FSFileInfo(in);
        }

        @Override
        public FSFileInfo[] newArray(int size) {
            return new FSFileInfo[size];
        }
    };
}
