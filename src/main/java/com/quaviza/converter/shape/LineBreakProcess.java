/*
 * Appends a text run for a break item to the section's text layout, creating that layout on the
 * section on first use.
 */
package com.quaviza.converter.shape;

import com.SyneDor.layout.TextLayout;
import com.SyneDor.layout.TextSection;
import com.quaviza.canvas.NumberingLevel;
import com.quaviza.canvas.TextRun;
import com.quaviza.h.layout.FlagItem;

public class LineBreakProcess {

    public static void process(TextSection section, FlagItem item) {
        TextLayout shapeFragment;
        if (section.getContent() != null) {
            shapeFragment = section.getContent();
        } else {
            shapeFragment = new TextLayout(section.getStyleInfo());
            section.setContent(shapeFragment);
        }

        TextRun shapeRun = new TextRun();
        // A line break becomes a newline in the run style. A page break becomes a single space
        // in the default run style.
        if (item.lineBreak) {
            shapeRun.setText("\n");
            shapeRun.copyStyleFrom(section.getStyleInfo().runStyle);
        } else {
            shapeRun.setText(" ");
            shapeRun.copyStyleFrom(section.getStyleInfo().defaultRunStyle);
        }
        shapeRun.shape = null;
        // Applied after the style copy, so the item's properties override whichever base style was
        // chosen.
        ShapeConverter.applyCharacterProps(shapeRun.style, item.context, -1);
        if (!shapeRun.style.hidden) {
            shapeFragment.addRun(shapeRun);
        }
        // The numbering takes this run's style object only when it has none yet. The assignment
        // happens even when the run was hidden and not added.
        NumberingLevel numbering = section.getStyleInfo().numbering;
        if (numbering != null && numbering.fontStyle == null) {
            numbering.fontStyle = shapeRun.style;
        }
    }

}
