/*
 * Holds one category entry in public mutable fields, and UserDaoSession registers this class with
 * WeiyunCategoryBeanDao.
 */
package com.tencent.mtt.browser.db.user;

public class WeiyunCategoryBean {
    public String typeId;
    public String typeName;
    /**
     * Boxed types let total and showType stay null, where int or short fields would default to
     * zero.
     */
    public Integer total;
    public Short showType;
    public String iconUrl;
    public String extensions;

    public WeiyunCategoryBean() {
    }

    public WeiyunCategoryBean(
            String typeId,
            String typeName,
            Integer total,
            Short showType,
            String iconUrl,
            String extensions) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.total = total;
        this.showType = showType;
        this.iconUrl = iconUrl;
        this.extensions = extensions;
    }
}
