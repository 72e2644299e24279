/*
 * Holds one picture's file data, its location and place names, classification and display flags as
 * a mutable holder. Boxed fields can be null, while the int fields default to 0, except lbsStatus,
 * which starts at -1 with the empty constructor. The full constructor sets only the first 28
 * fields, so extraFlag, extraId and extraInfo must be assigned separately.
 */
package com.tencent.mtt.browser.db.imagefile;

import java.util.Date;

public class ImageFileInfoBean {
    public Integer id;
    public String fileName;
    public String filePath;
    public String thumbnailPath;
    public Long fileSize;
    public Integer dirCategory;
    public Long modifyTime;
    public Float longitude;
    public Float latitude;
    /**
     * The Date object is stored as passed, so changing it later through another reference also
     * changes this record.
     */
    public Date shootingTime;
    public String country;
    public String province;
    public Integer provinceCode;
    public String city;
    public Integer cityCode;
    public String district;
    public Integer districtCode;
    public String town;
    public String road;
    public String poi;
    public Integer classifyId;
    public String sdcard;
    public Integer sdcardFileId;
    /**
     * Starts at -1 rather than 0 only with the empty constructor; the full constructor overwrites
     * it with its lbsStatus argument.
     */
    public int lbsStatus = -1;
    public int status;
    public int width;
    public int height;
    public int jingxuan;
    /**
     * This field, extraId and extraInfo are not among the full constructor's parameters, so after
     * that constructor they stay 0, 0 and null.
     */
    public int extraFlag;
    public int extraId;
    public String extraInfo;

    public ImageFileInfoBean() {
    }

    /**
     * Assigns its 28 arguments in field order, from id through jingxuan, and leaves the three
     * extra fields at their defaults.
     */
    public ImageFileInfoBean(
            Integer id,
            String fileName,
            String filePath,
            String thumbnailPath,
            Long fileSize,
            Integer dirCategory,
            Long modifyTime,
            Float longitude,
            Float latitude,
            Date shootingTime,
            String country,
            String province,
            Integer provinceCode,
            String city,
            Integer cityCode,
            String district,
            Integer districtCode,
            String town,
            String road,
            String poi,
            Integer classifyId,
            String sdcard,
            Integer sdcardFileId,
            int lbsStatus,
            int status,
            int width,
            int height,
            int jingxuan) {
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
        this.width = width;
        this.height = height;
        this.jingxuan = jingxuan;
    }
}
