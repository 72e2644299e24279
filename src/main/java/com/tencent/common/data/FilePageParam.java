/*
 * Bundles everything a file page needs into one Parcelable that can travel in a Parcel. Writing
 * and reading go field by field in one fixed order, with the boolean flags packed into a single
 * array. The static helpers turn a filter byte into the file store's type number, which also
 * serves as an index into counts and flags.
 */
package com.tencent.common.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a file page shows and how: category is the page kind, filterType the filter byte of the
 * listing (33 apk, 34 pictures, 35 video, 36 music, 37 documents, 38 archives, 41 web pages,
 * 42 other, 43 storage ...), viewType its layout, and the flags the bars and actions it offers.
 */
public class FilePageParam implements Parcelable {

    /**
     * Told about the pages a file chooser opens.
     */
    public interface Listener {
    }

    public byte category;
    public int viewType;
    public byte filterType;
    public int pageMode;
    public String title;
    public String filePath;
    public boolean showToolBar;
    public boolean showEditButton;
    /**
     * Flags that start true here are on for a new page; a copy read from a Parcel takes whatever
     * was written.
     */
    public boolean showEditEntry = true;
    public boolean showTabs = true;
    public boolean showBottomBar;
    public boolean showTitleBar;
    public boolean showHeader;
    public boolean canEnterDirectory;
    public boolean canDelete = true;
    public boolean editable = true;
    public boolean selectable = true;
    public boolean animation;
    public boolean watchSdcard = true;
    public boolean isCloudPage;
    public Bundle extras;

    /**
     * Every other field keeps its default, so callers set the rest on the object afterwards.
     */
    public FilePageParam(byte category) {
        this.category = category;
    }

    /**
     * Must read in exactly the order writeToParcel writes: byte, int, byte, int, two strings, the
     * flag array, then the bundle.
     */
    protected FilePageParam(Parcel in) {
        category = in.readByte();
        viewType = in.readInt();
        filterType = in.readByte();
        pageMode = in.readInt();
        title = in.readString();
        filePath = in.readString();
        // The length must equal that of the written array, 15, or Parcel.readBooleanArray throws;
        // slot 14 is always written false and never read.
        boolean[] flags = new boolean[15];
        in.readBooleanArray(flags);
        showToolBar = flags[0];
        showEditButton = flags[1];
        showEditEntry = flags[2];
        showTabs = flags[3];
        showBottomBar = flags[4];
        showTitleBar = flags[5];
        showHeader = flags[6];
        canEnterDirectory = flags[7];
        canDelete = flags[8];
        editable = flags[9];
        selectable = flags[10];
        animation = flags[11];
        watchSdcard = flags[12];
        isCloudPage = flags[13];
        // The class's own loader lets the bundle unpack values of app classes later.
        extras = in.readBundle(getClass().getClassLoader());
    }

    /**
     * The file store's type of the files a filter byte lists: 1 apk, 2 pictures, 3 video, 4 music,
     * 5 documents, 6 archives, 7 web pages, 8 other; 0 for a filter that is no single type.
     */
    public static int toFileType(byte filterType) {
        // For example, 34 gives 2, while 43 (the storage filter), 39 and 40 all give 0.
        switch (filterType) {
            case 33:
                return 1;
            case 34:
                return 2;
            case 35:
                return 3;
            case 36:
                return 4;
            case 37:
                return 5;
            case 38:
                return 6;
            case 41:
                return 7;
            case 42:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Index of a filter's count in the file store's counts by type.
     */
    public static int getCategoryIndex(byte filterType) {
        // Same value as toFileType, so every filter that is no single type maps to index 0.
        return toFileType(filterType);
    }

    /**
     * Index of a filter's flag in the flags by file type.
     */
    public static int getTypeIndex(byte filterType) {
        return toFileType(filterType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(category);
        dest.writeInt(viewType);
        dest.writeByte(filterType);
        dest.writeInt(pageMode);
        dest.writeString(title);
        dest.writeString(filePath);
        // The order of this array fixes each flag's slot in the reading constructor; a new flag
        // goes into both places, and the two lengths must stay equal.
        dest.writeBooleanArray(new boolean[] {showToolBar, showEditButton, showEditEntry, showTabs, showBottomBar,
                showTitleBar, showHeader, canEnterDirectory, canDelete, editable, selectable, animation, watchSdcard,
                isCloudPage, false});
        dest.writeBundle(extras);
    }

    /**
     * Android builds instances from a Parcel through this field, and it always creates a plain
     * FilePageParam.
     */
    public static final Creator<FilePageParam> CREATOR = new Creator<FilePageParam>() {
        @Override
        public FilePageParam createFromParcel(Parcel in) {
            return new FilePageParam(in);
        }

        @Override
        public FilePageParam[] newArray(int size) {
            return new FilePageParam[size];
        }
    };
}
