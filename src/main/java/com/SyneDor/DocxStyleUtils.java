/*
 * Static helpers that turn document measurements and DrawingML color markup into pixel values and
 * ARGB integers, and that place floating frames and images on a page. The unit converters divide
 * or multiply by fixed factors (EMU, twips, points, half-points, 60000ths of a degree, thousandths
 * of a percent). Their parse variants fall back to 0 or to a caller-given default when the text is
 * bad. Color resolution enters at colorChoiceToHex or colorElementToHex, which dispatch on an
 * element name to one converter per color kind. Each converter builds a base color, runs it
 * through applyColorTransforms, and renders it with toHexColor as an #aarrggbb string. Scheme
 * colors can be remapped through a mapping node's attributes, then looked up in the Theme, and
 * fall back to the table built by getNamedColors.
 */
package com.SyneDor;

import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import com.SyneDor.docx2html.outline.PresetColor;
import com.SyneDor.docx2html.outline.RgbColor;
import com.SyneDor.docx2html.outline.SchemeColor;
import com.SyneDor.docx2html.outline.SysColor;
import com.SyneDor.docx2html.outline.Theme;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.layout.Bounds;
import com.SyneDor.layout.LayoutState;
import com.SyneDor.layout.FrameProperties;
import com.SyneDor.render.ColorConverter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DocxStyleUtils {
    /**
     * ENGLISH symbols keep the decimal separator a dot whatever the default locale is. The pattern
     * allows at most two fraction digits and drops trailing zeros, so 3.14159 formats as "3.14"
     * and 2.0 as "2".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Starts empty and is filled on the first getNamedColors call. The size check in that method
     * is the only sign of whether the table has been built.
     */
    private static Map namedColorCache = new HashMap();
    /**
     * Maps a sysClr "val" to a color string. sysColorToHex passes that string to Color.parseColor,
     * so each value must be in a form parseColor accepts, such as "#rrggbb".
     */
    private static HashMap schemeColorNames = new SystemColorMap();

    /**
     * Builds the table once under the lock and returns the same map object on every later call. A
     * caller that modifies the returned map therefore changes it for all lookups. The keys are
     * case-sensitive, so "dkBlue" matches but "darkblue" does not. The values are opaque ARGB ints
     * from Color.rgb.
     */
    public static Map getNamedColors() {
        synchronized (namedColorCache) {
            if (namedColorCache.size() > 0) {
                return namedColorCache;
            }
            namedColorCache = new HashMap();
            namedColorCache.put("aliceBlue", Integer.valueOf(Color.rgb(240, 248, 255)));
            namedColorCache.put("antiqueWhite", Integer.valueOf(Color.rgb(250, 235, 215)));
            namedColorCache.put("aqua", Integer.valueOf(Color.rgb(0, 255, 255)));
            namedColorCache.put("aquamarine", Integer.valueOf(Color.rgb(127, 255, 212)));
            namedColorCache.put("azure", Integer.valueOf(Color.rgb(240, 255, 255)));
            namedColorCache.put("beige", Integer.valueOf(Color.rgb(245, 245, 220)));
            namedColorCache.put("bisque", Integer.valueOf(Color.rgb(255, 228, 196)));
            namedColorCache.put("black", Integer.valueOf(Color.rgb(0, 0, 0)));
            namedColorCache.put("blanchedAlmond", Integer.valueOf(Color.rgb(255, 235, 205)));
            namedColorCache.put("blue", Integer.valueOf(Color.rgb(0, 0, 255)));
            namedColorCache.put("blueViolet", Integer.valueOf(Color.rgb(138, 43, 226)));
            namedColorCache.put("brown", Integer.valueOf(Color.rgb(165, 42, 42)));
            namedColorCache.put("burlyWood", Integer.valueOf(Color.rgb(222, 184, 135)));
            namedColorCache.put("cadetBlue", Integer.valueOf(Color.rgb(95, 158, 160)));
            namedColorCache.put("chartreuse", Integer.valueOf(Color.rgb(127, 255, 0)));
            namedColorCache.put("chocolate", Integer.valueOf(Color.rgb(210, 105, 30)));
            namedColorCache.put("coral", Integer.valueOf(Color.rgb(255, 127, 80)));
            namedColorCache.put("cornflowerBlue", Integer.valueOf(Color.rgb(100, 149, 237)));
            namedColorCache.put("crimson", Integer.valueOf(Color.rgb(220, 20, 60)));
            namedColorCache.put("cyan", Integer.valueOf(Color.rgb(0, 255, 255)));
            namedColorCache.put("deepPink", Integer.valueOf(Color.rgb(255, 20, 147)));
            namedColorCache.put("deepSkyBlue", Integer.valueOf(Color.rgb(0, 191, 255)));
            namedColorCache.put("dimGray", Integer.valueOf(Color.rgb(105, 105, 105)));
            namedColorCache.put("dkBlue", Integer.valueOf(Color.rgb(0, 0, 139)));
            namedColorCache.put("dkCyan", Integer.valueOf(Color.rgb(0, 139, 139)));
            namedColorCache.put("dkGoldenrod", Integer.valueOf(Color.rgb(184, 134, 11)));
            namedColorCache.put("dkGray", Integer.valueOf(Color.rgb(169, 169, 169)));
            namedColorCache.put("dkGreen", Integer.valueOf(Color.rgb(0, 100, 0)));
            namedColorCache.put("dkKhaki", Integer.valueOf(Color.rgb(189, 183, 107)));
            namedColorCache.put("dkMagenta", Integer.valueOf(Color.rgb(139, 0, 139)));
            namedColorCache.put("dkOliveGreen", Integer.valueOf(Color.rgb(85, 107, 47)));
            namedColorCache.put("dkOrange", Integer.valueOf(Color.rgb(255, 140, 0)));
            namedColorCache.put("dkOrchid", Integer.valueOf(Color.rgb(153, 50, 204)));
            namedColorCache.put("dkRed", Integer.valueOf(Color.rgb(139, 0, 0)));
            namedColorCache.put("dkSalmon", Integer.valueOf(Color.rgb(233, 150, 122)));
            namedColorCache.put("dkSeaGreen", Integer.valueOf(Color.rgb(143, 188, 139)));
            namedColorCache.put("dkSlateBlue", Integer.valueOf(Color.rgb(72, 61, 139)));
            namedColorCache.put("dkSlateGray", Integer.valueOf(Color.rgb(47, 79, 79)));
            namedColorCache.put("dkTurquoise", Integer.valueOf(Color.rgb(0, 206, 209)));
            namedColorCache.put("dkViolet", Integer.valueOf(Color.rgb(148, 0, 211)));
            namedColorCache.put("dodgerBlue", Integer.valueOf(Color.rgb(30, 144, 255)));
            namedColorCache.put("firebrick", Integer.valueOf(Color.rgb(178, 34, 34)));
            namedColorCache.put("floralWhite", Integer.valueOf(Color.rgb(255, 250, 240)));
            namedColorCache.put("forestGreen", Integer.valueOf(Color.rgb(34, 139, 34)));
            namedColorCache.put("fuchsia", Integer.valueOf(Color.rgb(255, 0, 255)));
            namedColorCache.put("gainsboro", Integer.valueOf(Color.rgb(220, 220, 220)));
            namedColorCache.put("ghostWhite", Integer.valueOf(Color.rgb(248, 248, 255)));
            namedColorCache.put("gold", Integer.valueOf(Color.rgb(255, 215, 0)));
            namedColorCache.put("goldenrod", Integer.valueOf(Color.rgb(218, 165, 32)));
            namedColorCache.put("gray", Integer.valueOf(Color.rgb(128, 128, 128)));
            namedColorCache.put("green", Integer.valueOf(Color.rgb(0, 128, 0)));
            namedColorCache.put("greenYellow", Integer.valueOf(Color.rgb(173, 255, 47)));
            namedColorCache.put("honeydew", Integer.valueOf(Color.rgb(240, 255, 240)));
            namedColorCache.put("hotPink", Integer.valueOf(Color.rgb(255, 105, 180)));
            namedColorCache.put("indianRed", Integer.valueOf(Color.rgb(205, 92, 92)));
            namedColorCache.put("indigo", Integer.valueOf(Color.rgb(75, 0, 130)));
            namedColorCache.put("ivory", Integer.valueOf(Color.rgb(255, 255, 240)));
            namedColorCache.put("khaki", Integer.valueOf(Color.rgb(240, 230, 140)));
            namedColorCache.put("lavender", Integer.valueOf(Color.rgb(230, 230, 250)));
            namedColorCache.put("lavenderBlush", Integer.valueOf(Color.rgb(255, 240, 245)));
            namedColorCache.put("lawnGreen", Integer.valueOf(Color.rgb(124, 252, 0)));
            namedColorCache.put("lemonChiffon", Integer.valueOf(Color.rgb(255, 250, 205)));
            namedColorCache.put("lime", Integer.valueOf(Color.rgb(0, 255, 0)));
            namedColorCache.put("limeGreen", Integer.valueOf(Color.rgb(50, 205, 50)));
            namedColorCache.put("linen", Integer.valueOf(Color.rgb(250, 240, 230)));
            namedColorCache.put("ltBlue", Integer.valueOf(Color.rgb(173, 216, 230)));
            namedColorCache.put("ltCoral", Integer.valueOf(Color.rgb(240, 128, 128)));
            namedColorCache.put("ltCyan", Integer.valueOf(Color.rgb(224, 255, 255)));
            namedColorCache.put("ltGoldenrodYellow", Integer.valueOf(Color.rgb(250, 250, 120)));
            namedColorCache.put("ltGray", Integer.valueOf(Color.rgb(211, 211, 211)));
            namedColorCache.put("ltGreen", Integer.valueOf(Color.rgb(144, 238, 144)));
            namedColorCache.put("ltPink", Integer.valueOf(Color.rgb(255, 182, 193)));
            namedColorCache.put("ltSalmon", Integer.valueOf(Color.rgb(255, 160, 122)));
            namedColorCache.put("ltSeaGreen", Integer.valueOf(Color.rgb(32, 178, 170)));
            namedColorCache.put("ltSkyBlue", Integer.valueOf(Color.rgb(135, 206, 250)));
            namedColorCache.put("ltSlateGray", Integer.valueOf(Color.rgb(119, 136, 153)));
            namedColorCache.put("ltSteelBlue", Integer.valueOf(Color.rgb(176, 196, 222)));
            namedColorCache.put("ltYellow", Integer.valueOf(Color.rgb(255, 255, 224)));
            namedColorCache.put("magenta", Integer.valueOf(Color.rgb(255, 0, 255)));
            namedColorCache.put("maroon", Integer.valueOf(Color.rgb(128, 0, 0)));
            namedColorCache.put("medAquamarine", Integer.valueOf(Color.rgb(102, 205, 170)));
            namedColorCache.put("medBlue", Integer.valueOf(Color.rgb(0, 0, 205)));
            namedColorCache.put("medOrchid", Integer.valueOf(Color.rgb(186, 85, 211)));
            namedColorCache.put("medPurple", Integer.valueOf(Color.rgb(147, 112, 219)));
            namedColorCache.put("medSeaGreen", Integer.valueOf(Color.rgb(60, 179, 113)));
            namedColorCache.put("medSlateBlue", Integer.valueOf(Color.rgb(123, 104, 238)));
            namedColorCache.put("medSpringGreen", Integer.valueOf(Color.rgb(0, 250, 154)));
            namedColorCache.put("medTurquoise", Integer.valueOf(Color.rgb(72, 209, 204)));
            namedColorCache.put("medVioletRed", Integer.valueOf(Color.rgb(199, 21, 133)));
            namedColorCache.put("midnightBlue", Integer.valueOf(Color.rgb(25, 25, 112)));
            namedColorCache.put("mintCream", Integer.valueOf(Color.rgb(245, 255, 250)));
            namedColorCache.put("mistyRose", Integer.valueOf(Color.rgb(255, 228, 225)));
            namedColorCache.put("moccasin", Integer.valueOf(Color.rgb(255, 228, 181)));
            namedColorCache.put("navajoWhite", Integer.valueOf(Color.rgb(255, 222, 173)));
            namedColorCache.put("navy", Integer.valueOf(Color.rgb(0, 0, 128)));
            namedColorCache.put("oldLace", Integer.valueOf(Color.rgb(253, 245, 230)));
            namedColorCache.put("olive", Integer.valueOf(Color.rgb(128, 128, 0)));
            namedColorCache.put("oliveDrab", Integer.valueOf(Color.rgb(107, 142, 35)));
            namedColorCache.put("orange", Integer.valueOf(Color.rgb(255, 165, 0)));
            namedColorCache.put("orangeRed", Integer.valueOf(Color.rgb(255, 69, 0)));
            namedColorCache.put("orchid", Integer.valueOf(Color.rgb(218, 112, 214)));
            namedColorCache.put("paleGoldenrod", Integer.valueOf(Color.rgb(238, 232, 170)));
            namedColorCache.put("paleGreen", Integer.valueOf(Color.rgb(152, 251, 152)));
            namedColorCache.put("paleTurquoise", Integer.valueOf(Color.rgb(175, 238, 238)));
            namedColorCache.put("paleVioletRed", Integer.valueOf(Color.rgb(219, 112, 147)));
            namedColorCache.put("papayaWhip", Integer.valueOf(Color.rgb(255, 239, 213)));
            namedColorCache.put("peachPuff", Integer.valueOf(Color.rgb(255, 218, 185)));
            namedColorCache.put("peru", Integer.valueOf(Color.rgb(205, 133, 63)));
            namedColorCache.put("pink", Integer.valueOf(Color.rgb(255, 192, 203)));
            namedColorCache.put("plum", Integer.valueOf(Color.rgb(221, 160, 221)));
            namedColorCache.put("powderBlue", Integer.valueOf(Color.rgb(176, 224, 230)));
            namedColorCache.put("purple", Integer.valueOf(Color.rgb(128, 0, 128)));
            namedColorCache.put("red", Integer.valueOf(Color.rgb(255, 0, 0)));
            namedColorCache.put("rosyBrown", Integer.valueOf(Color.rgb(188, 143, 143)));
            namedColorCache.put("royalBlue", Integer.valueOf(Color.rgb(65, 105, 225)));
            namedColorCache.put("saddleBrown", Integer.valueOf(Color.rgb(139, 69, 19)));
            namedColorCache.put("salmon", Integer.valueOf(Color.rgb(250, 128, 114)));
            namedColorCache.put("sandyBrown", Integer.valueOf(Color.rgb(244, 164, 96)));
            namedColorCache.put("seaGreen", Integer.valueOf(Color.rgb(46, 139, 87)));
            namedColorCache.put("seaShell", Integer.valueOf(Color.rgb(255, 245, 238)));
            namedColorCache.put("sienna", Integer.valueOf(Color.rgb(160, 82, 45)));
            namedColorCache.put("silver", Integer.valueOf(Color.rgb(192, 192, 192)));
            namedColorCache.put("skyBlue", Integer.valueOf(Color.rgb(135, 206, 235)));
            namedColorCache.put("slateBlue", Integer.valueOf(Color.rgb(106, 90, 205)));
            namedColorCache.put("slateGray", Integer.valueOf(Color.rgb(112, 128, 144)));
            namedColorCache.put("snow", Integer.valueOf(Color.rgb(255, 250, 250)));
            namedColorCache.put("springGreen", Integer.valueOf(Color.rgb(0, 255, 127)));
            namedColorCache.put("steelBlue", Integer.valueOf(Color.rgb(70, 130, 180)));
            namedColorCache.put("tan", Integer.valueOf(Color.rgb(210, 180, 140)));
            namedColorCache.put("teal", Integer.valueOf(Color.rgb(0, 128, 128)));
            namedColorCache.put("thistle", Integer.valueOf(Color.rgb(216, 191, 216)));
            namedColorCache.put("tomato", Integer.valueOf(Color.rgb(255, 99, 71)));
            namedColorCache.put("turquoise", Integer.valueOf(Color.rgb(64, 224, 208)));
            namedColorCache.put("violet", Integer.valueOf(Color.rgb(238, 130, 238)));
            namedColorCache.put("wheat", Integer.valueOf(Color.rgb(245, 222, 179)));
            namedColorCache.put("white", Integer.valueOf(Color.rgb(255, 255, 255)));
            namedColorCache.put("whiteSmoke", Integer.valueOf(Color.rgb(245, 245, 245)));
            namedColorCache.put("yellow", Integer.valueOf(Color.rgb(255, 255, 0)));
            namedColorCache.put("yellowGreen", Integer.valueOf(Color.rgb(154, 205, 50)));
            namedColorCache.put("light1", Integer.valueOf(Color.rgb(255, 255, 255)));
            namedColorCache.put("light2", Integer.valueOf(Color.rgb(255, 255, 255)));
            namedColorCache.put("tx1", Integer.valueOf(Color.rgb(0, 0, 0)));
            return namedColorCache;
        }
    }

    /**
     * Divides by 60000, so "5400000" gives 90 and "-2700000" gives -45. Null or non-numeric text
     * gives 0.
     */
    public static float parseAngle(String value) {
        if (value != null) {
            try {
                return Float.valueOf(value).floatValue() / 60000.0f;
            } catch (NumberFormatException e) {
            }
        }
        return 0.0f;
    }

    /**
     * Divides by 1000 and then by 100, so "50000" gives 0.5 and "100000" gives 1.0. Null or
     * non-numeric text gives 0.
     */
    public static float parsePercent(String percentage) {
        if (percentage != null) {
            try {
                return (Float.valueOf(percentage).floatValue() / 1000.0f) / 100.0f;
            } catch (NumberFormatException e) {
            }
        }
        return 0.0f;
    }

    /**
     * Uses the same divisor as parseAngle: 10800000 gives 180.
     */
    public static double toDegrees(double emuUnits) {
        return emuUnits / 60000.0d;
    }

    /**
     * Gives the same result as emuToPixels: 95250 gives 10.
     */
    public static float emuDoubleToPixels(double emu) {
        return (float) (emu / 9525.0d);
    }

    public static float emuToPixels(double emuUnits) {
        return (float) (emuUnits / 9525.0d);
    }

    /**
     * Converts the long to float before dividing, so very large values lose precision that the
     * double versions keep.
     */
    public static float longEmuToPixels(long emuUnits) {
        return ((float) emuUnits) / 9525.0f;
    }

    /**
     * The inverse of emuToPixels: 10 pixels gives 95250.
     */
    public static float pixelsToEmu(float pixels) {
        return 9525.0f * pixels;
    }

    /**
     * For example, 1440 twips gives 914400.
     */
    public static double twipsToEmu(double twips) {
        return 635.0d * twips;
    }

    /**
     * For example, 12 points gives 152400, which is 20 times the twip factor per point.
     */
    public static double pointsToEmu(double points) {
        return 12700.0d * points;
    }

    /**
     * The factor is close to 1/15, so 1440 twips gives 96 and 7 twips gives 0.47, which rounds to
     * 0.
     */
    public static int twipsToPixelsRounded(long twips) {
        return Math.round(((float) twips) * 0.06666667f);
    }

    /**
     * Null, empty or unparsable text leaves twips at 0, so the result is 0 instead of an
     * exception. For example, "300" gives 20.
     */
    public static float parseTwipsToPixels(String twipsStr) {
        float twips = 0.0f;
        if (!TextUtils.isEmpty(twipsStr)) {
            try {
                twips = Float.parseFloat(twipsStr);
            } catch (Exception e) {
            }
        }
        return twips * 0.06666667f;
    }

    public static float twipsToPixels(long twips) {
        return 0.06666667f * ((float) twips);
    }

    /**
     * The same factor as twipsToPixels, for fractional twips: 22.5 gives 1.5.
     */
    public static float scaleTwipsToPixels(float twips) {
        return 0.06666667f * twips;
    }

    /**
     * 12 points gives 16, and 10 points gives 13.33, which rounds to 13.
     */
    public static int pointsToPixelsRounded(float points) {
        return Math.round(1.3333334f * points);
    }

    public static float pointsToPixels(long points) {
        return ((float) points) * 1.3333334f;
    }

    /**
     * The float factor is widened to double, so it is slightly above 4/3; 12.0 gives 16.0000004,
     * which still rounds to 16. A null argument throws NullPointerException when it is unboxed.
     */
    public static int pointsToPixels(Double points) {
        return (int) Math.round(((double) 1.3333334f) * points.doubleValue());
    }

    /**
     * For example, 250 gives 2.5.
     */
    public static float fromHundredths(int value) {
        return ((float) value) / 100.0f;
    }

    /**
     * A NumberFormatException is printed and leaves points at 0, so the result is 0. "24" is 24
     * half-points and gives 16 pixels.
     */
    public static float parseHalfPointsToPixels(String halfPointsStr) {
        float points = 0.0f;
        try {
            points = Float.parseFloat(halfPointsStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return halfPointsToPixels(points);
    }

    /**
     * Scales first and halves second: 24 gives 32 and then 16.
     */
    public static float halfPointsToPixels(float points) {
        return (points * 1.3333334f) / 2.0f;
    }

    /**
     * Returns, in radians, the direction of the vector from point r to point s, in the range
     * -π..π. From (0,0) to (0,1) it gives π/2, and to (-1,0) it gives π.
     */
    public static double angleBetweenPoints(double rx, double ry, double sx, double sy) {
        return Math.atan2(sy - ry, sx - rx);
    }

    /**
     * Removes whole turns but keeps the sign. Positive input ends in (0, 2π], negative input in
     * [-2π, 0), and 0 stays 0. For example, 7 gives about 0.717 and -7 gives about -0.717, while
     * exactly 2π is left as it is. The loops take one step per turn, and NaN fails both tests and
     * comes back unchanged.
     */
    public static double normalizeRadians(double radians) {
        if (radians > 0.0d) {
            while (radians - 6.283185307179586d > 0.0d) {
                radians -= 6.283185307179586d;
            }
        } else if (radians < 0.0d) {
            while (radians + 6.283185307179586d < 0.0d) {
                radians += 6.283185307179586d;
            }
        }
        return radians;
    }

    /**
     * Always writes eight lowercase hex digits with alpha first, so opaque red 0xFFFF0000 becomes
     * "#ffff0000". Color.parseColor reads this form back, which lets resolved colors pass between
     * the converters below.
     */
    public static String toHexColor(int color) {
        return String.format("#%08x", new Object[]{Integer.valueOf(color)});
    }

    /**
     * An empty or "margin" reference returns the offset unchanged. "page" shifts it by the negated
     * pageOffsetX of the column's parent renderer, and "text" adds paragraphOffset. Any other
     * reference gives 0. The parent renderer is read before the checks, so column must not be
     * null. For example, pageOffsetX 72 with offset 10 and "page" gives -62.
     */
    public static float resolveHorizontalOffset(LayoutState column, String refType, float offset, float paragraphOffset) {
        float retVal = 0.0f;
        float currentLeft = -column.getParent().pageOffsetX;
        if (TextUtils.isEmpty(refType) || refType.equals("margin")) {
            retVal = 0.0f + offset;
        } else if (refType.equals("page")) {
            retVal = currentLeft + offset;
        } else if (refType.equals("text")) {
            retVal = paragraphOffset + offset;
        }
        return retVal;
    }

    /**
     * Mirrors resolveHorizontalOffset but uses pageOffsetY. For example, pageOffsetY 50 with
     * offset 20 and "page" gives -30, and "text" with paragraphOffset 100 gives 120.
     */
    public static float resolveVerticalOffset(LayoutState column, String refType, float offset, float paragraphOffset) {
        float retVal = 0.0f;
        float currentLeft = -column.getParent().pageOffsetY;
        if (TextUtils.isEmpty(refType) || refType.equals("margin")) {
            retVal = 0.0f + offset;
        } else if (refType.equals("page")) {
            retVal = currentLeft + offset;
        } else if (refType.equals("text")) {
            retVal = paragraphOffset + offset;
        }
        return retVal;
    }

    /**
     * insideFrame selects which renderer metrics define the area. With a frame, frameLeft,
     * areaWidth and pageEnd come from getLeftIndent, getAvailableWidth and getPageRight, and
     * pageOrigin from pageOffsetX. Without one, frameLeft stays 0, the width is the content
     * extent, and pageOrigin and pageEnd come from pageOffsetY and the page extent.
     */
    public static float alignHorizontally(LayoutState column, String alignment, String refType, float imageWidth, boolean insideFrame) {
        float pageOrigin;
        float pageEnd;
        float areaWidth;
        float offset = 0.0f;
        DocumentRenderer renderer = column.getParent();
        float frameLeft = 0.0f;
        if (insideFrame) {
            frameLeft = getLeftIndent(renderer);
            pageOrigin = -renderer.pageOffsetX;
            areaWidth = getAvailableWidth(renderer);
            pageEnd = renderer.getPageRight();
        } else {
            areaWidth = renderer.getContentExtent();
            pageOrigin = -renderer.pageOffsetY;
            pageEnd = renderer.getPageExtent() + pageOrigin;
        }
        // alignment must not be null. Only the center branch tolerates an empty refType; the other
        // branches call equals on it directly. "inside" behaves like left/top and "outside" like
        // right/bottom. Unknown alignments and references leave the offset at 0.
        if (alignment.equals("center")) {
            if (TextUtils.isEmpty(refType) || refType.equals("margin")) {
                // Example: areaWidth 600, frameLeft 100 and imageWidth 200 give 100 + (600 - 100
                // - 200) / 2 = 250.
                offset = frameLeft + (((areaWidth - frameLeft) - imageWidth) / 2.0f);
            } else if (refType.equals("page")) {
                // Centers on the full page extent and ignores frameLeft. For example, pageOrigin
                // -72, extent 800 and imageWidth 200 give -72 + 300 = 228.
                offset = pageOrigin + ((renderer.getPageExtent() - imageWidth) / 2.0f);
            }
        } else if (alignment.equals("left") || alignment.equals("top")) {
            if (refType.equals("margin")) {
                offset = frameLeft;
            } else if (refType.equals("page")) {
                offset = pageOrigin;
            }
        } else if (alignment.equals("right") || alignment.equals("bottom")) {
            if (refType.equals("margin")) {
                // Aligns the image's far edge with areaWidth. For example, 600 - 200 = 400.
                offset = areaWidth - imageWidth;
            } else if (refType.equals("page")) {
                offset = pageEnd - imageWidth;
            }
        } else if (alignment.equals("inside")) {
            if (refType.equals("margin")) {
                offset = frameLeft;
            } else if (refType.equals("page")) {
                offset = pageOrigin;
            }
        } else if (alignment.equals("outside")) {
            if (refType.equals("margin")) {
                offset = areaWidth - imageWidth;
            } else if (refType.equals("page")) {
                offset = pageEnd - imageWidth;
            }
        } else if (alignment.equals("inline")) {
            offset = 0.0f;
        }
        return offset;
    }

    /**
     * Starts from distanceX plus dropCapOffset. The anchor then picks a reference band, and the
     * wrapText string picks left, center or right within that band. Any other wrapText, including
     * empty, adds the starting offset to the band's left edge. A null or unknown anchor returns
     * the starting offset unchanged.
     */
    public static float resolveFrameX(FrameProperties props, float dropCapOffset, float dropCapSize, Bounds textBounds) {
        float xOffset;
        String horizontalAnchor = props.relativeToHorizontal;
        String customDropCap = props.wrapText;
        RectF areaClipRect = textBounds.clipRect;
        RectF areaBounds = textBounds.outerRect;
        // Turning null into "" lets the equalsIgnoreCase calls below run without a null check.
        String dropCapType = TextUtils.isEmpty(customDropCap) ? "" : customDropCap;
        xOffset = props.distanceX + dropCapOffset;
        if (horizontalAnchor != null) {
            if (horizontalAnchor.equalsIgnoreCase("margin")) {
                if (dropCapType.equalsIgnoreCase("left")) {
                    xOffset = areaClipRect.left;
                } else if (dropCapType.equalsIgnoreCase("center")) {
                    // Centers within clipRect. For example, left 50, width 500 and size 100 give
                    // 50 + 200 = 250.
                    xOffset = ((areaClipRect.width() - dropCapSize) / 2.0f) + areaClipRect.left;
                } else if (dropCapType.equalsIgnoreCase("right")) {
                    xOffset = areaClipRect.right - dropCapSize;
                } else {
                    xOffset += areaClipRect.left;
                }
            } else if (horizontalAnchor.equalsIgnoreCase("page")) {
                if (dropCapType.equalsIgnoreCase("left")) {
                    xOffset = areaBounds.left;
                } else if (dropCapType.equalsIgnoreCase("center")) {
                    xOffset = ((areaBounds.width() - dropCapSize) / 2.0f) + areaBounds.left;
                } else if (dropCapType.equalsIgnoreCase("right")) {
                    xOffset = areaBounds.right - dropCapSize;
                } else {
                    xOffset += areaBounds.left;
                }
            } else if (horizontalAnchor.equalsIgnoreCase("column") || horizontalAnchor.equalsIgnoreCase("text")) {
                if (dropCapType.equalsIgnoreCase("left")) {
                    xOffset = textBounds.originX;
                } else if (dropCapType.equalsIgnoreCase("center")) {
                    // For example, originX 80, clip right 580 and size 100 give (580 - 80 - 100) /
                    // 2 = 200, plus 80, which is 280.
                    xOffset = ((areaClipRect.right - textBounds.originX) - dropCapSize) / 2.0f;
                    xOffset += textBounds.originX;
                } else if (dropCapType.equalsIgnoreCase("right")) {
                    xOffset = areaClipRect.right - dropCapSize;
                } else {
                    xOffset += textBounds.originX;
                }
            } else if (horizontalAnchor.equalsIgnoreCase("character")) {
                // The character anchor ignores wrapText and always adds the offset to the text
                // bounds' left edge.
                xOffset = textBounds.left + xOffset;
            } else if (horizontalAnchor.equalsIgnoreCase("leftMargin") || horizontalAnchor.equalsIgnoreCase("left-margin-area") || horizontalAnchor.equalsIgnoreCase("insideMargin")) {
                if (dropCapType.equalsIgnoreCase("left")) {
                    xOffset = areaBounds.left;
                } else if (dropCapType.equalsIgnoreCase("center")) {
                    // For example, outer left 0, clip left 90 and size 30 give (90 - 0 - 30) / 2 =
                    // 30, plus 0, which is 30.
                    xOffset = ((areaClipRect.left - areaBounds.left) - dropCapSize) / 2.0f;
                    xOffset += areaBounds.left;
                } else if (dropCapType.equalsIgnoreCase("right")) {
                    xOffset = areaClipRect.left - dropCapSize;
                } else {
                    xOffset += areaBounds.left;
                }
            } else if (horizontalAnchor.equalsIgnoreCase("rightMargin") || horizontalAnchor.equalsIgnoreCase("outsideMargin")) {
                if (dropCapType.equalsIgnoreCase("left")) {
                    xOffset = areaClipRect.right;
                } else if (dropCapType.equalsIgnoreCase("right")) {
                    xOffset = areaBounds.right - dropCapSize;
                } else if (dropCapType.equalsIgnoreCase("center")) {
                    // For example, clip right 500, outer right 600 and size 40 give (600 - 500 -
                    // 40) / 2 = 30, plus 500, which is 530.
                    xOffset = ((areaBounds.right - areaClipRect.right) - dropCapSize) / 2.0f;
                    xOffset += areaClipRect.right;
                } else {
                    xOffset += areaClipRect.right;
                }
            }
        }
        return xOffset;
    }

    /**
     * 0 when there is no header or margins are ignored; otherwise how far the header reaches into
     * the body.
     */
    public static float getLeftIndent(DocumentRenderer r) {
        return (r.firstPageView == null || DocumentRenderer.isMarginIgnored()) ? 0.0f : r.firstPageView.topOffset;
    }

    /**
     * The content width, capped by the footer's top unless there is no footer or margins are
     * ignored.
     */
    public static float getAvailableWidth(DocumentRenderer r) {
        float width = r.getContentWidth();
        // For example, a content width of 500 and a secondPageView yOffset of 450 give 450. The
        // cap applies only when both conditions in the test are met.
        return (r.secondPageView == null || DocumentRenderer.isMarginIgnored()) ? width : Math.min(width, r.secondPageView.yOffset);
    }

    /**
     * Starts from distanceY plus dropCapOffset. The anchor picks a vertical band and wrapType
     * picks where the box sits in it. A null wrapType becomes "default", which reaches each
     * branch's else case and adds the offset to the band's top. A null or unknown anchor returns
     * the starting value unchanged.
     */
    public static float resolveFrameY(FrameProperties frameProps, float dropCapOffset, float dropCapSize, Bounds textBounds, float topBorderWidth, float bottomBorderWidth) {
        String verticalAnchor = frameProps.relativeToVertical;
        String verticalAlignment = frameProps.wrapType;
        RectF clipRect = textBounds.clipRect;
        RectF bounds = textBounds.outerRect;
        float yPosition = frameProps.distanceY + dropCapOffset;
        if (verticalAlignment == null) {
            verticalAlignment = "default";
        }
        if (verticalAnchor != null) {
            if (verticalAnchor.equalsIgnoreCase("margin")) {
                // In the margin band "inside" is handled like top and "outside" like bottom.
                if (verticalAlignment.equalsIgnoreCase("top")) {
                    yPosition = clipRect.top;
                } else if (verticalAlignment.equalsIgnoreCase("inside")) {
                    yPosition = clipRect.top;
                } else if (verticalAlignment.equalsIgnoreCase("center")) {
                    // For example, clip top 100, height 600 and size 50 give 100 + 275 = 375.
                    yPosition = clipRect.top + ((clipRect.height() - dropCapSize) / 2.0f);
                } else if (verticalAlignment.equalsIgnoreCase("bottom")) {
                    yPosition = clipRect.bottom - dropCapSize;
                } else if (verticalAlignment.equalsIgnoreCase("outside")) {
                    yPosition = clipRect.bottom - dropCapSize;
                } else {
                    yPosition += clipRect.top;
                }
            } else if (verticalAnchor.equalsIgnoreCase("page")) {
                if (verticalAlignment.equalsIgnoreCase("top")) {
                    yPosition = bounds.top;
                } else if (verticalAlignment.equalsIgnoreCase("center")) {
                    yPosition = bounds.top + ((bounds.height() - dropCapSize) / 2.0f);
                } else if (verticalAlignment.equalsIgnoreCase("bottom")) {
                    yPosition = bounds.bottom - dropCapSize;
                } else if (verticalAlignment.equalsIgnoreCase("inside")) {
                    // Only the page anchor uses the border widths, keeping half of each border
                    // inside the outer edge.
                    yPosition = bounds.top + (topBorderWidth / 2.0f);
                } else if (verticalAlignment.equalsIgnoreCase("outside")) {
                    // For example, bottom 1000, border 4 and size 100 give 1000 - 2 - 100 = 898.
                    yPosition = (bounds.bottom - (bottomBorderWidth / 2.0f)) - dropCapSize;
                } else {
                    yPosition += bounds.top;
                }
            } else if (verticalAnchor.equalsIgnoreCase("insideMargin") || verticalAnchor.equalsIgnoreCase("inner-margin-area") || verticalAnchor.equalsIgnoreCase("topMargin") || verticalAnchor.equalsIgnoreCase("top-margin-area") || verticalAnchor.equalsIgnoreCase("outsideMargin") || verticalAnchor.equalsIgnoreCase("outer-margin-area")) {
                if (verticalAlignment.equalsIgnoreCase("top")) {
                    yPosition = bounds.top;
                } else if (verticalAlignment.equalsIgnoreCase("inside")) {
                    yPosition = bounds.top;
                } else if (verticalAlignment.equalsIgnoreCase("center")) {
                    // For example, outer top 0, clip top 72 and size 32 give (72 - 0 - 32) / 2 =
                    // 20, plus 0, which is 20.
                    yPosition = ((clipRect.top - bounds.top) - dropCapSize) / 2.0f;
                    yPosition += bounds.top;
                } else if (verticalAlignment.equalsIgnoreCase("bottom")) {
                    yPosition = clipRect.top - dropCapSize;
                } else if (verticalAlignment.equalsIgnoreCase("outside")) {
                    yPosition = clipRect.top - dropCapSize;
                } else {
                    yPosition += bounds.top;
                }
            } else if (verticalAnchor.equalsIgnoreCase("bottomMargin") || verticalAnchor.equalsIgnoreCase("bottom-margin-area")) {
                if (verticalAlignment.equalsIgnoreCase("top")) {
                    yPosition = clipRect.bottom;
                } else if (verticalAlignment.equalsIgnoreCase("inside")) {
                    yPosition = clipRect.bottom;
                } else if (verticalAlignment.equalsIgnoreCase("center")) {
                    // For example, clip bottom 900, outer bottom 1000 and size 40 give (1000 - 900
                    // - 40) / 2 = 30, plus 900, which is 930.
                    yPosition = ((bounds.bottom - clipRect.bottom) - dropCapSize) / 2.0f;
                    yPosition += clipRect.bottom;
                } else if (verticalAlignment.equalsIgnoreCase("bottom")) {
                    yPosition = bounds.bottom - dropCapSize;
                } else if (verticalAlignment.equalsIgnoreCase("outside")) {
                    yPosition = bounds.bottom - dropCapSize;
                } else {
                    yPosition += clipRect.bottom;
                }
            } else if (verticalAnchor.equalsIgnoreCase("line")) {
                // The line anchor keeps the offset and only shifts it by the box size. "center"
                // raises it by half the size and bottom/outside by the full size, while top and
                // inside shift nothing.
                yPosition += textBounds.top;
                if (verticalAlignment.equalsIgnoreCase("center")) {
                    yPosition -= dropCapSize / 2.0f;
                } else if (verticalAlignment.equalsIgnoreCase("bottom") || verticalAlignment.equalsIgnoreCase("outside")) {
                    yPosition -= dropCapSize;
                }
            } else if (verticalAnchor.equalsIgnoreCase("paragraph") || verticalAnchor.equalsIgnoreCase("text")) {
                // Paragraph and text anchors ignore wrapType entirely.
                yPosition += textBounds.top;
            }
        }
        return yPosition;
    }

    /**
     * Divides by 65536, so "65536" gives 1.0 and "98304" gives 1.5. Null or unparsable text
     * returns fallback.
     */
    public static float parseFixed16(String raw, float fallback) {
        if (raw != null) {
            try {
                return Float.parseFloat(raw) / 65536.0f;
            } catch (Exception e) {
                return fallback;
            }
        }
        return fallback;
    }

    /**
     * For example, "50000" gives 0.5. Null or unparsable text returns fallback.
     */
    public static float parseScaled100k(String raw, float fallback) {
        if (raw != null) {
            try {
                return Float.parseFloat(raw) / 100000.0f;
            } catch (Exception e) {
                return fallback;
            }
        }
        return fallback;
    }

    /**
     * Long.parseLong rejects fractions, so "9525.5" gives 0 like any other bad input, while
     * "95250" gives 10.
     */
    public static float parseEmuToPixels(String raw) {
        float fVal = 0.0f;
        try {
            fVal = ((float) Long.parseLong(raw)) / 9525.0f;
        } catch (Exception e) {
        }
        return fVal;
    }

    /**
     * Float.parseFloat throws NullPointerException on null, and the broad catch turns that into
     * fallback as well.
     */
    public static float parseFloatOr(String s, float fallback) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * The node must be an RgbColor, because the cast comes before the try. Each component is on a
     * 0..100000 scale and is mapped to 0..255 with truncation, so 50000 gives 127. A missing
     * component or a parse error gives null.
     */
    public static String scrgbToHex(XmlNode scrgbNode) {
        if (scrgbNode == null) {
            return null;
        }
        RgbColor rgbColor = (RgbColor) scrgbNode;
        String r = rgbColor.getAttribute("r");
        String g = rgbColor.getAttribute("g");
        String b = rgbColor.getAttribute("b");
        if (r == null || g == null || b == null) {
            return null;
        }
        try {
            // Transforms are applied to the opaque base color before it is formatted, so alpha and
            // tint children of this node change the result.
            return toHexColor(applyColorTransforms(Color.rgb((int) ((Float.valueOf(r).floatValue() * 255.0f) / 100000.0f), (int) ((Float.valueOf(g).floatValue() * 255.0f) / 100000.0f), (int) ((Float.valueOf(b).floatValue() * 255.0f) / 100000.0f)), rgbColor));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The node must be a PresetColor. The "val" attribute is read as hex digits after a "#", for
     * example "FF0000" gives "#ffff0000". Text that parseColor rejects gives null.
     */
    public static String srgbToHex(XmlNode srgbNode) {
        if (srgbNode == null) {
            return null;
        }
        String val = ((PresetColor) srgbNode).getAttribute("val");
        if (val == null) {
            return null;
        }
        try {
            return toHexColor(applyColorTransforms(Color.parseColor("#" + val), srgbNode));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing or unparsable attribute is passed on as -1. There is no try here, so an exception
     * from ColorConverter or the transforms reaches the caller.
     */
    public static String hslToHex(XmlNode hslColorNode) {
        if (hslColorNode == null) {
            return null;
        }
        String attributeString = hslColorNode.getAttribute("hue");
        int hue = -1;
        if (attributeString != null) {
            try {
                hue = Integer.parseInt(attributeString);
            } catch (Exception e) {
            }
        }
        attributeString = hslColorNode.getAttribute("sat");
        int sat = -1;
        if (attributeString != null) {
            try {
                sat = Integer.parseInt(attributeString);
            } catch (Exception e) {
            }
        }
        attributeString = hslColorNode.getAttribute("lum");
        int lum = -1;
        if (attributeString != null) {
            try {
                lum = Integer.parseInt(attributeString);
            } catch (Exception e) {
            }
        }
        return toHexColor(applyColorTransforms(new ColorConverter(hue, sat, lum).getColor(), hslColorNode));
    }

    /**
     * The node must be a SysColor. "val" takes priority over "lastClr". An unknown val, or neither
     * attribute present, gives black. Only "lastClr" is prefixed with "#" here; a val is used
     * exactly as schemeColorNames stores it.
     */
    public static String sysColorToHex(XmlNode node) {
        if (node == null) {
            return null;
        }
        SysColor sysColor = (SysColor) node;
        String val = sysColor.getAttribute("val");
        String lastColor = sysColor.getAttribute("lastClr");
        String defaultHex = "#000000";
        if (val != null) {
            defaultHex = (String) schemeColorNames.get(val);
            if (defaultHex == null) {
                defaultHex = "#000000";
            }
        } else if (lastColor != null) {
            defaultHex = "#" + lastColor;
        }
        try {
            return toHexColor(applyColorTransforms(Color.parseColor(defaultHex), node));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an ARGB Integer rather than a string. The keyword is first replaced by the attribute
     * of the same name on attributeContainer, when one exists. The result is then looked up in the
     * theme and resolved with colorChoiceToHex. A null theme, a missing entry or a failed parse
     * gives null.
     */
    public static Integer colorChoiceOrNull(String rootColorKeyword, XmlNode attributeContainer, XmlNode clrMapNode, Theme theme) {
        if (rootColorKeyword == null) {
            return null;
        }
        if (attributeContainer != null) {
            String rootKeyword = attributeContainer.getAttribute(rootColorKeyword);
            if (rootKeyword != null) {
                rootColorKeyword = rootKeyword;
            }
        }
        if (rootColorKeyword == null) {
            return null;
        }
        if (theme == null) {
            return null;
        }
        XmlNode root = theme.getEntry(rootColorKeyword);
        if (root != null) {
            String hexColor = colorChoiceToHex(root, attributeContainer, clrMapNode, theme);
            try {
                // colorChoiceToHex may return null. Color.parseColor then throws, the catch below
                // swallows the exception, and the method returns null.
                return Integer.valueOf(Color.parseColor(hexColor));
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * The transforms come from the schemeClr node itself and are applied after the referenced
     * color is resolved. The color they are applied to can already carry transforms of its own
     * from the theme entry.
     */
    public static String schemeColorToHex(XmlNode colorSchemeNode, XmlNode dueToNode, XmlNode clrMapNode, Theme theme) {
        if (colorSchemeNode == null) {
            return null;
        }
        String color = ((SchemeColor) colorSchemeNode).getAttribute("val");
        if (color == null) {
            return null;
        }
        String hexColor;
        // "phClr" is resolved from clrMapNode itself, used as the container of color choices,
        // instead of going through the theme.
        if (color.equalsIgnoreCase("phClr")) {
            hexColor = colorChoiceToHex(clrMapNode, dueToNode, clrMapNode, theme);
            if (hexColor == null) {
                return null;
            }
            return toHexColor(applyColorTransforms(Color.parseColor(hexColor), colorSchemeNode));
        }
        // The val is swapped for the mapping node's attribute of the same name when present. For
        // example, a mapping node whose attribute named by val holds another name sends the theme
        // lookup to that name.
        if (dueToNode != null) {
            String rootKeyword = dueToNode.getAttribute(color);
            if (rootKeyword != null) {
                color = rootKeyword;
            }
        }
        if (color == null) {
            return null;
        }
        // A null theme returns null here, before the named-color fallback below is reached.
        if (theme == null) {
            return null;
        }
        XmlNode root = theme.getEntry(color);
        if (root != null) {
            hexColor = colorChoiceToHex(root, dueToNode, clrMapNode, theme);
            try {
                return toHexColor(applyColorTransforms(Color.parseColor(hexColor), colorSchemeNode));
            } catch (Exception e) {
                return null;
            }
        }
        // Falls back to the named table when the theme has no entry. A name missing from the table
        // unboxes null, throws, and gives null.
        try {
            return toHexColor(applyColorTransforms(((Integer) getNamedColors().get(color)).intValue(), colorSchemeNode));
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Only names in getNamedColors resolve, and the match is case-sensitive, so "dkBlue" works but
     * "DkBlue" gives null.
     */
    public static String prstColorToHex(XmlNode node) {
        if (node == null) {
            return null;
        }
        String colorName = node.getAttribute("val");
        if (colorName == null) {
            return null;
        }
        try {
            if (getNamedColors().containsKey(colorName)) {
                return toHexColor(applyColorTransforms(((Integer) getNamedColors().get(colorName)).intValue(), node));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Dispatches on the node's own element name, ignoring case. "prst" is treated like "prstClr",
     * and an unknown name gives null.
     */
    public static String colorElementToHex(XmlNode realColorNode, XmlNode attributeNode, XmlNode colorMapNode, Theme theme) {
        if (realColorNode == null) {
            return null;
        }
        if (realColorNode.name.equalsIgnoreCase("scrgbClr")) {
            return scrgbToHex(realColorNode);
        }
        if (realColorNode.name.equalsIgnoreCase("srgbClr")) {
            return srgbToHex(realColorNode);
        }
        if (realColorNode.name.equalsIgnoreCase("hslClr")) {
            return hslToHex(realColorNode);
        }
        if (realColorNode.name.equalsIgnoreCase("sysClr")) {
            return sysColorToHex(realColorNode);
        }
        if (realColorNode.name.equalsIgnoreCase("schemeClr")) {
            return schemeColorToHex(realColorNode, attributeNode, colorMapNode, theme);
        }
        if (realColorNode.name.equalsIgnoreCase("prstClr") || realColorNode.name.equalsIgnoreCase("prst")) {
            return prstColorToHex(realColorNode);
        }
        return null;
    }

    /**
     * Checks the children in a fixed order and the first match wins. A node holding both srgbClr
     * and schemeClr therefore resolves from srgbClr, and a node holding none of them gives null.
     * Unlike colorElementToHex, this matches the child names exactly.
     */
    public static String colorChoiceToHex(XmlNode colorChoiceNode, XmlNode attributeContainer, XmlNode clrMapNode, Theme theme) {
        if (colorChoiceNode == null) {
            return null;
        }
        String colorChoiceHex = null;
        XmlNode child = colorChoiceNode.getChild("scrgbClr");
        if (child != null) {
            return scrgbToHex(child);
        }
        child = colorChoiceNode.getChild("srgbClr");
        if (child != null) {
            return srgbToHex(child);
        }
        child = colorChoiceNode.getChild("hslClr");
        if (child != null) {
            return hslToHex(child);
        }
        child = colorChoiceNode.getChild("sysClr");
        if (child != null) {
            return sysColorToHex(child);
        }
        child = colorChoiceNode.getChild("schemeClr");
        if (child != null) {
            return schemeColorToHex(child, attributeContainer, clrMapNode, theme);
        }
        child = colorChoiceNode.getChild("prst");
        if (child != null) {
            return prstColorToHex(child);
        }
        child = colorChoiceNode.getChild("prstClr");
        return child != null ? prstColorToHex(child) : colorChoiceHex;
    }

    // Transform children are looked up by their index ("0", "1", ...) and applied in order.
    public static int applyColorTransforms(int baseColor, XmlNode colorNode) {
        // colorNode must not be null. When it has no children, the base color is returned
        // untouched and no converter is created.
        if (colorNode.children != null) {
            ColorConverter converter = new ColorConverter(baseColor);
            int i = 0;
            while (true) {
                XmlNode child = colorNode.getChild(String.valueOf(i));
                // Stops at the first missing index, so children after a gap in the numbering are
                // never applied.
                if (child == null) {
                    break;
                }
                i++;
                String transformName = child.name;
                // A missing or unparsable value is passed to the converter as -1.
                int value = -1;
                try {
                    value = Integer.parseInt(child.value);
                } catch (Exception e) {
                }
                // Names not listed here are skipped, but they still use up their index. Each call
                // acts on the result of the previous ones, so the index order is the order of
                // application.
                if (transformName.equals("tint")) {
                    converter.applyTint(value);
                } else if (transformName.equals("shade")) {
                    converter.applyShade(value);
                } else if (transformName.equals("alpha")) {
                    converter.applyAlpha(value);
                } else if (transformName.equals("lumOff")) {
                    converter.addLightness(value);
                } else if (transformName.equals("lumMod")) {
                    converter.scaleLightness(value);
                } else if (transformName.equals("satOff")) {
                    converter.addSaturation(value);
                } else if (transformName.equals("satMod")) {
                    converter.scaleSaturation(value);
                } else if (transformName.equals("hueOff")) {
                    converter.addHue(value);
                } else if (transformName.equals("hueMod")) {
                    converter.scaleHue(value);
                }
            }
            return converter.getColor();
        }
        return baseColor;
    }

    /**
     * Only 1 through 16 are mapped, each to a fixed opaque color. 0, negative values and anything
     * above 16 give null.
     */
    public static Integer getIndexedColor(int index) {
        if (index == 1) {
            return Integer.valueOf(Color.rgb(0, 0, 0));
        }
        if (index == 2) {
            return Integer.valueOf(Color.rgb(0, 0, 255));
        }
        if (index == 3) {
            return Integer.valueOf(Color.rgb(0, 255, 255));
        }
        if (index == 4) {
            return Integer.valueOf(Color.rgb(0, 255, 0));
        }
        if (index == 5) {
            return Integer.valueOf(Color.rgb(255, 0, 255));
        }
        if (index == 6) {
            return Integer.valueOf(Color.rgb(255, 0, 0));
        }
        if (index == 7) {
            return Integer.valueOf(Color.rgb(255, 255, 0));
        }
        if (index == 8) {
            return Integer.valueOf(Color.rgb(255, 255, 255));
        }
        if (index == 9) {
            return Integer.valueOf(Color.rgb(0, 0, 139));
        }
        if (index == 10) {
            return Integer.valueOf(Color.rgb(0, 139, 139));
        }
        if (index == 11) {
            return Integer.valueOf(Color.rgb(0, 100, 0));
        }
        if (index == 12) {
            return Integer.valueOf(Color.rgb(128, 0, 128));
        }
        if (index == 13) {
            return Integer.valueOf(Color.rgb(139, 0, 0));
        }
        if (index == 14) {
            return Integer.valueOf(Color.rgb(128, 128, 0));
        }
        if (index == 15) {
            return Integer.valueOf(Color.rgb(169, 169, 169));
        }
        if (index == 16) {
            return Integer.valueOf(Color.rgb(211, 211, 211));
        }
        return null;
    }

    // Swaps the red and blue bytes and forces full opacity.
    public static Integer bgrToRgb(int color) {
        // The input's alpha byte is dropped by the mask. For example, 0x000000FF gives 0xFFFF0000,
        // and 0x00123456 gives 0xFF563412.
        int c = 0xffffff & color;
        return Integer.valueOf(((c & 0xff0000) >> 16) | ((c & 0xff) << 16) | (c & 0xff00) | 0xff000000);
    }

    // Converts a 16.16 fixed-point value.
    public static float fixedPointToFloat(int fixed) {
        // The high half is shifted arithmetically and the low half is added as a positive
        // fraction, so negatives work too. 0x00018000 gives 1.5, and 0xFFFE8000 gives -2 + 0.5,
        // which is -1.5.
        return (float) ((fixed & 0xffff) / 65536.0d + (fixed >> 16));
    }

    public static int blendColors(int color1, int color2, float blendFactor) {
        if (color1 == color2) {
            // Equal colors blend to that same color, whatever the factor.
            return color1;
        }
        // blendFactor weights color1 and its complement weights color2, so 1 gives color1 and 0
        // gives color2. Each channel is rounded separately. For example, opaque red and opaque
        // blue at 0.5 give red 128, blue 128 and alpha 255.
        return Color.argb(Math.round((((float) Color.alpha(color1)) * blendFactor) + (((float) Color.alpha(color2)) * (1.0f - blendFactor))), Math.round((((float) Color.red(color1)) * blendFactor) + (((float) Color.red(color2)) * (1.0f - blendFactor))), Math.round((((float) Color.green(color1)) * blendFactor) + (((float) Color.green(color2)) * (1.0f - blendFactor))), Math.round((((float) Color.blue(color1)) * blendFactor) + (((float) Color.blue(color2)) * (1.0f - blendFactor))));
    }

    public static int invertColor(int color) {
        // Alpha is kept and the other channels are mirrored. For example, 0xFF336699 gives
        // 0xFFCC9966.
        return Color.argb(Color.alpha(color), 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }

    /**
     * A null alphaChannel returns color as it is. Otherwise color must not be null. The 0..255
     * channel is rescaled to 0..100000 and passed to applyTint: 255 gives 100000 and 128 gives
     * about 50196.
     */
    public static Integer applyAlpha(Integer color, Integer alphaChannel) {
        if (alphaChannel == null) {
            return color;
        }
        ColorConverter converter = new ColorConverter(color.intValue());
        converter.applyTint((int) ((((float) alphaChannel.intValue()) / 255.0f) * 100000.0f));
        return converter.getColor();
    }

    /**
     * Covers the ASCII symbols # $ % & ( ) * + < = > [ \ ] ^ _ ` { | } ~ plus @, - and /.
     */
    private static boolean isNonWordChar(char c) {
        return c == '@' || c == '-' || c == '/' || ('#' <= c && c <= '&') || (('(' <= c && c <= '+') || (('<' <= c && c <= '>') || (('[' <= c && c <= '`') || ('{' <= c && c <= '~'))));
    }

    /**
     * Covers ! " ' , . : ; and ?. Together with isNonWordChar this spans every printable ASCII
     * punctuation mark.
     */
    private static boolean isSentencePunctuation(char c) {
        return ('!' <= c && c <= '\"') || c == '\'' || c == ',' || c == '.' || c == ':' || c == ';' || c == '?';
    }

    // Index 0 counts Latin letters and punctuation, index 1 every character other than spaces and digits.
    public static int[] countWordChars(String inputString) {
        // Null or empty input returns {0, 0}.
        int[] charCountsResult = new int[]{0, 0};
        if (!TextUtils.isEmpty(inputString)) {
            for (int i = 0; i < inputString.length(); i++) {
                char c = inputString.charAt(i);
                // Only the plain space and ASCII digits are skipped, so tabs and newlines count
                // toward index 1. For example, "Hi, 世界 2" gives {3, 5}: H, i and the comma reach
                // index 0, and the two other characters raise index 1 to 5.
                if (c != ' ' && (c < '0' || c > '9')) {
                    if ((c >= 'a' && c <= 'z') || ((c >= 'A' && c <= 'Z') || isNonWordChar(c) || isSentencePunctuation(c))) {
                        charCountsResult[0]++;
                    }
                    charCountsResult[1]++;
                }
            }
        }
        return charCountsResult;
    }
}
