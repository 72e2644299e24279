/*
 * Maps shading pattern names to indexes and builds Android paints that fill with those patterns.
 * patternIndex turns a name into a position in NAMES, and patternAlpha gives the foreground share
 * for that position. createPatternPaint uses a plain colour for clear and solid, and otherwise a
 * repeating 8x8 bitmap whose pixels isForeground chooses. The get and create wrappers only rename
 * methods or unbox colours, and a null colour becomes 0.
 */
package com.SyneDor.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Paints for shading patterns (w:shd val, a:pattFill prst): an 8x8 tile of foreground dots or
 * lines over the background, repeated.
 */
public class PatternPaintFactory {

    /**
     * Order matters. From index 2 up to FIRST_LINE are percentage names, whose digits after "pct"
     * give the share; from FIRST_LINE on are line patterns.
     */
    private static final String[] NAMES = {
            "clear", "solid", "pct5", "pct10", "pct12", "pct15", "pct20", "pct25", "pct30", "pct35",
            "pct37", "pct40", "pct45", "pct50", "pct55", "pct60", "pct62", "pct65", "pct70", "pct75",
            "pct80", "pct85", "pct87", "pct90", "pct95",
            "horzStripe", "vertStripe", "reverseDiagStripe", "diagStripe", "horzCross", "diagCross",
            "thinHorzStripe", "thinVertStripe", "thinReverseDiagStripe", "thinDiagStripe",
            "thinHorzCross", "thinDiagCross"};
    private static final int FIRST_PCT = 2;
    private static final int FIRST_LINE = 25;
    private static final int TILE = 8;

    /**
     * The index of a pattern name, or 0 (clear) for a name not known.
     */
    public static int patternIndex(String name) {
        if (name != null) {
            for (int i = 0; i < NAMES.length; i++) {
                // Case is ignored, so "PCT25" and "pct25" both give 7.
                if (NAMES[i].equalsIgnoreCase(name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static int getPatternIndex(String name) {
        return patternIndex(name);
    }

    /**
     * The share of the foreground in a pattern, e.g. 0.25 for pct25.
     */
    public static float patternAlpha(int index) {
        if (index <= 0 || index >= NAMES.length) {
            return 0.0f;
        }
        if (index == 1) {
            return 1.0f;
        }
        if (index < FIRST_LINE) {
            // For example, pct12 gives 0.12 and pct87 gives 0.87.
            return Integer.parseInt(NAMES[index].substring(3)) / 100.0f;
        }
        // Line patterns get a fixed share: 0.25 for thin ones and 0.5 otherwise.
        return NAMES[index].startsWith("thin") ? 0.25f : 0.5f;
    }

    public static float getPatternAlpha(int index) {
        return patternAlpha(index);
    }

    public static Paint create(int index, Integer foreground, int background) {
        // Here the foreground comes before the background, the reverse of createPattern. A null
        // colour becomes 0, which Android treats as fully transparent.
        return createPatternPaint(index, background, foreground != null ? foreground.intValue() : 0);
    }

    public static Paint createPattern(int index, Integer background, int foreground) {
        return createPatternPaint(index, background != null ? background.intValue() : 0, foreground);
    }

    /**
     * A paint repeating the pattern's tile; null for an index not known.
     */
    public static Paint createPatternPaint(int index, int background, int foreground) {
        if (index < 0 || index >= NAMES.length) {
            return null;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if (index <= 1) {
            // clear fills with the background and solid with the foreground, with no bitmap.
            paint.setColor(index == 0 ? background : foreground);
            return paint;
        }
        int[] pixels = new int[TILE * TILE];
        for (int y = 0; y < TILE; y++) {
            for (int x = 0; x < TILE; x++) {
                pixels[y * TILE + x] = isForeground(index, x, y) ? foreground : background;
            }
        }
        // Every call builds its own tile bitmap, and the shader repeats it in both directions.
        Bitmap tile = Bitmap.createBitmap(pixels, TILE, TILE, Bitmap.Config.ARGB_8888);
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        return paint;
    }

    private static boolean isForeground(int index, int x, int y) {
        if (index < FIRST_LINE) {
            // dots spread over the tile in an ordered-dither sequence until the share is reached
            int cell = (y * TILE + x) * 37 % (TILE * TILE);
            return cell < Math.round(patternAlpha(index) * TILE * TILE);
        }
        String name = NAMES[index];
        boolean thin = name.startsWith("thin");
        int width = thin ? 1 : 3;
        boolean horz = (y % TILE) < width;
        boolean vert = (x % TILE) < width;
        // Adding TILE keeps x - y non-negative before the modulo. For example, x 1 and y 0 give 1,
        // which lies inside a thick diagonal.
        boolean diag = ((x - y + TILE) % TILE) < width;
        boolean reverse = ((x + y) % TILE) < width;
        if (name.endsWith("HorzStripe") || name.equals("horzStripe")) {
            return horz;
        }
        if (name.endsWith("VertStripe") || name.equals("vertStripe")) {
            return vert;
        }
        // This check must come before the "iagStripe" check, because reverseDiagStripe also ends
        // with that text.
        if (name.endsWith("everseDiagStripe")) {
            return reverse;
        }
        if (name.endsWith("iagStripe")) {
            return diag;
        }
        if (name.endsWith("orzCross")) {
            return horz || vert;
        }
        // The names left, diagCross and thinDiagCross, draw both diagonals.
        return diag || reverse;
    }
}
