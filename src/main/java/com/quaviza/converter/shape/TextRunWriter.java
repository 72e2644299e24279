/*
 * Adds one text run to a text section's layout, creating the layout the first time it is needed.
 * Each run's style starts from the paragraph's run style, with the item's character properties
 * applied on top. Visible runs are added and, except in a section started by a lone form feed,
 * their word and character counts are added to static counters on DocumentRenderer.
 */
package com.quaviza.converter.shape;

import android.text.TextUtils;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.DocxStyleUtils;
import com.SyneDor.layout.TextLayout;
import com.SyneDor.layout.TextSection;
import com.quaviza.canvas.TextRun;
import com.quaviza.h.layout.TextRunItem;

public class TextRunWriter {

    public static void appendText(TextSection textModel, TextRunItem runItem, int pageWidth) {
        TextLayout content;
        if (textModel.getContent() != null) {
            content = textModel.getContent();
        } else {
            content = new TextLayout(textModel.getStyleInfo());
            textModel.setContent(content);
        }
        // A section whose first run is a single form feed (char 12) is flagged with counter = 1,
        // and from then on its runs are not counted.
        if (textModel.counter == 0 && runItem.text.length() == 1 && runItem.text.charAt(0) == 12) {
            textModel.counter = 1;
        }
        TextRun run = new TextRun(runItem.text);
        run.copyStyleFrom(textModel.getStyleInfo().runStyle);
        ShapeConverter.applyCharacterProps(run.style, runItem.context, pageWidth);
        // The first run's style becomes the numbering font style when none is set.
        if (textModel.getStyleInfo().numbering != null && textModel.getStyleInfo().numbering.fontStyle == null) {
            textModel.getStyleInfo().numbering.fontStyle = run.style;
        }

        run.dirty = runItem.enabled;

        // Hidden runs are neither counted nor added to the layout. The counts go into loadEndTime
        // from out[1] and into loadStartTime from out[0].
        if (!run.style.hidden) {
            if (textModel.counter != 1  && !TextUtils.isEmpty(runItem.text)) {
                int[] out = DocxStyleUtils.countWordChars(runItem.text);

                DocumentRenderer.loadEndTime += out[1];
                DocumentRenderer.loadStartTime += out[0];
            }
            content.addRun(run);
        }
    }
}
