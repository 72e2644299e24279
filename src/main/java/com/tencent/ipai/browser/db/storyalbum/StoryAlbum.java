/*
 * Wraps a stored album record with in-memory image selection and grouping state, Parcel transport,
 * and key/value access to the ext JSON string. The copy constructor replaces null fields with
 * defaults so later code can unbox them. Image ids arrive through addSelectedImages and
 * addGroupIds. getRecommendedIds then merges the selected ids with a per-group proportional quota,
 * filtered through ImageSimilarity and reordered by a second database lookup. Only the record
 * fields and cover cross a Parcel, so selectedIds, groups and modified are empty or false after
 * unparceling.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.ipai.browser.file.utils.ImageSimilarity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryAlbum extends StoryAlbumBean implements Parcelable {

    /**
     * Set by setCover or read from a Parcel; a parcelled cover whose filePath is null is dropped,
     * leaving this null.
     */
    private ImageFileInfo cover = null;
    /**
     * Stays null until addSelectedImages gets a non-empty list; addGroupIds uses it to keep
     * already-selected ids out of the groups.
     */
    private HashSet<Integer> selectedIds = null; // 用户勾选图片Id列表

    // Key: 分组键，Value: 该分组对应的图片ID列表
    private HashMap<String, ArrayList<Integer>> groups = new HashMap<>();
    /**
     * Set to true only by addGroupIds when it actually appends ids; it is not written to a Parcel.
     */
    private boolean modified = false;

    /**
     * Copies every field and replaces each null with a default, so unboxing in writeToParcel and
     * equals cannot hit null here. For example, a null theme becomes 0, a null bgImgId becomes -1
     * and null dates become the current time.
     */
    public StoryAlbum(StoryAlbumBean bean) {
        super();
        this.id = bean.id;
        name = bean.name != null ? bean.name : "";
        desc = bean.desc != null ? bean.desc : "";
        theme = bean.theme != null ? bean.theme : 0;
        musicId = bean.musicId != null ? bean.musicId : "";
        musicUri = bean.musicUri != null ? bean.musicUri : "";
        musicPath = bean.musicPath != null ? bean.musicPath : "";
        bgImgId = bean.bgImgId != null ? bean.bgImgId : -1;
        albumTime = bean.albumTime != null ? bean.albumTime : "";
        beginDate = bean.beginDate != null ? bean.beginDate : new Date();
        endDate = bean.endDate != null ? bean.endDate : new Date();
        strategyValue = bean.strategyValue != null ? bean.strategyValue : "";
        flag = bean.flag != null ? bean.flag : "";
        status = bean.status != null ? bean.status : 0;
        priority = bean.priority != null ? bean.priority : 0;
        modifyTime = bean.modifyTime != null ? bean.modifyTime : new Date();
        mark = bean.mark != null ? bean.mark : 0;
        processStatus = bean.processStatus != null ? bean.processStatus : 0;
        ext = bean.ext != null ? bean.ext : "";
        imageCount = bean.imageCount != null ? bean.imageCount : 0;
        nameFlag = bean.nameFlag != null ? bean.nameFlag : 0;
    }

    /**
     * Builds an unsaved album: id -1, theme and priority -1, musicId "0", and all dates set to
     * now.
     */
    public StoryAlbum(int status) {
        id = -1;
        name = "";
        desc = "";
        theme = -1;
        musicId = "0";
        musicUri = "";
        musicPath = "";
        bgImgId = -1;
        albumTime = "";
        beginDate = new Date();
        endDate = new Date();

        priority = -1;
        flag = "";
        strategyValue = "";

        this.status = status;
        modifyTime = new Date();

        mark = 0;
        processStatus = 0;
        ext = "";

        imageCount = 0;
        nameFlag = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving one field on
     * either side shifts every later read.
     */
    private StoryAlbum(Parcel in) {
        id = in.readInt();
        name = in.readString();
        desc = in.readString();
        theme = in.readInt();
        musicId = in.readString();
        musicUri = in.readString();
        musicPath = in.readString();
        bgImgId = in.readInt();
        albumTime = in.readString();
        beginDate = new Date(in.readLong());
        endDate = new Date(in.readLong());

        priority = in.readInt();
        flag = in.readString();
        strategyValue = in.readString();

        status = in.readInt();
        modifyTime = new Date(in.readLong());

        mark = in.readInt();
        processStatus = in.readInt();
        ext = in.readString();
        imageCount = in.readInt();
        nameFlag = in.readInt();

        // A leading int flags whether a cover follows, mirroring writeToParcel.
        ImageFileInfo tmp = in.readInt() != 0 ? ImageFileInfo.CREATOR.createFromParcel(in) : null;
        if (tmp != null && tmp.filePath != null) {
            cover = tmp;
        }
    }

    public void setCover(ImageFileInfo cover) {
        this.cover = cover;
    }

    /**
     * Returns 0 when ext is not valid JSON or the key is missing or not numeric, so a stored 0
     * cannot be told apart from an absent key.
     */
    public double getDouble(String key) {
        double ret = 0;

        JSONObject json = parseExtJson();
        if (json != null) {
            try {
                ret = json.getDouble(key);
            } catch (JSONException e) {
            }
        }

        return ret;
    }

    /**
     * If ext is malformed, parseExtJson returns null and the value is dropped without error; on
     * success the whole ext string is rewritten.
     */
    public void putDouble(String key, double value) {
        JSONObject json = parseExtJson();
        if (json != null) {
            try {
                json.put(key, value);
                ext = json.toString();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Integer.MIN_VALUE marks a missing key or unparseable ext; isUserModified relies on this
     * never equalling 1.
     */
    public int getInt(String key) {
        int ret = Integer.MIN_VALUE;

        JSONObject json = parseExtJson();
        if (json != null) {
            try {
                ret = json.getInt(key);
            } catch (JSONException e) {
            }
        }

        return ret;
    }

    /**
     * Same lookup as getInt, but the caller chooses the fallback value.
     */
    public int getIntOrDefault(String key, int defaultValue) {
        int ret = defaultValue;

        JSONObject json = parseExtJson();
        if (json != null) {
            try {
                ret = json.getInt(key);
            } catch (JSONException e) {
            }
        }

        return ret;
    }

    public void putInt(String key, int value) {
        JSONObject json = parseExtJson();
        if (json != null) {
            try {
                json.put(key, value);
                ext = json.toString();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Returns null when the key is missing; Android's JSONObject.getString converts non-string
     * values to text, so a stored boolean true reads as "true".
     */
    public String getString(String key) {
        String ret = null;

        JSONObject json = parseExtJson();
        if (json != null) {
            try {
                ret = json.getString(key);
            } catch (JSONException e) {
            }
        }

        return ret;
    }

    public void putString(String key, String value) {
        JSONObject json = parseExtJson();
        if (json != null) {
            try {
                json.put(key, value);
                ext = json.toString();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Filters out ids already in selectedIds, then appends the rest to the list for the given key.
     * Example: selected {5} and ids [3,5,7] append [3,7]. Ids already in the group are not
     * checked, so adding the same id twice stores it twice.
     */
    public void addGroupIds(String year, ArrayList<Integer> ids) {
        ArrayList<Integer> newGroupIds = new ArrayList<Integer>();
        newGroupIds.addAll(ids);

        if (selectedIds != null && !selectedIds.isEmpty()) {
            // 去掉已勾选的图片，避免重复
            for (Integer id : ids) {
                if (selectedIds.contains(id)) {
                    // Passing an Integer picks remove(Object), which deletes the first matching
                    // value; an int argument would instead remove by index.
                    newGroupIds.remove(id);
                }
            }
        }

        // 如果有新图片，更新分组数据
        if (!newGroupIds.isEmpty()) {
            ArrayList<Integer> group = groups.get(year);
            if (group == null) {
                group = new ArrayList<Integer>();
                groups.put(year, group);
            }
            group.addAll(newGroupIds);
            setModified(true);
        }
    }

    // 返回分组中不在给定列表里的图片ID（去重）
    public ArrayList<Integer> getGroupIdsExcept(ArrayList<Integer> ids) {
        // Seeding the set with the excluded ids makes add return false both for them and for ids
        // repeated across groups. The result follows HashMap iteration order.
        HashSet<Integer> seen = new HashSet<Integer>(ids);
        ArrayList<Integer> ret = new ArrayList<Integer>();
        Iterator<Map.Entry<String, ArrayList<Integer>>> iterator = groups.entrySet().iterator();
        while (iterator.hasNext()) {
            for (Integer id : iterator.next().getValue()) {
                if (seen.add(id)) {
                    ret.add(id);
                }
            }
        }
        return ret;
    }

    public void setModified(boolean value) {
        modified = value;
    }

    public boolean getModified() {
        return modified;
    }

    /**
     * Returns false only for a null or empty list. It returns true even when every id was already
     * selected, and it does not touch modified.
     */
    public boolean addSelectedImages(ArrayList<ImageFileInfo> images) {

        if (images == null || images.isEmpty()) {
            return false;
        }

        if (selectedIds == null) {
            selectedIds = new HashSet<Integer>();
        }
        for (ImageFileInfo info : images) {
            selectedIds.add(info.id);
        }
        return true;
    }

    /**
     * Aims at 50 ids. All selected ids come first. Any shortfall is filled from each group in
     * proportion to its size, and then the list is reordered by a database lookup.
     */
    public ArrayList<Integer> getRecommendedIds() {
        ArrayList<Integer> ret = new ArrayList<Integer>();
        if (selectedIds != null && !selectedIds.isEmpty()) {
            ret.addAll(selectedIds);
        }
        // With 50 or more selected ids, the selected set is returned as is, in HashSet order, with
        // no lookup or reordering.
        int numLeft = 50 - ret.size();
        if (numLeft > 0) {
            HashMap<String, Integer> quotaTable = new HashMap<String, Integer>();

            // 用户勾选图片数量不到50，按各分组图片比例抽取图片补齐
            // 计算分组图片总数
            int total = 0;
            for (Map.Entry<String, ArrayList<Integer>> entry : groups.entrySet()) {
                total += entry.getValue().size();
            }

            float dispatch = 0f;
            HashMap<String, Float> quotaPercentTable = new HashMap<String, Float>();
            for (HashMap.Entry<String, ArrayList<Integer>> entry : groups.entrySet()) {
                float curPercent = Float.valueOf(entry.getValue().size()) / total;
                quotaPercentTable.put(entry.getKey(), curPercent);
                // dispatch is the sum of all the fractions, close to 1 apart from float rounding;
                // dividing by it in the next loop renormalises the shares.
                dispatch += curPercent;
            }

            for (Map.Entry<String, Float> entry : quotaPercentTable.entrySet()) {
                // Example: 10 selected leaves 40; groups of 30 and 10 images get 0.75*40=30 and
                // 0.25*40=10. The floor of 1 can push the total past numLeft: with 45 selected and
                // groups of 1000 and 1, the quotas are 5 and 1.
                int curQuota = Math.round((entry.getValue() / dispatch * numLeft));
                if (curQuota < 1) {
                    curQuota = 1;
                }
                quotaTable.put(entry.getKey(), curQuota < 1 ? 1 : curQuota);
            }

            for (Map.Entry<String, ArrayList<Integer>> entry : groups.entrySet()) {
                ArrayList<Integer> ids = entry.getValue();

                List<Integer> limitedIds = new ArrayList<Integer>();
                // Only the first 400 ids of a group are looked up, so later ids in a large group
                // are never candidates.
                if (ids.size() > 400) {
                    limitedIds.addAll(ids.subList(0, 400));
                } else {
                    limitedIds.addAll(ids);
                }

                List<ImageFileInfo> infoList = StoryAlbumDBHelper.getInstance().getImageFileInfosByIds(limitedIds);
                // Caps the quota at the number of infos the lookup returned.
                int count = quotaTable.get(entry.getKey()) > infoList.size() ? infoList.size() : quotaTable.get(entry.getKey());
                List<ImageFileInfo> uniqueInfoList = ImageSimilarity.getInstance().pickDistinct(infoList, count);

                for (ImageFileInfo info : uniqueInfoList) {
                    ret.add(info.id);
                }
            }

            // reorder
            List<ImageFileInfo> sortedBySizeImages = StoryAlbumDBHelper.getInstance().getImageFileInfosByIds(ret);
            // ret is rebuilt from the second lookup, so ids with no row returned are dropped, and
            // the final order is whatever that lookup returns; a null result yields an empty list.
            ret.clear();
            if (sortedBySizeImages != null && !sortedBySizeImages.isEmpty()) {
                for (ImageFileInfo info : sortedBySizeImages) {
                    ret.add(info.id);
                }
            }
        }

        return ret;
    }

    /**
     * True only when ext holds "temp_album" whose string form is "true".
     */
    public boolean isTemp() {
        return TextUtils.equals(getString("temp_album"), "true");
    }

    /**
     * Adds the selected count to every group's size without removing duplicates; this does not
     * read the imageCount field.
     */
    public int countImages() {
        int numImages = selectedIds == null ? 0 : selectedIds.size();
        for (HashMap.Entry<String, ArrayList<Integer>> entry : groups.entrySet()) {
            numImages += entry.getValue().size();
        }
        return numImages;
    }

    public ImageFileInfo getCover() {
        return cover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unboxes the Integer fields and calls getTime on the dates, so each of those must be
     * non-null; both public constructors guarantee that.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(theme);
        dest.writeString(musicId);
        dest.writeString(musicUri);
        dest.writeString(musicPath);
        dest.writeInt(bgImgId);
        dest.writeString(albumTime);
        dest.writeLong(beginDate.getTime());
        dest.writeLong(endDate.getTime());

        dest.writeInt(priority);
        dest.writeString(flag);
        dest.writeString(strategyValue);

        dest.writeInt(status);
        dest.writeLong(modifyTime.getTime());

        dest.writeInt(mark);
        dest.writeInt(processStatus);
        dest.writeString(ext);
        dest.writeInt(imageCount);
        dest.writeInt(nameFlag);
        // Presence flag read back by the Parcel constructor before it decides whether to read a
        // cover.
        dest.writeInt(cover != null ? 1 : 0);
        if (cover != null) {
            cover.writeToParcel(dest, flags);
        }
    }

    /**
     * Required by Parcelable; delegates to the private Parcel constructor.
     */
    public static final Creator<StoryAlbum> CREATOR = new Creator<StoryAlbum>() {

        @Override
        public StoryAlbum createFromParcel(final Parcel source) {
            return new StoryAlbum(source);
        }

        @Override
        public StoryAlbum[] newArray(final int size) {
            return new StoryAlbum[size];
        }
    };

    /**
     * Two albums are equal when their name, modifyTime and bgImgId match; id and the other fields
     * are ignored. modifyTime must be non-null on this object.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret = false;

        if (obj != null && obj instanceof StoryAlbum) {
            StoryAlbum album = (StoryAlbum) obj;
            ret = TextUtils.equals(name, album.name) &&
                    modifyTime.equals(album.modifyTime) &&
                    bgImgId.equals(album.bgImgId);
        }

        return ret;
    }

    /**
     * Treats a null or empty ext as "{}", so puts on a fresh album work. Malformed text returns
     * null. Each call builds a new object, so edits reach ext only through the put helpers.
     */
    public JSONObject parseExtJson() {
        JSONObject ret = null;
        String extStr = ext;

        if (TextUtils.isEmpty(extStr)) {
            extStr = "{}";
        }

        try {
            ret = new JSONObject(extStr);
        } catch (JSONException e) {
        }

        return ret;
    }

    /**
     * Stored as the int 1 under "userModified" inside ext.
     */
    public void markUserModified() {
        putInt("userModified", 1);
    }

    /**
     * A missing key yields Integer.MIN_VALUE from getInt, which reads as false.
     */
    public boolean isUserModified() {
        return getInt("userModified") == 1;
    }

    /**
     * A null nameFlag counts as not zero.
     */
    public boolean isNameFlagZero() {
        return nameFlag != null && nameFlag == 0;
    }
}
