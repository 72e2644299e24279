/*
 * Holds one cached check result for a url or file, with a level, texts, a raw detail array and
 * several display numbers. Every field except detailDesc is boxed or a String and may be null. The
 * object does no checking of its own.
 */
package com.tencent.mtt.browser.db.pub;

public class SecurityCacheBean {
    public Integer id;
    public String url;
    public Byte ctype;
    public Integer level;
    public String fileName;
    public Long fileCheckDate;
    public String desc;
    /**
     * The array reference is stored as given, so later changes to the caller's array show up here.
     */
    public byte[] detailDesc;
    public String advise;
    public Integer analySestate;
    public Integer showWarning;
    public Integer siteType;
    public String siteTitleDesc;
    public Integer siteCoolAdult;

    public SecurityCacheBean() {
    }

    /**
     * Assigns all fourteen arguments in field order, keeping nulls and the array reference
     * unchanged.
     */
    public SecurityCacheBean(
            Integer id,
            String url,
            Byte ctype,
            Integer level,
            String fileName,
            Long fileCheckDate,
            String desc,
            byte[] detailDesc,
            String advise,
            Integer analySestate,
            Integer showWarning,
            Integer siteType,
            String siteTitleDesc,
            Integer siteCoolAdult) {
        this.id = id;
        this.url = url;
        this.ctype = ctype;
        this.level = level;
        this.fileName = fileName;
        this.fileCheckDate = fileCheckDate;
        this.desc = desc;
        this.detailDesc = detailDesc;
        this.advise = advise;
        this.analySestate = analySestate;
        this.showWarning = showWarning;
        this.siteType = siteType;
        this.siteTitleDesc = siteTitleDesc;
        this.siteCoolAdult = siteCoolAdult;
    }
}
