package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * Layout item for a break in its run: a line break, or a page break when lineBreak is false.
 */
public class FlagItem extends LayoutItem {
    public CharacterRun context = null;
    public boolean lineBreak =false;
    public FlagItem(CharacterRun context, boolean lineBreak) {
        this.context = context;
        this.lineBreak = lineBreak;
    }
}
