/*
 * An immutable record filled once by its constructor. LocationLevel lists the levels from broadest
 * to narrowest, so their ordinals rise as the area shrinks.
 */
package com.tencent.mtt.external.imagefileinfo.model;

/**
 * The pictures taken at one place of one level (a country, province, city or district): the
 * place, how many pictures, and their ids joined by commas.
 */
public class LocationImgGroup {
    public enum LocationLevel {
        COUNTRY, PROVINCE, CITY, DICSTRICT
    }

    public final LocationLevel level;
    public final String location;
    public final int imgCount;
    public final String fileIds;

    public LocationImgGroup(LocationLevel level, String location, int imgCount, String fileIds) {
        this.level = level;
        this.location = location;
        this.imgCount = imgCount;
        this.fileIds = fileIds;
    }
}
