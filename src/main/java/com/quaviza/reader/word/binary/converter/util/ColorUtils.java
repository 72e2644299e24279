/*
 * Maps an ico value straight onto a seventeen-entry table of opaque colours.
 */
package com.quaviza.reader.word.binary.converter.util;

/**
 * Colours of binary word documents: the sixteen indexed colours (ico) as opaque ARGB.
 */
public class ColorUtils {

    // ico 1 to 16; ico 0 is the automatic colour, drawn black
    private static final int[] INDEXED = {
        0xFF000000, 0xFF000000, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFF00FF, 0xFFFF0000, 0xFFFFFF00, 0xFFFFFFFF,
        0xFF000080, 0xFF008080, 0xFF008000, 0xFF800080, 0xFF800000, 0xFF808000, 0xFF808080, 0xFFC0C0C0
    };

    /**
     * ico is used directly as the table index, so ico 1 reads the second entry; a negative value
     * or one above 16 gives the entry for ico 0.
     */
    public static int fromColorIndex(int ico) {
        if (ico < 0 || ico >= INDEXED.length) {
            return INDEXED[0];
        }
        return INDEXED[ico];
    }
}
