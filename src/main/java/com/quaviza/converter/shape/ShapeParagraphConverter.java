/*
 * Builds the layout node for one paragraph from its parsed items. applyParagraphProps fills a
 * CellStyle with wrap, alignment, indents, spacing, shading (applyShading), font scale
 * (applyIndent), borders (parseSpacing, parseBorder, createBorder) and the list label.
 * convertShapes then starts a TextSection and hands each item, in list order, to the matching
 * process class, which appends runs to that section's shared TextLayout. A RowSet replaces the
 * node with a TextBlock that holds a table, so the node returned is the last one built.
 */
package com.quaviza.converter.shape;

import android.text.TextUtils;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.DocxStyleUtils;
import com.SyneDor.convert.style.DocxStyleConverter;
import com.SyneDor.layout.BorderSpec;
import com.SyneDor.layout.BorderStyle;
import com.SyneDor.layout.DashPattern;
import com.SyneDor.layout.FillStyle;
import com.SyneDor.layout.FlowBlock;
import com.SyneDor.layout.LayoutNode;
import com.SyneDor.layout.LineStyle;
import com.SyneDor.layout.PropertySet;
import com.SyneDor.layout.TableLayout;
import com.SyneDor.layout.TextBlock;
import com.SyneDor.layout.TextSection;
import com.quaviza.canvas.CellStyle;
import com.quaviza.canvas.NumberingLevel;
import com.quaviza.reader.word.binary.converter.util.ColorUtils;
import com.quaviza.embed.SectionConverter;
import com.quaviza.h.layout.FlagItem;
import com.quaviza.h.layout.GroupShapeItem;
import com.quaviza.h.layout.ImageItem;
import com.quaviza.h.layout.LabelPair;
import com.quaviza.h.layout.LayoutContext;
import com.quaviza.h.layout.LayoutItem;
import com.quaviza.h.layout.RowSet;
import com.quaviza.h.layout.ShapeItem;
import com.quaviza.h.layout.TextRunItem;
import com.quaviza.h.layout.InlinePictureItem;

import java.util.List;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Section;
import org.apache.poi.hwpf.usermodel.SectionProperties;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor;
import org.apache.poi.hwpf.usermodel.LineSpacingDescriptor;

public class ShapeParagraphConverter {

    /**
     * Item types not matched below are ignored, and an empty item list returns a TextSection with
     * no content.
     */
    public static LayoutNode convertShapes(Section paragraph, Paragraph pap, LayoutContext context,
            Object attachObj, DocumentRenderer engine) {
        CellStyle paragraphStyle = new CellStyle();
        // propertiesOf supplies the section properties, which steer wrap, page width and the size
        // of automatic indents.
        applyParagraphProps(paragraphStyle, paragraph, SectionConverter.propertiesOf(context.document, paragraph), pap, context.labels);

        // create text block or regular text fragment
        LayoutNode parent = new TextSection(paragraphStyle);
        LayoutItem currentItem;
        if (!context.items.isEmpty()) {
            for (LayoutItem item : (List<LayoutItem>) context.items) {
                currentItem = item;
                if (currentItem instanceof TextRunItem) {
                    TextRunWriter.appendText((TextSection) parent, (TextRunItem) currentItem, context.currentIndex);
                } else if (currentItem instanceof InlinePictureItem) {
                    InlinePictureProcess.process((TextSection) parent, (InlinePictureItem) currentItem, attachObj);
                } else if (currentItem instanceof ImageItem) {
                    ImageShapeProcess.process((TextSection) parent, (ImageItem) currentItem, attachObj);
                } else if (currentItem instanceof ShapeItem) {
                    ShapeProcess.process((TextSection) parent, (ShapeItem) currentItem, attachObj, engine);
                } else if (currentItem instanceof GroupShapeItem) {
                    GroupShapeProcess.process((TextSection) parent, (GroupShapeItem) currentItem, attachObj, context.depth, engine);
                } else if (currentItem instanceof FlagItem) {
                    LineBreakProcess.process((TextSection) parent, (FlagItem) currentItem);
                } else if (currentItem instanceof RowSet) {
                    // A RowSet swaps the node for a TextBlock with the same paragraph style. The
                    // table from context.properties, when present, is passed with the row set to
                    // buildTableModel.
                    parent = new TextBlock(paragraphStyle);
                    TableLayout table = null;
                    if (context.properties != null) {
                        table = ((FlowBlock) context.properties).getContent();
                    }
                    com.quaviza.converter.shape.TableLayout.buildTableModel((HWPFDocument) context.document, (TextBlock) parent, table, (RowSet) currentItem, engine);
                }
            }
        }

        return parent;
    }

    /**
     * A null section returns with cellStyle untouched; grid and item must be non-null. Fields are
     * written in order, and later steps read earlier ones, such as wrap for indents and the
     * margins for the label.
     */
    private static void applyParagraphProps(CellStyle cellStyle, Section paragraph, SectionProperties grid, Paragraph item, LabelPair label) {
        if (paragraph == null) {
            return;
        }
        // apply wrap and align property
        if (grid.getClm() == 0) {
            // there is no platform width, forbid wrap
            cellStyle.wrap = false;
        } else if (grid.getDyaLinePitch() > 0) {
            // This branch is reached only with a nonzero getClm and a positive pitch. The pitch
            // becomes pageWidth, and the FUsePgsuSettings flag decides wrap.
            cellStyle.pageWidth = DocxStyleUtils.twipsToPixels(grid.getDyaLinePitch());
            cellStyle.wrap = item.getProps().getFUsePgsuSettings();
        } else {
            cellStyle.wrap = false;
        }
        // Justification codes 1 to 4 map to KIND_THREE, KIND_TWO, KIND_FOUR and KIND_FIVE; 0 and
        // any other code fall to KIND_ONE.
        switch (item.getJustification()) {
            case 1: {
                cellStyle.alignment = CellStyle.KIND_THREE;
                break;
            }
            case 2: {
                cellStyle.alignment = CellStyle.KIND_TWO;
                break;
            }
            case 3: {
                cellStyle.alignment = CellStyle.KIND_FOUR;
                break;
            }
            case 4: {
                cellStyle.alignment = CellStyle.KIND_FIVE;
                break;
            }
            default: {
                cellStyle.alignment = CellStyle.KIND_ONE;
                break;
            }
        }

        // check auto indent or right indent
        boolean autoIndentRight = item.getProps().getFAdjustRight();
        // A positive DxcLeft1 counts as an automatic first-line indent.
        boolean autoIndentFirst = item.getProps().getDxcLeft1() > 0;

        // default indent
        float autoIndent;
        // Automatic indents use the pitch when wrapping and a fixed 20.8 otherwise. For example,
        // with wrap off and FAdjustRight set, indentRight is 20.8 and justified is true.
        if (cellStyle.wrap) {
            autoIndent = DocxStyleUtils.twipsToPixels(grid.getDyaLinePitch());
        } else {
            autoIndent = 20.8f;
        }
        if (autoIndentRight) {
            cellStyle.justified = true;
            cellStyle.indentRight = autoIndent;
        } else {
            // apply right indent
            cellStyle.indentRight = DocxStyleUtils.twipsToPixels(item.getIndentFromRight());
        }
        if (autoIndentFirst) {
            // An automatic first-line indent also sets keepNext.
            cellStyle.keepNext = true;
            cellStyle.indentFirst = autoIndent;
        } else {
            cellStyle.indentFirst = DocxStyleUtils.twipsToPixels(item.getFirstLineIndent());
        }

        // apply spacing
        int spaceBefore = item.getSpacingBefore();
        // Negative spacing before is stored as a positive bottomMargin; zero or positive spacing
        // goes to topPadding. For example, -120 sets bottomMargin to twipsToPixels(120) and leaves
        // topPadding untouched.
        if (spaceBefore < 0) {
            cellStyle.margins.bottomMargin = DocxStyleUtils.twipsToPixels(0 - spaceBefore);
        } else {
            cellStyle.margins.topPadding = DocxStyleUtils.twipsToPixels(spaceBefore);
        }

        int spaceAfter = item.getSpacingAfter();
        // Spacing after is skipped when it equals 31680. Otherwise it becomes topMargin, reduced
        // by any bottomMargin set above. For example, after 240 and before -120 give
        // twipsToPixels(240) minus twipsToPixels(120).
        if (spaceAfter != 31680) {
            cellStyle.margins.topMargin = DocxStyleUtils.twipsToPixels(spaceAfter);
            if (cellStyle.margins.bottomMargin != null) {
                cellStyle.margins.topMargin = cellStyle.margins.topMargin - cellStyle.margins.bottomMargin;
            }
        }

        // The getIndentFromLeft value, unless it is 31680, is stored as rightMargin.
        int lineSpacing = item.getIndentFromLeft();
        if (lineSpacing != 31680) {
            cellStyle.margins.rightMargin = DocxStyleUtils.twipsToPixels(lineSpacing);
        }

        // text shading
        if (item.getShading() != null && !item.getShading().isEmpty()) {
            // Shading goes through a scratch FillStyle. Its three fields are copied even when
            // applyShading returned early and left them at the FillStyle defaults.
            FillStyle fill = new FillStyle();
            applyShading(fill, item.getShading());
            cellStyle.shadingPattern = fill.fillType;
            cellStyle.fillColor = fill.solidColor;
            cellStyle.color = fill.color;
        }

        // apply char indent
        applyIndent(cellStyle, item.getLineSpacing());

        // paragraph borders and spacing
        cellStyle.tableStyle = parseSpacing(item);
        // apply label
        if (label != null) {
            // The numbering level is created with a null fontStyle when absent, then gets the
            // converted bullet text and the label's numId.
            if (cellStyle.numbering == null) {
                cellStyle.numbering = new NumberingLevel();
                cellStyle.numbering.fontStyle = null;
            }
            NumberingLevel level = cellStyle.numbering;
            level.text = DocxStyleConverter.toBulletChar(label.bulletText);
            level.numId = label.numId;

            // For a non-empty bullet with topPadding set and topMargin not below it, topPadding
            // moves to bottomMargin and is subtracted from topMargin. For example, topPadding 10
            // and topMargin 25 become bottomMargin 10, topMargin 15 and topPadding null.
            if (!TextUtils.isEmpty(level.text) && cellStyle.margins.topPadding != null
                    && cellStyle.margins.topMargin >= cellStyle.margins.topPadding) {
                cellStyle.margins.bottomMargin = cellStyle.margins.topPadding;
                cellStyle.margins.topMargin = cellStyle.margins.topMargin - cellStyle.margins.topPadding;
                cellStyle.margins.topPadding = null;
            }
        }

    }


    /**
     * The short casts split the descriptor's int into its signed low 16 bits and its high 16 bits
     * as a flag. For 0 to 31680, flag 1 gives a scale of value/240, so 360 gives 1.5, while flag 0
     * sets scale -1 and uses the value as fontSize. A value of -1, values outside both ranges, and
     * other flags leave style unchanged.
     */
    private static void applyIndent(CellStyle style, LineSpacingDescriptor indentProps) {
        short fontSize = (short) indentProps.toInt();
        short fontFlag = (short) (indentProps.toInt() >> 16);

        // when fontSize < -1, set paragraph scale to 0 and use the absolute value as font size
        if (fontSize >= -31680 && fontSize < -1) {
            // font size in pixels
            style.scale = 0;
            style.fontSize = DocxStyleUtils.twipsToPixels(0 - fontSize);
            return;
        }

        if (fontSize >= 0 && fontSize <= 31680) {
            // set scale percent
            if (fontFlag == 1) {
                style.scale = fontSize / 240.0f;
            } else if (fontFlag == 0) {
                style.scale = -1f;
                style.fontSize = DocxStyleUtils.twipsToPixels(fontSize);
            }
        }
    }

    /**
     * parse paragraph border.
     */
    private static PropertySet parseSpacing(Paragraph item) {
        // Each of the five borders yields a LineStyle and a BorderStyle built from it, paired as
        // right/tabProps, left/paragraphProps, top/borderProps, bottom/fontProps and
        // bar/frameProps. The spacing and left indent are stored as raw, unconverted values.
        PropertySet pSpace = new PropertySet();

        // right border
        org.apache.poi.hwpf.usermodel.BorderCode rightBorder = item.getRightBorder();
        pSpace.tabProps = parseBorder(rightBorder);
        pSpace.rightBorder = createBorder(rightBorder, pSpace.tabProps);

        // left border
        org.apache.poi.hwpf.usermodel.BorderCode leftBorder = item.getLeftBorder();
        pSpace.paragraphProps = parseBorder(leftBorder);
        pSpace.leftBorder = createBorder(leftBorder, pSpace.paragraphProps);

        // top border
        org.apache.poi.hwpf.usermodel.BorderCode topBorder = item.getTopBorder();
        pSpace.borderProps = parseBorder(topBorder);
        pSpace.topBorder = createBorder(topBorder, pSpace.borderProps);

        // bottom border
        org.apache.poi.hwpf.usermodel.BorderCode bottomBorder = item.getBottomBorder();
        pSpace.fontProps = parseBorder(bottomBorder);
        pSpace.bottomBorder = createBorder(bottomBorder, pSpace.fontProps);

        // inner rectangle border
        org.apache.poi.hwpf.usermodel.BorderCode innerBorder = item.getBarBorder();
        pSpace.frameProps = parseBorder(innerBorder);
        pSpace.innerBorder = createBorder(innerBorder, pSpace.frameProps);

        // paragraph space
        pSpace.spacingBefore = item.getSpacingBefore();
        pSpace.spacingAfter = item.getSpacingAfter();
        pSpace.lineSpacing = item.getIndentFromLeft();

        return pSpace;
    }

    private static BorderStyle createBorder(org.apache.poi.hwpf.usermodel.BorderCode source, LineStyle spec) {
        // Returns null whenever parseBorder gave null, so an empty or negative-width border gets
        // no BorderStyle. The width and type ids are the raw codes; only the colour comes from the
        // parsed style.
        if (spec == null || source == null || source.isEmpty()) {
            return null;
        }
        BorderStyle result = new BorderStyle();
        result.widthId = source.getLineWidth();
        result.styleId = source.getBorderType();
        if (spec.fill != null) {
            result.color = spec.fill.color;
        }

        return result;
    }

    /**
     * automation parse border style.
     */
    private static LineStyle parseBorder(org.apache.poi.hwpf.usermodel.BorderCode border) {
        if (border != null && !border.isEmpty()) {
            int widthId = border.getLineWidth();
            if (widthId < 0) {
                return null;
            }
            LineStyle result = new LineStyle();

            // The width code goes through pointsToPixels and is then divided by 8; for example,
            // code 8 gives pointsToPixels(8)/8.
            result.width = DocxStyleUtils.pointsToPixels(widthId) / 8f;

            // pattern id
            int patternId = border.getBorderType();
            // Type 0 maps to none, 6 and 9 to dotted, and 8, 22 and 23 to dashSmallGap. Any other
            // type leaves dashType at the LineStyle default.
            if (patternId == 0) {
                result.dashType = DashPattern.none;
            } else if (patternId == 6 || patternId == 9) {
                result.dashType = DashPattern.dotted;
            } else if (patternId == 8 || patternId == 22 || patternId == 23) {
                result.dashType = DashPattern.dashSmallGap;
            }

            result.fill = new BorderSpec();
            // A border carries a colour index.
            result.fill.color = ColorUtils.fromColorIndex(border.getColor());
            return result;

        }
        return null;
    }

    /**
     * Pattern 0 is clear with the background colour, 1 is solid with the foreground colour, and
     * the rest are patterns over the background colour. An empty colour returns with fill untouched.
     */
    public static void applyShading(FillStyle fill, ShadingDescriptor shading) {
        // A null descriptor leaves fill untouched. For patterns 0 and 1, a colour whose top byte
        // is 0xff becomes the string 00000000. Any other colour goes through bgrToRgb and is
        // formatted as lowercase hex.
        if (shading == null) {
            return;
        }
        if (shading.getIpat() == 0) {
            // clear pattern with foreground color
            if (shading.getCvBack().isEmpty()) {
                return;
            }
            fill.fillType = "clear";
            if ((shading.getCvBack().getValue() & 0xff000000) == 0xff000000) {
                fill.color = "00000000";
            } else {
                // %06x pads to at least six digits; for example, a converted value of 0xff gives
                // 0000ff.
                fill.color = String.format("%06x", DocxStyleUtils.bgrToRgb(shading.getCvBack().getValue()));
            }

        } else if (shading.getIpat() == 1) {
            if (shading.getCvFore().isEmpty()) {
                return;
            }
            fill.fillType = "solid";
            if ((shading.getCvFore().getValue() & 0xff000000) == 0xff000000) {
                fill.solidColor = "00000000";
            } else {
                fill.solidColor = String.format("%06x", DocxStyleUtils.bgrToRgb(shading.getCvFore().getValue()));
            }
            // A solid fill sets color to the same string as solidColor.
            fill.color = fill.solidColor;
        } else {
            if (shading.getCvBack().isEmpty()) {
                return;
            }
            // Pattern 7 gives pct40 and 38 gives pct15. Unlisted codes leave fillType unset but still
            // set the colours.
            switch (shading.getIpat()) {
                case 2:
                case 3: {
                    // pct5, pct10
                    fill.fillType = "pct" + (shading.getIpat() - 1) * 5;
                }
                    break;
                case 4:
                case 5:
                case 6: {
                    // pct20, pct25, pct30
                    fill.fillType = "pct" + shading.getIpat() * 5;
                }
                    break;
                case 7:
                case 8:
                case 9:
                case 10: {
                    // pct40 ~ pct70
                    fill.fillType = "pct" + (shading.getIpat() - 3) * 10;
                }
                    break;
                case 11: {
                    fill.fillType = "pct75";
                }
                    break;
                case 12:
                case 13: {
                    // pct80, pct90
                    fill.fillType = "pct" + (shading.getIpat() - 4) * 10;
                }
                    break;
                case 37:
                case 38: {
                    // pct12, pct15
                    fill.fillType = "pct" + ((shading.getIpat() - 37) * 3 + 12);
                }
                    break;
                case 43:
                case 44: {
                    // pct35, pct37
                    fill.fillType = "pct" + ((shading.getIpat() - 43) * 2 + 35);
                }
                    break;
                case 46: {
                    fill.fillType = "pct45";
                }
                    break;
                case 49: {
                    fill.fillType = "pct55";
                }
                    break;
                case 51:
                case 52: {
                    // pct62, pct65
                    fill.fillType = "pct" + ((shading.getIpat() - 51) * 3 + 62);
                }
                    break;
                case 57:
                case 58: {
                    // pct85, pct87
                    fill.fillType = "pct" + ((shading.getIpat() - 57) * 2 + 85);
                }
                    break;
                case 60: {
                    fill.fillType = "pct95";
                }
                    break;
                default:
                    break;
            }
            fill.solidColor = "auto";
            fill.color = String.format("%06x", DocxStyleUtils.bgrToRgb(shading.getCvBack().getValue()));
        }

    }

}
