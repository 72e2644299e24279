/*
 * Formats chart label numbers, either by locale default or by a given pattern.
 */
package com.quaviza.chart.parse;

import android.text.TextUtils;

import com.quaviza.format.NumberUtil;

import java.text.NumberFormat;

public class ValueFormatter {

    public static String formatNumber(double value, int maxDigits) {
        // Whole values force no fraction digits and others force at least maxDigits; with 2
        // digits, 2.0 gives "2" and 2.5 gives "2.50" in a US locale.
        int digits = (Math.floor(value) == value ? 0 : maxDigits);

        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(digits);

        return nf.format(value);
    }

    public static String formatWithPattern(float val, int digits, String numFormat) {

        String strVal;
        if (TextUtils.isEmpty(numFormat)) {
            strVal = formatNumber(val, digits);

        } else {

            try {
                strVal = NumberUtil.formatFloat(val, numFormat);
            } catch (Exception ex) {
                // Any formatting failure falls back to the float's plain string, e.g. 1.5f gives
                // "1.5".
                strVal = val + "";
            }
        }
        return strVal;
    }


}
