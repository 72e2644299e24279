package com.tencent.mtt.browser.db.imagefile;

import java.util.Date;

public class ImageFileInfoBean {
    public Integer id;
    public String filename;
    public String filepath;
    public String thumbnailPath;
    public Long filesize;
    public Integer dircategory;
    public Long modifytime;
    public Float longitude;
    public Float latitude;
    public Date shootingtime;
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
    public int lbsStatus;
    public int status;
    public int width;
    public int height;
    public int jingxuan;

    public ImageFileInfoBean() {
    }

    public ImageFileInfoBean(
            Integer id,
            String filename,
            String filepath,
            String thumbnailPath,
            Long filesize,
            Integer dircategory,
            Long modifytime,
            Float longitude,
            Float latitude,
            Date shootingtime,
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
        this.filename = filename;
        this.filepath = filepath;
        this.thumbnailPath = thumbnailPath;
        this.filesize = filesize;
        this.dircategory = dircategory;
        this.modifytime = modifytime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.shootingtime = shootingtime;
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
