package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * Layout item recording a visibility flag for its context.
 */
public class FlagItem extends LayoutItem {
    public CharacterRun context = null;
    public boolean visible =false;
    public FlagItem(CharacterRun context, boolean visible) {
        this.context = context;
        this.visible = visible;
    }
}
