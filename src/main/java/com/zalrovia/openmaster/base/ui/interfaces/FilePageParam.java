/*
 * Describes a file page and can be flattened into a Parcel and rebuilt from one. getParamKey maps
 * each category to a key of its own, so per-category counts never share a key.
 */
package com.zalrovia.openmaster.base.ui.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a file page shows: its category (1 pictures, 2 audio, 4 video, 8 documents,
 * 9 archives, 11 apks, ...), with the page's titles and the folder it lists, if any.
 */
public class FilePageParam implements Parcelable {

    public byte category;
    public String title;
    public String pageTitle;
    public String subTitle;
    public String path;

    public FilePageParam() {
    }

    public FilePageParam(byte category) {
        this.category = category;
    }

    /**
     * The key under which the page state keeps the count of the given category.
     */
    public static int getParamKey(byte category) {
        // Offsets the category by 256: category 9 gives key 265, and categories 0 to 127 map to
        // keys 256 to 383.
        return 0x100 + category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in CREATOR exactly, path before subTitle;
        // changing one side alone would swap those values on the way back.
        dest.writeByte(category);
        dest.writeString(title);
        dest.writeString(pageTitle);
        dest.writeString(path);
        dest.writeString(subTitle);
    }

    public static final Creator<FilePageParam> CREATOR = new Creator<FilePageParam>() {
        @Override
        public FilePageParam createFromParcel(Parcel in) {
            // The category comes first, as it was written, and goes through the constructor; the
            // strings then follow in written order, and any of them may be null.
            FilePageParam p = new FilePageParam(in.readByte());
            p.title = in.readString();
            p.pageTitle = in.readString();
            p.path = in.readString();
            p.subTitle = in.readString();
            return p;
        }

        @Override
        public FilePageParam[] newArray(int size) {
            return new FilePageParam[size];
        }
    };
}
