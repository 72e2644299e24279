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

import org.apache.poi.hwpf.c.ag;
import org.apache.poi.hwpf.c.al;

public class SectionConverter
{

    public SectionConverter()
    {
    }

    /**
     * Converts page size and margins from twips to pixels.
     */
    public PageSetup convertSection(al section)
    {
        PageSetup result = new PageSetup();
        result.pageWidth = DocxStyleUtils.twipsToPixelsRounded(section.getPageWidth());
        result.pageHeight = DocxStyleUtils.twipsToPixelsRounded(section.getPageHeight());
        result.topMargin = DocxStyleUtils.twipsToPixelsRounded(section.Gk());
        result.leftMargin = DocxStyleUtils.twipsToPixelsRounded(section.Gl());
        result.bottomMargin = DocxStyleUtils.twipsToPixelsRounded(section.Gn());
        result.rightMargin = DocxStyleUtils.twipsToPixelsRounded(section.Gm());
        // Grid pitch keeps the unrounded conversion, unlike the other fields.
        result.gridPitch = DocxStyleUtils.twipsToPixels(section.Go());
        result.footerDistance = DocxStyleUtils.twipsToPixelsRounded(section.Gp());
        // The section field is set only for this document type and keeps its PageSetup default
        // otherwise.
        if(section.Gh() instanceof org.apache.poi.hwpf.a_2)
            result.section = new org.apache.poi.hwpf.c.v((org.apache.poi.hwpf.a_2)section.Gh());
        if(section.Ar() == 0 || section.Ar() == 1 || section.Ar() == 2 || section.Ar() != 3)
        {
        }
        return result;
    }

    /**
     * Two null borders count as equal, but one null and one non-null do not; width, style and
     * color must all match.
     */
    public boolean sameBorder(BorderStyle first, BorderStyle second)
    {
        boolean result = first == null && second == null || first != null && second != null && first.widthId == second.widthId && first.styleId == second.styleId && first.color == second.color;
        return result;
    }

    /**
     * Returns false when either set is null. Five borders, spacing after and line spacing must
     * match exactly.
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
            // For example, 120 and 240 both become 0 and match, while -20 and 0 do not.
            if(i == j)
                result = true;
        }
        return result;
    }

    /**
     * When the new node's borders match the previous node's, the previous node loses tabProps and
     * the new node takes its frameProps as paragraphProps.
     */
    public ShapeElement buildBlock(al section, ag para, LayoutContext context, DocumentRenderer renderer)
    {
        LayoutNode structureRenderer = ShapeParagraphConverter.convertShapes(section, para, context, null, renderer);
        if(renderer.lastNode != null && sameBorderSet(renderer.lastNode.getStyleInfo().borders, structureRenderer.getStyleInfo().borders))
        {
            renderer.lastNode.getStyleInfo().borders.tabProps = null;
            structureRenderer.getStyleInfo().borders.paragraphProps = structureRenderer.getStyleInfo().borders.frameProps;
        }
        // This must follow the comparison so that the next call compares against this node.
        renderer.lastNode = structureRenderer;
        ShapeElement result;
        if(structureRenderer instanceof TextBlock)
        {
            TableLayout table = ((TextBlock)structureRenderer).getTableLayout();
            // Reuses the context's block, which must be a FlowBlock, or a ClassCastException
            // follows.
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
