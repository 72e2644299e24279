/*
 * Adds a FlagItem for a break in the given run to the layout context.
 */
package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.CharacterRun;

public class FlagHandler {
    public void handleBreak(CharacterRun context,
                                 LayoutContext layoutContext,
                                 boolean lineBreak) {
        FlagItem item = new FlagItem(context, lineBreak);
        layoutContext.addItem(item);

    }
}
