/*
 * Holds one picture or video record: the stored entity fields, plus in-memory display fields and
 * the fields of its album row, and sends all of them through Android Parcels. Static helpers turn
 * a directory category into a small index, and turn id lists into colon-wrapped strings and back.
 * The three ordinary constructors copy different amounts: the no-argument one gives every stored
 * field a non-null default, the entity one copies only stored fields, and the copy one also takes
 * type, rotation and scale. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, so a new field goes into both at the same position.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageFileInfo extends StoryAlbumEntity implements Parcelable {

    public static final int[] sortOrder = { 3, 6, 8, 5, 4, 0, 10, 11, 12 };

    public int type = 0;
    public int flagC = 0;
    public int flagD = 0;
    public int flagE = 0;
    public int flagF = 0;
    public float scale = 0;
    public float rotation = 0;

    /**
     * The picture's row in an album (StoryAlbumImage), when it was read for one: the album, the
     * row id, its state, order, turn and, for a video, the range shown.
     */
    public int albumId = 0;
    public int albumImageId = 0;
    public int albumImageStatus = 0;
    public int priority = 0;
    public int rotate = 0;
    public float rangeStart = 0;
    public float rangeEnd = 0;

    /**
     * Maps 2 to 1, 3 to 2, and 1 or any other value to 0, so the result is always 0, 1 or 2. The
     * switch unboxes dirCategory, so a null Byte throws NullPointerException.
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
        // Puts a colon before the first id and after every id, so each id is enclosed by colons on
        // both sides: [3, 17] gives ":3:17:", while null or an empty list gives "".
        StringBuilder sb = new StringBuilder("");
        if (ids == null) {
            return sb.toString();
        }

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
        // Reverses joinIds. Null or "" gives an empty list. Otherwise the leading colon is dropped
        // and the rest is split on colons. split drops trailing empty pieces, and a piece that is
        // not a whole integer is skipped, so ":3:x::17:" gives [3, 17].
        if (TextUtils.isEmpty(strIds)) {
            return new ArrayList<Integer>();
        }

        final ArrayList<Integer> listIds = new ArrayList<Integer>();

        // Without a leading colon nothing is parsed, so "3:17" gives an empty list.
        if (strIds.startsWith(":")) {
            strIds = strIds.substring(1);
            final String[] ids = strIds.split(":");
            for (int i = 0; i < ids.length; i++) {
                try {
                    listIds.add(Integer.valueOf(ids[i]));
                } catch (NumberFormatException e) {
                    continue;
                }
            }
        }

        return listIds;
    }

    /**
     * Sets every stored field to a non-null value: id, dirCategory, classifyId, sdcardFileId,
     * lbsStatus and status start at -1, the other numbers at 0 and the strings at "", and
     * shootingTime is the moment of construction.
     */
    public ImageFileInfo() {
        super();
        id = -1;
        fileName = "";
        filePath = "";
        thumbnailPath = "";
        fileSize = 0L;
        dirCategory = -1;
        modifyTime = 0L;
        longitude = 0F;
        latitude = 0F;
        shootingTime = new Date();
        country = "";
        province = "";
        provinceCode = 0;
        city = "";
        cityCode = 0;
        district = "";
        districtCode = 0;
        town = "";
        road = "";
        poi = "";
        classifyId = -1;
        sdcard = "";
        sdcardFileId = -1;
        lbsStatus = -1;
        status = -1;
        fileType = 0;
        classifyIds = "";
        ext = "";
    }

    /**
     * Copies only the stored fields; type, the flags, scale, rotation and the album fields stay 0.
     * References are shared, so shootingTime is the same Date object as the source's. A null
     * entity leaves the stored fields as the superclass constructor set them.
     */
    public ImageFileInfo(StoryAlbumEntity entity) {
        super();
        if (entity != null) {
            id = entity.id;
            fileName = entity.fileName;
            filePath = entity.filePath;
            thumbnailPath = entity.thumbnailPath;
            fileSize = entity.fileSize;
            dirCategory = entity.dirCategory;
            modifyTime = entity.modifyTime;
            longitude = entity.longitude;
            latitude = entity.latitude;
            shootingTime = entity.shootingTime;
            country = entity.country;
            province = entity.province;
            provinceCode = entity.provinceCode;
            city = entity.city;
            cityCode = entity.cityCode;
            district = entity.district;
            districtCode = entity.districtCode;
            town = entity.town;
            road = entity.road;
            poi = entity.poi;
            classifyId = entity.classifyId;
            sdcard = entity.sdcard;
            sdcardFileId = entity.sdcardFileId;
            lbsStatus = entity.lbsStatus;
            status = entity.status;
            fileType = entity.fileType;
            classifyIds = entity.classifyIds;
            ext = entity.ext;
        }
    }

    /**
     * Works like the entity copy, but also takes type, rotation and scale; flagC to flagF and the
     * album fields are not copied and stay 0.
     */
    public ImageFileInfo(ImageFileInfo that) {
        super();
        if (that != null) {
            id = that.id;
            fileName = that.fileName;
            filePath = that.filePath;
            thumbnailPath = that.thumbnailPath;
            fileSize = that.fileSize;
            dirCategory = that.dirCategory;
            modifyTime = that.modifyTime;
            longitude = that.longitude;
            latitude = that.latitude;
            shootingTime = that.shootingTime;
            country = that.country;
            province = that.province;
            provinceCode = that.provinceCode;
            city = that.city;
            cityCode = that.cityCode;
            district = that.district;
            districtCode = that.districtCode;
            town = that.town;
            road = that.road;
            poi = that.poi;
            classifyId = that.classifyId;
            sdcard = that.sdcard;
            sdcardFileId = that.sdcardFileId;
            lbsStatus = that.lbsStatus;
            status = that.status;
            fileType = that.fileType;
            classifyIds = that.classifyIds;
            ext = that.ext;
            type = that.type;
            rotation = that.rotation;
            scale = that.scale;
        }
    }

    /**
     * Reads the stored fields first, then type, scale, rotation and the album fields, matching
     * writeToParcel. If the two orders differ, every later value lands on the wrong field. flagC
     * to flagF are not in the parcel and come back as 0.
     */
    protected ImageFileInfo(Parcel in) {
        super();
        id = in.readInt();
        fileName = in.readString();
        filePath = in.readString();
        thumbnailPath = in.readString();
        fileSize = in.readLong();
        dirCategory = in.readInt();
        modifyTime = in.readLong();
        longitude = in.readFloat();
        latitude = in.readFloat();
        // A null shootingTime was written as 0, so it comes back as the epoch, not as null.
        shootingTime = new Date(in.readLong());
        country = in.readString();
        province = in.readString();
        provinceCode = in.readInt();
        city = in.readString();
        cityCode = in.readInt();
        district = in.readString();
        districtCode = in.readInt();
        town = in.readString();
        road = in.readString();
        poi = in.readString();
        classifyId = in.readInt();
        sdcard = in.readString();
        sdcardFileId = in.readInt();
        lbsStatus = in.readInt();
        status = in.readInt();
        fileType = in.readInt();
        classifyIds = in.readString();
        ext = in.readString();
        type = in.readInt();
        scale = in.readFloat();
        rotation = in.readFloat();
        albumId = in.readInt();
        albumImageId = in.readInt();
        albumImageStatus = in.readInt();
        priority = in.readInt();
        rotate = in.readInt();
        rangeStart = in.readFloat();
        rangeEnd = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Replaces nulls so that every slot is written: strings become "", fileSize, modifyTime
        // and the coordinates become 0, and dirCategory and the codes and ids become -1. After a
        // round trip, a null cityCode therefore reads back as -1 rather than null.
        dest.writeInt(id);
        dest.writeString(fileName != null ? fileName : "");
        dest.writeString(filePath != null ? filePath : "");
        dest.writeString(thumbnailPath != null ? thumbnailPath : "");
        dest.writeLong(fileSize != null ? fileSize : 0);
        dest.writeInt(dirCategory != null ? dirCategory : -1);
        dest.writeLong(modifyTime != null ? modifyTime : 0);
        dest.writeFloat(longitude != null ? longitude : 0);
        dest.writeFloat(latitude != null ? latitude : 0);
        dest.writeLong(shootingTime != null ? shootingTime.getTime() : 0);
        dest.writeString(country != null ? country : "");
        dest.writeString(province != null ? province : "");
        dest.writeInt(provinceCode != null ? provinceCode : -1);
        dest.writeString(city != null ? city : "");
        dest.writeInt(cityCode != null ? cityCode : -1);
        dest.writeString(district != null ? district : "");
        dest.writeInt(districtCode != null ? districtCode : -1);
        dest.writeString(town != null ? town : "");
        dest.writeString(road != null ? road : "");
        dest.writeString(poi != null ? poi : "");
        dest.writeInt(classifyId != null ? classifyId : -1);
        dest.writeString(sdcard != null ? sdcard : "");
        dest.writeInt(sdcardFileId != null ? sdcardFileId : -1);
        // lbsStatus, status and fileType are unboxed without a null check; if the field type
        // is boxed, a null throws NullPointerException here.
        dest.writeInt(lbsStatus);
        dest.writeInt(status);
        dest.writeInt(fileType);
        dest.writeString(classifyIds != null ? classifyIds : "");
        dest.writeString(ext != null ? ext : "");
        // The in-memory fields follow the stored ones, in the order the Parcel constructor reads
        // them; flagC to flagF are not written.
        dest.writeInt(type);
        dest.writeFloat(scale);
        dest.writeFloat(rotation);
        dest.writeInt(albumId);
        dest.writeInt(albumImageId);
        dest.writeInt(albumImageStatus);
        dest.writeInt(priority);
        dest.writeInt(rotate);
        dest.writeFloat(rangeStart);
        dest.writeFloat(rangeEnd);
    }

    /**
     * Lets Android rebuild an ImageFileInfo from a Parcel through the Parcel constructor, and
     * create typed arrays of it.
     */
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
