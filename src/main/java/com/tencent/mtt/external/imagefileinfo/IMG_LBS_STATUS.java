/*
 * Holds one constant list of codes; Arrays.asList makes it fixed-size, so adding or removing
 * entries throws.
 */
package com.tencent.mtt.external.imagefileinfo;

import java.util.Arrays;
import java.util.List;

/**
 * The folder categories of the pictures whose place is still to be read: every category (0 other,
 * 1 camera, 2 screenshots, 3 downloads).
 */
public class IMG_LBS_STATUS {
    public static final List<Integer> LBS_NONE = Arrays.asList(0, 1, 2, 3);
}
