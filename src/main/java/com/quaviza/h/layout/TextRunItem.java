/*
 * Layout item for text taken from one run; enabled starts false.
 */
package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.CharacterRun;

public class TextRunItem extends LayoutItem {
    public String text;
    public CharacterRun context = null;
    public boolean enabled = false;

    public TextRunItem(CharacterRun context, String text) {
        this.context = context;
        this.text = text;
    }

}
