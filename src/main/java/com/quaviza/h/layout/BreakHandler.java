package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.CharacterRun;

public class BreakHandler {
    /**
     * Adds one BreakItem per call. addItem skips an item already in the list.
     */
    public void handleBreak(CharacterRun context,
                                 LayoutContext layoutContext,
                                 boolean lineBreak) {
        BreakItem item = new BreakItem(context, lineBreak);
        layoutContext.addItem(item);

    }
}
