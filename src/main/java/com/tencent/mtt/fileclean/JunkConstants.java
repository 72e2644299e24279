/*
 * Shared resource color ids for the three junk levels, plus row and header heights converted from
 * dp to pixels once, when the class loads.
 */
package com.tencent.mtt.fileclean;

import com.tencent.mtt.base.resource.ResourceUtils;

import qb.file.R;

public class JunkConstants {
    public static final int LEVEL_COLOR_LOW = R.color.junk_level_normal;
    public static final int LEVEL_COLOR_MEDIUM = R.color.junk_level_high;
    public static final int LEVEL_COLOR_HIGH = R.color.junk_level_severe;

    public static final int ITEM_HEIGHT = ResourceUtils.dip2px(72);
    public static final int HEADER_HEIGHT = ResourceUtils.dip2px(180);
    public static final int HEADER_EXPANDED_HEIGHT = ResourceUtils.dip2px(220);
}
