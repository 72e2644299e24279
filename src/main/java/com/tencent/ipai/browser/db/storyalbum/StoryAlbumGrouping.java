/*
 * A holder for two nested enums only; the class itself has no fields or methods.
 */
package com.tencent.ipai.browser.db.storyalbum;

/**
 * The ways pictures are grouped into albums: by the time they were taken, or by where.
 */
public class StoryAlbumGrouping {

    public enum TimeGroupType {
        YEAR, MONTH, DAY
    }

    public enum LocationType {
        COUNTRY, PROVINCE, CITY, DICSTRICT
    }
}
