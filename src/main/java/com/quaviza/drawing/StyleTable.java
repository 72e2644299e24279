/*
 * Builds a list of resolved cell formats in the same order as the workbook's cellXfs, so a cell's
 * style index selects its CellFormat through getCellFormat. build must run before any lookup. It
 * resets the list and the default font, then loads the indexed-colour palette and the theme that
 * resolveColor consults. After that it resolves each xf's font, fill, border, alignment and
 * number-format code. resolveRunFont layers rich-text runs over a cell's font. The number-format
 * helpers wrap a US-locale DataFormatter and a NumberHelper that counts sections and normalises
 * codes.
 */
package com.quaviza.drawing;

import android.graphics.Color;

import com.IxraNia.SheetListener;
import com.quaviza.drawing.color.Theme;
import com.quaviza.format.NumberHelper;
import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.Alignment;
import com.quaviza.spreadsheet.style.BorderEdge;
import com.quaviza.spreadsheet.style.Borders;
import com.quaviza.spreadsheet.style.CellXf;
import com.quaviza.spreadsheet.style.CellXfs;
import com.quaviza.spreadsheet.style.StyleColor;
import com.quaviza.spreadsheet.style.ColorPalette;
import com.quaviza.spreadsheet.style.Fill;
import com.quaviza.spreadsheet.style.Font;
import com.quaviza.spreadsheet.style.Styles;
import com.quaviza.text.rich.RunProperties;

import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.DefaultIndexedColorMap;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The cell formats of a workbook (the cellXfs of its styles part) resolved into fonts, fills,
 * borders, alignments and number formats, with theme and indexed colours turned into ARGB.
 */
public class StyleTable {
    private final SheetListener host;
    /**
     * Holds one entry per cellXfs child, in document order; the list index is the style index a
     * cell refers to.
     */
    private final ArrayList<CellFormat> formats = new ArrayList<CellFormat>();
    private final NumberHelper numbers = new NumberHelper();
    /**
     * Fixed to Locale.US, so formatted output uses US decimal and grouping symbols whatever the
     * device locale is.
     */
    private final DataFormatter formatter = new DataFormatter(Locale.US);
    /**
     * Set by build and read by resolveColor for theme indices. When it is null, a theme colour
     * falls through to the indexed branch or to the fallback value.
     */
    private Theme theme = null;
    /**
     * Custom indexed colours from the styles part, as strings whose first character is dropped
     * before hex parsing. When it is null, the default indexed table is used.
     */
    private ArrayList palette = null;
    /**
     * Font 0 of the styles part when present, otherwise an 11-point font with no family. The same
     * object is shared by every format whose font id is missing or cannot be resolved.
     */
    private CellFont defaultFont = null;

    public StyleTable(SheetListener host) {
        this.host = host;
    }

    /**
     * Either part may be null; cells then use the default font and no fill or border.
     */
    public void build(Styles styles, Theme theme) {
        this.theme = theme;
        formats.clear();
        // Rebuilt before the null check, so that even without a styles part getDefaultFont and
        // resolveRunFont have an 11-point base; 11 * 4/3 gives about 14.67 units.
        defaultFont = new CellFont(this);
        defaultFont.fontSize = 11.0f * 4.0f / 3.0f;
        if (styles == null) {
            return;
        }
        ColorPalette colors = styles.getColorPalette();
        palette = colors != null ? colors.getColors() : null;
        Font font0 = styles.getFont(0);
        if (font0 != null) {
            // Font 0 replaces the 11-point default, so run fonts without a base fall back to the
            // workbook's own default font.
            defaultFont = buildFont(font0);
        }
        CellXfs xfs = styles.getCellXfs();
        // Without cellXfs the format list stays empty, and getCellFormat returns null for every
        // index.
        if (xfs == null || xfs.childList == null) {
            return;
        }
        for (int i = 0; i < xfs.childList.size(); i++) {
            // The cast requires every cellXfs child to be a CellXf.
            CellXf xf = (CellXf) xfs.getChildAt(i);
            CellFormat format = new CellFormat(this);
            int fontId = xf.getFontId();
            Font font = fontId >= 0 ? styles.getFont(fontId) : null;
            // A negative id, or one that styles.getFont cannot resolve, shares the default font
            // object instead of building a copy.
            format.font = font != null ? buildFont(font) : defaultFont;
            int fillId = xf.getFillId();
            Fill fill = fillId >= 0 ? styles.getFill(fillId) : null;
            if (fill != null) {
                // A fallback of 0 means no colour, and a fill without a resolvable colour leaves
                // format.fill null. Every colour resolveColor does produce carries a nonzero
                // alpha, so a real black still yields a fill.
                int color = resolveColor(fill.getFillColor(), 0);
                if (color != 0) {
                    format.fill = new CellFill(this);
                    format.fill.color = color;
                }
            }
            int borderId = xf.getBorderId();
            Borders borders = borderId >= 0 ? styles.getBorder(borderId) : null;
            if (borders != null) {
                // buildBorders returns null when every edge is missing or maps to none, so
                // format.borders is null rather than an empty border set.
                format.borders = buildBorders(borders);
            }
            Alignment alignment = xf.getAlignment();
            if (alignment != null) {
                format.alignment = buildAlignment(alignment);
            }
            String numFmtId = xf.getNumFmtId();
            // A non-numeric id such as "abc" parses to 0, whose builtin code is used when no
            // custom code matches.
            int id = numFmtId != null ? parseInt(numFmtId, 0) : 0;
            // A custom code from the styles part takes precedence; the builtin table is consulted
            // only when there is none.
            String code = numFmtId != null ? styles.getNumFormat(numFmtId) : null;
            if (code == null) {
                code = BuiltinFormats.getBuiltinFormat(id);
            }
            format.formatId = id;
            // An id with neither a custom nor a builtin code ends up as General.
            format.numberFormat = code != null ? code : "General";
            formats.add(format);
        }
    }

    /**
     * Trims surrounding whitespace first; any unparsable text, including a value that overflows
     * int, yields orValue.
     */
    private static int parseInt(String value, int orValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return orValue;
        }
    }

    /**
     * Reads only the name child, bold, italic, strike, underline, size and colour. The colour
     * falls back to opaque black, and a missing or unparsable size falls back to 11 points.
     */
    private CellFont buildFont(Font font) {
        CellFont result = new CellFont(this);
        ElementNode name = font.getChild("name");
        if (name != null) {
            result.fontFamily = name.value;
        }
        result.bold = font.getBold();
        result.italic = font.getItalic();
        result.strikethrough = font.getStrike();
        String underline = font.getUnderline();
        // Any underline value other than none, such as single or double, counts as underlined; a
        // missing attribute means no underline.
        result.underline = underline != null && !underline.equalsIgnoreCase("none");
        result.fontSize = pointsToUnits(font.getSize(), 11.0f);
        result.textColor = resolveColor(font.getColor(), Color.BLACK);
        return result;
    }

    /**
     * Multiplies points by 4/3 (96/72), so 12 points gives 16 units. A null or unparsable size
     * uses orPoints instead.
     */
    private static float pointsToUnits(String size, float orPoints) {
        float points = orPoints;
        if (size != null) {
            try {
                points = Float.parseFloat(size);
            } catch (NumberFormatException e) {
                points = orPoints;
            }
        }
        return points * 4.0f / 3.0f;
    }

    private CellBorders buildBorders(Borders borders) {
        CellBorders result = new CellBorders(this);
        result.leftBorder = buildBorder(borders.getLeft());
        result.rightBorder = buildBorder(borders.getRight());
        result.topBorder = buildBorder(borders.getTop());
        result.bottomBorder = buildBorder(borders.getBottom());
        if (result.leftBorder == null && result.rightBorder == null && result.topBorder == null
                && result.bottomBorder == null) {
            return null;
        }
        return result;
    }

    private BorderStyle buildBorder(BorderEdge edge) {
        // An edge without a style attribute is treated as no border.
        if (edge == null || edge.getStyle() == null) {
            return null;
        }
        BorderStyle border = new BorderStyle(this);
        border.style = border.parseStyle(edge.getStyle());
        // A style that parseStyle maps to NONE drops the edge, so buildBorders counts it as
        // absent.
        if (border.style == border.NONE) {
            return null;
        }
        // The border colour defaults to opaque black when the edge has no colour or the colour
        // cannot be resolved.
        border.color = resolveColor(edge.getColor(), Color.BLACK);
        return border;
    }

    /**
     * CellAlignment keeps the horizontal code (general 0, left 1, right 2, center 3, justify and
     * distributed 4, centerContinuous 5) in vertical, and the vertical code (top 1, bottom 2,
     * center 3, justify and distributed 4) in horizontal; that is how its getters read them.
     */
    private CellAlignment buildAlignment(Alignment alignment) {
        CellAlignment result = new CellAlignment(this);
        String horizontal = alignment.getHorizontal();
        if (horizontal != null) {
            // fill is stored as left. Any unrecognised value leaves code 0, which is general.
            if (horizontal.equals("left") || horizontal.equals("fill")) {
                result.vertical = 1;
            } else if (horizontal.equals("right")) {
                result.vertical = 2;
            } else if (horizontal.equals("center")) {
                result.vertical = 3;
            } else if (horizontal.equals("justify") || horizontal.equals("distributed")) {
                result.vertical = 4;
            } else if (horizontal.equals("centerContinuous")) {
                result.vertical = 5;
            }
        }
        String vertical = alignment.getVertical();
        if (vertical != null) {
            if (vertical.equals("top")) {
                result.horizontal = 1;
            } else if (vertical.equals("bottom")) {
                result.horizontal = 2;
            } else if (vertical.equals("center")) {
                result.horizontal = 3;
            } else if (vertical.equals("justify") || vertical.equals("distributed")) {
                result.horizontal = 4;
            }
        }
        // Wrapping turns on when either the parsed boolean is set or the raw wrapText attribute
        // equals "true" in any case.
        result.wrapText = alignment.isWrapText() || "true".equalsIgnoreCase(alignment.getAttribute("wrapText"));
        String rotation = alignment.getTextRotation();
        if (rotation != null) {
            // A non-numeric rotation yields 0. Any other value is stored as given, with no range
            // check.
            result.rotation = parseInt(rotation, 0);
        }
        return result;
    }

    /**
     * ARGB of an rgb, theme (with tint) or indexed colour, or orValue when it gives none.
     */
    int resolveColor(StyleColor color, int orValue) {
        // Each caller passes the value to keep: 0 for fills, black for fonts and borders, and the
        // inherited colour for runs.
        if (color == null) {
            return orValue;
        }
        Integer argb = null;
        String rgb = color.getRgb();
        // An rgb attribute wins over theme and indexed. The theme attribute is tried next only
        // when this table has a theme; otherwise the indexed attribute is used.
        if (rgb != null) {
            argb = parseHex(rgb);
        } else if (color.getTheme() != null && theme != null) {
            String css = theme.getColor(parseInt(color.getTheme(), -1));
            if (css != null) {
                // Theme colours may carry a leading '#', which is removed before hex parsing.
                argb = parseHex(css.startsWith("#") ? css.substring(1) : css);
            }
        } else if (color.getIndexed() != null) {
            int index = parseInt(color.getIndexed(), -1);
            // A custom palette entry serves any index within the palette's size; other indices
            // fall back to the default indexed colours.
            if (palette != null && index >= 0 && index < palette.size()) {
                argb = parseHex(((String) palette.get(index)).substring(1));
            } else {
                // When getDefaultRGB gives null, only index 64 is turned into opaque black. Any
                // other index leaves argb null, so orValue is returned.
                byte[] bytes = DefaultIndexedColorMap.getDefaultRGB(index);
                if (bytes != null) {
                    // Masking with 0xff turns the signed bytes into channel values from 0 to 255,
                    // and Color.rgb sets full alpha.
                    argb = Color.rgb(bytes[0] & 0xff, bytes[1] & 0xff, bytes[2] & 0xff);
                } else if (index == 64) {
                    argb = Color.BLACK;
                }
            }
        }
        if (argb == null) {
            return orValue;
        }
        // The tint applies whatever the source, rgb, theme or indexed. An unparsable tint is
        // ignored and the colour is returned untinted.
        String tint = color.getTint();
        if (tint != null) {
            try {
                argb = applyTint(argb, Double.parseDouble(tint));
            } catch (NumberFormatException e) {
            }
        }
        return argb;
    }

    /**
     * Takes hex without '#'. Eight digits are read as AARRGGBB and six as RRGGBB made opaque; any
     * other length or non-hex text gives null.
     */
    private static Integer parseHex(String hex) {
        try {
            if (hex.length() == 8) {
                // Long.parseLong avoids the overflow Integer.parseInt would hit above 7FFFFFFF,
                // for example on FF000000. The cast keeps the low 32 bits.
                int value = (int) Long.parseLong(hex, 16);
                // A zero alpha byte is written by some producers for opaque colours.
                return (value & 0xff000000) == 0 ? value | 0xff000000 : value;
            } else if (hex.length() == 6) {
                // For example, "336699" becomes 0xFF336699.
                return (int) Long.parseLong(hex, 16) | 0xff000000;
            }
        } catch (NumberFormatException e) {
        }
        return null;
    }

    /**
     * The tint moves the luminance toward black (negative) or white (positive).
     */
    private static int applyTint(int argb, double tint) {
        float[] hsl = new float[3];
        int r = Color.red(argb), g = Color.green(argb), b = Color.blue(argb);
        float rf = r / 255f, gf = g / 255f, bf = b / 255f;
        float max = Math.max(rf, Math.max(gf, bf)), min = Math.min(rf, Math.min(gf, bf));
        // Converts RGB to HSL with channels scaled to 0–1. Lightness is the mean of max and min;
        // saturation and hue are computed only when the colour is not grey.
        float l = (max + min) / 2;
        float h = 0, s = 0;
        if (max != min) {
            float d = max - min;
            s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
            if (max == rf) {
                // Hue is computed in sixths of a turn and later divided by 6 to fall in 0–1.
                // Adding 6 keeps a red-dominant hue positive when g is below b.
                h = (gf - bf) / d + (gf < bf ? 6 : 0);
            } else if (max == gf) {
                h = (bf - rf) / d + 2;
            } else {
                h = (rf - gf) / d + 4;
            }
            h /= 6;
        }
        // Example: a lightness of 0.8 with tint -0.25 becomes 0.6, and a lightness of 0.5 with
        // tint 0.4 becomes 0.5 * 0.6 + 0.4 = 0.7.
        if (tint < 0) {
            l = (float) (l * (1.0 + tint));
        } else {
            l = (float) (l * (1.0 - tint) + tint);
        }
        hsl[0] = h;
        hsl[1] = s;
        hsl[2] = l;
        // Converts back from HSL. For a grey s is 0, so q and p both equal l, and every channel
        // becomes l times 255.
        float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
        float p = 2 * l - q;
        int nr = Math.round(hueToRgb(p, q, h + 1f / 3) * 255);
        int ng = Math.round(hueToRgb(p, q, h) * 255);
        int nb = Math.round(hueToRgb(p, q, h - 1f / 3) * 255);
        // The original alpha is kept; only the colour channels change.
        return Color.argb(Color.alpha(argb), nr, ng, nb);
    }

    private static float hueToRgb(float p, float q, float t) {
        // Wraps t into 0–1 once, which is enough for the plus or minus one-third offsets that
        // applyTint passes.
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (t < 1f / 6) return p + (q - p) * 6 * t;
        if (t < 1f / 2) return q;
        if (t < 2f / 3) return p + (q - p) * (2f / 3 - t) * 6;
        return p;
    }

    /**
     * The index is the cell's style index into cellXfs. An out-of-range index, or any index before
     * build has run, gives null, so callers need their own default.
     */
    public CellFormat getCellFormat(int index) {
        if (index < 0 || index >= formats.size()) {
            return null;
        }
        return formats.get(index);
    }

    public CellFont getDefaultFont() {
        return defaultFont;
    }

    public CellAlignment getDefaultAlignment() {
        // Returns a new object on each call, so changes a caller makes never reach other cells.
        return new CellAlignment(this);
    }

    /**
     * A run's properties over the cell's font; unset properties keep the cell's values.
     */
    public CellFont resolveRunFont(RunProperties properties, CellFont base) {
        // A null base uses the workbook default font, which is itself null only before build has
        // run.
        if (base == null) {
            base = defaultFont;
        }
        CellFont font = new CellFont(this);
        if (base != null) {
            font.fontFamily = base.fontFamily;
            font.bold = base.bold;
            font.italic = base.italic;
            font.strikethrough = base.strikethrough;
            font.underline = base.underline;
            font.fontSize = base.fontSize;
            font.textColor = base.textColor;
        }
        if (properties == null) {
            return font;
        }
        ElementNode name = properties.getChild("rFont");
        if (name != null && name.value != null) {
            font.fontFamily = name.value;
        }
        // Bold, italic and strike are applied only when their element exists, so a run without b
        // keeps the cell's bold rather than turning it off.
        if (properties.getChild("b") != null) {
            font.bold = properties.getBold();
        }
        if (properties.getChild("i") != null) {
            font.italic = properties.getItalic();
        }
        if (properties.getChild("strike") != null) {
            font.strikethrough = properties.getStrike();
        }
        String underline = properties.getUnderline();
        if (underline != null) {
            font.underline = !underline.equalsIgnoreCase("none");
        }
        // A present but unparsable size resets to 11 points rather than keeping the base size.
        if (properties.getSize() != null) {
            font.fontSize = pointsToUnits(properties.getSize(), 11.0f);
        }
        // The current text colour is the fallback, so a run without a resolvable colour keeps the
        // cell's colour.
        font.textColor = resolveColor(properties.getColor(), font.textColor);
        return font;
    }

    public String normalizeFormat(String formatCode) {
        return numbers.normalize(formatCode);
    }

    /**
     * 2 for a code with several ';' sections, 1 for a single section, 0 for none.
     */
    public int getFormatKind(int formatId, String formatCode) {
        // Example: a count of 3 gives 2, a count of 1 gives 1, and 0 or a negative count gives 0.
        int sections = numbers.getSectionCount(formatId, formatCode);
        if (sections > 1) {
            return 2;
        }
        return sections == 1 ? 1 : 0;
    }

    public String formatPrimary(double value, int formatId, String formatCode) {
        // A null formatCode is passed to DataFormatter unchanged, whereas formatSecondary
        // substitutes General first.
        return formatter.formatRawCellContents(value, formatId, formatCode);
    }

    public String formatSecondary(double value, int formatId, String formatCode) {
        if (formatCode == null) {
            formatCode = "General";
        }
        return formatter.formatRawCellContents(value, formatId, formatCode);
    }
}
