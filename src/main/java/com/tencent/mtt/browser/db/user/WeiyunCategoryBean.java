package com.tencent.mtt.browser.db.user;

public class WeiyunCategoryBean {

    public Integer id;
    public String name;// category name
    public String iconUrl;// icon url
    public String description;// description
    public String extra;
    public String tag;// tag
    /**
     * Numeric fields start at 0 in the no-arg constructor, but the full constructor stores
     * whatever is passed, including null.
     */
    public Long sortOrder = 0L;// sort order
    public Integer type = 0;
    public Integer state = 0;
    public String remark;
    public WeiyunCategoryBean() {
    }

    public WeiyunCategoryBean(
        Integer id,
        String name,
        String iconUrl,
        String description,
        String extra,
        String tag,
        Long sortOrder,
        Integer type,
        Integer state,
        String remark
    ) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.description = description;
        this.extra = extra;
        this.tag = tag;
        this.sortOrder = sortOrder;
        this.type = type;
        this.state = state;
        this.remark = remark;
    }

}
