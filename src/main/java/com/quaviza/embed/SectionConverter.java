/*
 * Maps a Word section onto page geometry and compares the borders of laid-out paragraphs.
 * convertSection reads page size and margins from the section, and grid pitch and footer distance
 * from the section table entry that propertiesOf finds, converting twips to pixels. buildBlock
 * converts a paragraph's shapes into a node and checks its borders against the renderer's previous
 * node through sameBorderSet. It then wraps the node for the page flow.
 */
package com.quaviza.embed;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.DocxStyleUtils;
import com.SyneDor.layout.BorderStyle;
import com.SyneDor.layout.ElementWrapper;
import com.SyneDor.layout.FlowBlock;
import com.SyneDor.layout.LayoutNode;
import com.SyneDor.layout.PropertySet;
import com.SyneDor.layout.ShapeElement;
import com.SyneDor.layout.TableLayout;
import com.SyneDor.layout.TextBlock;
import com.quaviza.drawing3.PageSetup;
import com.quaviza.h.layout.LayoutContext;
import com.quaviza.converter.shape.ShapeParagraphConverter;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.HWPFDocumentCore;
import org.apache.poi.hwpf.model.SEPX;
import org.apache.poi.hwpf.usermodel.HeaderStories;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Section;
import org.apache.poi.hwpf.usermodel.SectionProperties;

public class SectionConverter
{

    public SectionConverter()
    {
    }

    public PageSetup convertSection(HWPFDocumentCore document, Section section)
    {
        // When no section table entry starts where the section does, default properties are used,
        // so pitch and footer distance then come from those defaults.
        SectionProperties grid = propertiesOf(document, section);
        PageSetup result = new PageSetup();
        result.pageWidth = DocxStyleUtils.twipsToPixelsRounded(section.getPageWidth());
        result.pageHeight = DocxStyleUtils.twipsToPixelsRounded(section.getPageHeight());
        result.topMargin = DocxStyleUtils.twipsToPixelsRounded(section.getMarginTop());
        result.leftMargin = DocxStyleUtils.twipsToPixelsRounded(section.getMarginLeft());
        result.bottomMargin = DocxStyleUtils.twipsToPixelsRounded(section.getMarginBottom());
        result.rightMargin = DocxStyleUtils.twipsToPixelsRounded(section.getMarginRight());
        // Grid pitch uses the unrounded conversion, unlike the page size and margins.
        result.gridPitch = DocxStyleUtils.twipsToPixels(grid.getDyaLinePitch());
        result.footerDistance = DocxStyleUtils.twipsToPixelsRounded(grid.getDyaHdrBottom());
        // Header stories are read only for a full HWPFDocument; for other documents section keeps
        // whatever value PageSetup starts with.
        if(document instanceof HWPFDocument)
            result.section = new HeaderStories((HWPFDocument)document);
        return result;
    }

    /**
     * The section's properties as its section table keeps them, with the document grid; the
     * defaults when the table has no section at the section's start.
     */
    public static SectionProperties propertiesOf(HWPFDocumentCore document, Section section)
    {
        for(SEPX sepx : document.getSectionTable().getSections())
        {
            // Offsets must match exactly, and the first matching entry wins.
            if(sepx.getStart() == section.getStartOffset())
                return sepx.getSectionProperties();
        }
        return new SectionProperties();
    }

    /**
     * Two nulls match, a null and a non-null do not, and two styles match when their width, style
     * and color fields are equal by ==.
     */
    public boolean sameBorder(BorderStyle first, BorderStyle second)
    {
        boolean result = first == null && second == null || first != null && second != null && first.widthId == second.widthId && first.styleId == second.styleId && first.color == second.color;
        return result;
    }

    /**
     * False when either set is null. All five borders, spacing after and line spacing must be
     * equal; spacing before is then compared after clamping, so 120 and 0 both become 0 and match,
     * while -20 and 0 do not.
     */
    public boolean sameBorderSet(PropertySet first, PropertySet second)
    {
        boolean result = false;
        if(first != null && second != null && sameBorder(first.leftBorder, second.leftBorder) && sameBorder(first.rightBorder, second.rightBorder) && sameBorder(first.topBorder, second.topBorder) && sameBorder(first.bottomBorder, second.bottomBorder) && sameBorder(first.innerBorder, second.innerBorder) && first.spacingAfter == second.spacingAfter && first.lineSpacing == second.lineSpacing)
        {
            // positive spacing counts as zero for the comparison
            int i = first.spacingBefore;
            int j = second.spacingBefore;
            if(i > 0)
                i = 0;
            if(j > 0)
                j = 0;
            if(i == j)
                result = true;
        }
        return result;
    }

    /**
     * Paragraphs must be passed in order: renderer.lastNode holds the node from the previous call,
     * and it is replaced by this one after the border check.
     */
    public ShapeElement buildBlock(Section section, Paragraph para, LayoutContext context, DocumentRenderer renderer)
    {
        LayoutNode structureRenderer = ShapeParagraphConverter.convertShapes(section, para, context, null, renderer);
        // A null tableStyle on either node counts as no match, because sameBorderSet rejects
        // nulls.
        if(renderer.lastNode != null && sameBorderSet(renderer.lastNode.getStyleInfo().tableStyle, structureRenderer.getStyleInfo().tableStyle))
        {
            renderer.lastNode.getStyleInfo().tableStyle.tabProps = null;
            structureRenderer.getStyleInfo().tableStyle.paragraphProps = structureRenderer.getStyleInfo().tableStyle.frameProps;
        }
        renderer.lastNode = structureRenderer;
        ShapeElement result;
        // context.properties must be a FlowBlock when it is set, since it is cast and reused to
        // hold the table; otherwise a new FlowBlock is made.
        if(structureRenderer instanceof TextBlock)
        {
            TableLayout table = ((TextBlock)structureRenderer).getTable();
            if(context.properties != null)
            {
                ((FlowBlock)context.properties).setContent(table);
                result = context.properties;
            } else
            {
                result = new FlowBlock(table);
            }
        } else
        {
            result = new ElementWrapper(structureRenderer);
        }
        return result;
    }
}
