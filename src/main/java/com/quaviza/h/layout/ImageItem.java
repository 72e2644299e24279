/*
 * Layout item for a saved picture, holding its run, shape, raw bytes, picture type and the name
 * under which it was saved.
 */
package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.model.Shape.DrawnShape;

public class ImageItem extends LayoutItem {
    public CharacterRun context = null;
    public DrawnShape shape = null;
    public byte contents[] = null;
    public PictureType info = null;
    public String name = null;
    public ImageItem(CharacterRun context,
                     DrawnShape shape, byte contents[], PictureType info, String name) {
        this.context = context;
        this.shape = shape;
        this.contents = contents;
        this.info = info;
        this.name = name;
    }

}
