package com.tencent.ipai.browser.db.storyalbum;

import java.util.Date;

/**
 * One row of the ImageFileInfo table: a picture or video file, where and when it was taken, and
 * the classes recognised in it.
 */
public class StoryAlbumEntity
{
    public String filePath;
    public String thumbnailPath;
    public String fileName;
    public String country;
    public Integer id;
    public Float longitude;
    public Float latitude;
    public Date shootingTime;
    public String province;
    public Integer dirCategory;
    public Integer provinceCode;
    public String city;
    public Integer cityCode;
    public Long fileSize;
    public Long modifyTime;
    public String district;
    public Integer districtCode;
    public String town;
    public String road;
    public String poi;
    public Integer classifyId;
    public String sdcard;
    public Integer sdcardFileId;
    public int lbsStatus;
    public int status;
    public Integer fileType;
    public String classifyIds;
    public String ext;
    
    /**
     * The defaults are classifyId -1, lbsStatus -1, status 0 and fileType 0. The other boxed
     * fields start as null.
     */
    public StoryAlbumEntity() {
        this.classifyId = -1;
        this.lbsStatus = -1;
        this.status = 0;
        this.fileType = 0;
    }
    
    /**
     * The defaults are set first and then overwritten by the arguments, so passing null for classifyId
     * or fileType stores null, not the default.
     */
    public StoryAlbumEntity(final Integer id, final String fileName, final String filePath, final String thumbnailPath, final Long fileSize, final Integer dirCategory, final Long modifyTime, final Float longitude, final Float latitude, final Date shootingTime, final String country, final String province, final Integer provinceCode, final String city, final Integer cityCode, final String district, final Integer districtCode, final String town, final String road, final String poi, final Integer classifyId, final String sdcard, final Integer sdcardFileId, final int lbsStatus, final int status, final Integer fileType, final String classifyIds, final String ext) {
        this.classifyId = -1;
        this.lbsStatus = -1;
        this.status = 0;
        this.fileType = 0;
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
        this.thumbnailPath = thumbnailPath;
        this.fileSize = fileSize;
        this.dirCategory = dirCategory;
        this.modifyTime = modifyTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.shootingTime = shootingTime;
        this.country = country;
        this.province = province;
        this.provinceCode = provinceCode;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.districtCode = districtCode;
        this.town = town;
        this.road = road;
        this.poi = poi;
        this.classifyId = classifyId;
        this.sdcard = sdcard;
        this.sdcardFileId = sdcardFileId;
        this.lbsStatus = lbsStatus;
        this.status = status;
        this.fileType = fileType;
        this.classifyIds = classifyIds;
        this.ext = ext;
    }
}
