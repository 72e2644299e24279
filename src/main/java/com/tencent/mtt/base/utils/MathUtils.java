/*
 * Integer base-2 logarithm, rounded up.
 */
package com.tencent.mtt.base.utils;

public class MathUtils {

    /**
     * The smallest k with 2^k at least value (0 for values up to 1).
     */
    public static int ceilLog2(float value) {
        int k = 0;
        // 5 gives 3, since 4 < 5 ≤ 8; k stops at 62.
        while ((1L << k) < value && k < 62) {
            k++;
        }
        return k;
    }
}
