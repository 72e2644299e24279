/*
 * Groups an inline picture's run, POI picture and image path for layout; the constructor sets all
 * three.
 */
package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * An inline picture: the saved image path from InlinePictureHandler, or "" when created by
 * ShapeHandler.
 */
public class InlinePictureItem extends LayoutItem {
    /**
     * The null defaults never survive construction, since the only constructor assigns every
     * field.
     */
    public String imagePath = null;
    public CharacterRun context = null;
    public Picture picture = null;
    public InlinePictureItem(CharacterRun context, Picture picture, String imagePath) {
        this.context = context;
        this.picture = picture;
        this.imagePath = imagePath;
    }

}
