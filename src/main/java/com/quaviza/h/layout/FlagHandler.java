package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.CharacterRun;

public class FlagHandler {
    /**
     * Adds one FlagItem per call. addItem skips an item already in the list.
     */
    public void handleVisibility(CharacterRun context,
                                 LayoutContext layoutContext,
                                 boolean visible) {
        FlagItem item = new FlagItem(context, visible);
        layoutContext.addItem(item);

    }
}
