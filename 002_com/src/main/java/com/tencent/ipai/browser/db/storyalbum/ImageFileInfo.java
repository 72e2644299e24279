package com.tencent.ipai.browser.db.storyalbum;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageFileInfo extends StoryAlbumEntity implements Parcelable {

    /**
     * Fixed ordering table; its values are used as given and their meaning is not defined in this
     * file.
     */
    public static final int[] sortOrder = { 3, 6, 8, 5, 4, 0, 10, 11, 12 };

    public int type = 0;
    public int flagC = 0;
    public int flagD = 0;
    public int flagE = 0;
    public int flagF = 0;
    public float scale = 0;
    public float rotation = 0;

    /**
     * Maps a directory category byte to an index: 2 gives 1, 3 gives 2, and 1 or any other value
     * gives 0. Unboxing a null Byte in the switch throws NullPointerException.
     */
    public static int toCategoryIndex(Byte dirCategory) {
        int result = 0;

        switch (dirCategory) {
            case 2:
                result = 1;
                break;
            case 3:
                result = 2;
                break;
            case 1:
            default:
                result = 0;
                break;
        }

        return result;
    }

    /**
     * @Description: 按照规定格式将id连接成字符串
     */
    public static String joinIds(List<Integer> ids) {
        StringBuilder sb = new StringBuilder("");
        if (ids == null) {
            return sb.toString();
        }

        // The leading colon lets a lookup for ":id:" match a whole id and not a suffix of a longer
        // one.
        if (!ids.isEmpty()) {
            sb.append(":");
            for (int i = 0; i < ids.size(); i++) {
                sb.append(ids.get(i)).append(":");
            }
        }

        return sb.toString();
    }

    /**
     * @Description: 解析ids字符串
     */
    public static ArrayList<Integer> splitIds(String strIds) {
        // Null or empty input yields a new empty list, never null.
        if (TextUtils.isEmpty(strIds)) {
            return new ArrayList<Integer>();
        }

        final ArrayList<Integer> listIds = new ArrayList<Integer>();

        // Only strings that begin with ":" are parsed; anything else yields an empty list, so the
        // format must match joinIds.
        if (strIds.startsWith(":")) {
            strIds = strIds.substring(1);
            // After the leading colon is stripped, ":3:17:" splits to ["3", "17"]; String.split
            // drops the trailing empty piece.
            final String[] ids = strIds.split(":");
            for (int i = 0; i < ids.length; i++) {
                try {
                    listIds.add(Integer.valueOf(ids[i]));
                } catch (NumberFormatException e) {
                    // Non-numeric pieces are skipped silently, so the result may be shorter than
                    // the number of pieces.
                    continue;
                }
            }
        }

        return listIds;
    }

    /**
     * Sets every boxed field to a non-null default so the object can be written to a parcel or
     * bound to SQL without null checks.
     */
    public ImageFileInfo() {
        super();
        id = -1;
        name = "";
        coverPath = "";
        description = "";
        createTime = 0L;
        status = -1;
        updateTime = 0L;
        scaleX = 0F;
        scaleY = 0F;
        date = new Date();
        musicPath = "";
        tag = "";
        themeId = 0;
        filterName = "";
        musicId = 0;
        extJson = "";
        sortIndex = 0;
        thumbPath = "";
        videoRanges = "";
        rangeText = "";
        fileId = -1;
        extra = "";
        orderIndex = -1;
        rangeStart = -1;
        rangeEnd = -1;
        classifyId = 0;
        remark = "";
        shareUrl = "";
    }

    /**
     * Copies only the base entity fields; type, scale, rotation and the flag fields keep their
     * zero defaults. A null entity leaves every inherited field at its superclass value.
     */
    public ImageFileInfo(StoryAlbumEntity entity) {
        super();
        if (entity != null) {
            id = entity.id;
            name = entity.name;
            coverPath = entity.coverPath;
            description = entity.description;
            createTime = entity.createTime;
            status = entity.status;
            updateTime = entity.updateTime;
            scaleX = entity.scaleX;
            scaleY = entity.scaleY;
            date = entity.date;
            musicPath = entity.musicPath;
            tag = entity.tag;
            themeId = entity.themeId;
            filterName = entity.filterName;
            musicId = entity.musicId;
            extJson = entity.extJson;
            sortIndex = entity.sortIndex;
            thumbPath = entity.thumbPath;
            videoRanges = entity.videoRanges;
            rangeText = entity.rangeText;
            fileId = entity.fileId;
            extra = entity.extra;
            orderIndex = entity.orderIndex;
            rangeStart = entity.rangeStart;
            rangeEnd = entity.rangeEnd;
            classifyId = entity.classifyId;
            remark = entity.remark;
            shareUrl = entity.shareUrl;
        }
    }

    /**
     * Copy constructor that also copies type, rotation and scale, but not flagC through flagF. The
     * Date and the strings are shared by reference, not cloned.
     */
    public ImageFileInfo(ImageFileInfo that) {
        super();
        if (that != null) {
            id = that.id;
            name = that.name;
            coverPath = that.coverPath;
            description = that.description;
            createTime = that.createTime;
            status = that.status;
            updateTime = that.updateTime;
            scaleX = that.scaleX;
            scaleY = that.scaleY;
            date = that.date;
            musicPath = that.musicPath;
            tag = that.tag;
            themeId = that.themeId;
            filterName = that.filterName;
            musicId = that.musicId;
            extJson = that.extJson;
            sortIndex = that.sortIndex;
            thumbPath = that.thumbPath;
            videoRanges = that.videoRanges;
            rangeText = that.rangeText;
            fileId = that.fileId;
            extra = that.extra;
            orderIndex = that.orderIndex;
            rangeStart = that.rangeStart;
            rangeEnd = that.rangeEnd;
            classifyId = that.classifyId;
            remark = that.remark;
            shareUrl = that.shareUrl;
            type = that.type;
            rotation = that.rotation;
            scale = that.scale;
        }
    }

    /**
     * Read order must match writeToParcel field for field; any insertion or reordering on one side
     * misaligns every later value.
     */
    protected ImageFileInfo(Parcel in) {
        super();
        id = in.readInt();
        name = in.readString();
        coverPath = in.readString();
        description = in.readString();
        createTime = in.readLong();
        status = in.readInt();
        updateTime = in.readLong();
        scaleX = in.readFloat();
        scaleY = in.readFloat();
        // A null date was written as 0, so it comes back as the epoch, not as null.
        date = new Date(in.readLong());
        musicPath = in.readString();
        tag = in.readString();
        themeId = in.readInt();
        filterName = in.readString();
        musicId = in.readInt();
        extJson = in.readString();
        sortIndex = in.readInt();
        thumbPath = in.readString();
        videoRanges = in.readString();
        rangeText = in.readString();
        fileId = in.readInt();
        extra = in.readString();
        orderIndex = in.readInt();
        rangeStart = in.readInt();
        rangeEnd = in.readInt();
        classifyId = in.readInt();
        remark = in.readString();
        shareUrl = in.readString();
        type = in.readInt();
        scale = in.readFloat();
        rotation = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Nulls are replaced by fixed defaults before writing: "" for strings, 0 for times and
        // scales, and -1 for most ids. A null therefore does not round-trip as null.
        dest.writeString(name != null ? name : "");
        dest.writeString(coverPath != null ? coverPath : "");
        dest.writeString(description != null ? description : "");
        dest.writeLong(createTime != null ? createTime : 0);
        dest.writeInt(status != null ? status : -1);
        dest.writeLong(updateTime != null ? updateTime : 0);
        dest.writeFloat(scaleX != null ? scaleX : 0);
        dest.writeFloat(scaleY != null ? scaleY : 0);
        dest.writeLong(date != null ? date.getTime() : 0);
        dest.writeString(musicPath != null ? musicPath : "");
        dest.writeString(tag != null ? tag : "");
        dest.writeInt(themeId != null ? themeId : -1);
        dest.writeString(filterName != null ? filterName : "");
        dest.writeInt(musicId != null ? musicId : -1);
        dest.writeString(extJson != null ? extJson : "");
        dest.writeInt(sortIndex != null ? sortIndex : -1);
        dest.writeString(thumbPath != null ? thumbPath : "");
        dest.writeString(videoRanges != null ? videoRanges : "");
        dest.writeString(rangeText != null ? rangeText : "");
        dest.writeInt(fileId != null ? fileId : -1);
        dest.writeString(extra != null ? extra : "");
        dest.writeInt(orderIndex != null ? orderIndex : -1);
        // rangeStart, rangeEnd and classifyId are unboxed without a null check; if the field type
        // is boxed, a null throws NullPointerException here.
        dest.writeInt(rangeStart);
        dest.writeInt(rangeEnd);
        dest.writeInt(classifyId);
        dest.writeString(remark != null ? remark : "");
        dest.writeString(shareUrl != null ? shareUrl : "");
        dest.writeInt(type);
        dest.writeFloat(scale);
        dest.writeFloat(rotation);
    }

    public static final Creator<ImageFileInfo> CREATOR = new Creator<ImageFileInfo>() {
        @Override
        public ImageFileInfo createFromParcel(Parcel parcel) {
            return new ImageFileInfo(parcel);
        }
        @Override
        public ImageFileInfo[] newArray(int i) {
            return new ImageFileInfo[i];
        }
    };

}
