/*
 * Static helpers that turn attribute strings into ints and floats, each falling back to a default
 * value when the text does not parse instead of throwing. parseCode and formatCode map between
 * one-letter codes and small ints.
 */
package com.quaviza.xlsx.archive;

public class AttributeParser {
    public static int MODE_NONE = 0;
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;

    public static int parseCode(String code) {
        // a missing code is treated like "n"
        int lookup = 2;
        if (code != null) {
            // Any non-null code that matches no case below ends at 0. A code longer than one
            // character counts only if it begins with 'i', so "ix" gives 5 while "sx" gives 0.
            lookup = 0;
            if (code.length() == 1) {
                char c = code.charAt(0);
                if (c == 's') {
                    lookup = 4;
                } else if (c == 'n') {
                    lookup = 2;
                } else if (c == 'b') {
                    lookup = 1;
                } else if (c == 'e') {
                    lookup = 3;
                }
            } else if (code.charAt(0) == 'i') {
                lookup = 5;
            }
        }
        return lookup;
    }

    public static String formatCode(int code) {
        String val = "";
        // Only 1 to 4 map back to a letter. 0, 5 and any other value leave the empty string, so
        // parseCode("ix") followed by formatCode does not round-trip.
        switch (code) {
            case 4: val = "s"; break;
            case 2: val = "n"; break;
            case 1: val = "b"; break;
            case 3: val = "e"; break;
        }
        return val;
    }

    public static int parseIntOrZero(String value) {
        int lookup = 0;
        try {
            // Integer.valueOf throws NumberFormatException for null as well as for bad text, so
            // null and "1.5" both give 0.
            lookup = Integer.valueOf(value);
        }catch(NumberFormatException e) {
            lookup = 0;
        };
        return lookup;
    }

    public static int parseIntOr(String value, int orValue) {
        int lookup = orValue;
        try {
            lookup = Integer.valueOf(value);
        }catch(NumberFormatException e) {
            lookup = orValue;
        };
        return lookup;
    }

    public static float parseEighths(String value, float orValue){
        float val = orValue;
        try {
            // Worked example: "2.5" becomes 20.0. A non-numeric string returns orValue.
            val = Double.valueOf(value).floatValue() * 8.0F;
        } catch (NumberFormatException ex) {
            val = orValue;
        }
        return val;
    }
    public static float parseScaled(String value, float orValue){
        float val = orValue;
        try {
            // Worked example: "12" becomes 12 × 18 / 13.5 = 16.0.
            val = Double.valueOf(value).floatValue() * 18.0F / 13.5F;
        } catch (NumberFormatException ex) {
            val = orValue;
        }
        return val;
    }
    public static float parseScaledDefault(String value){
        // The fallback 16 is also what "12" yields, so an unparsable value reads the same as "12".
        float val = 16;
        try {
            val = Double.valueOf(value).floatValue() * 18.0F / 13.5F;
        } catch (NumberFormatException ex) {
        }
        return val;
    }


}
