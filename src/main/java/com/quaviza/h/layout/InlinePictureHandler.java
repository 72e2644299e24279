/*
 * Turns a Word picture into a layout item: its goal size is converted to pixels, the image bytes
 * are saved through ImageSaver, and the returned path goes into an InlinePictureItem added to the
 * layout context.
 */
package com.quaviza.h.layout;

import com.SyneDor.DocxStyleUtils;
import com.quaviza.embed.ImageSaver;

import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.CharacterRun;

public class InlinePictureHandler {
    /**
     * Saves the shape as an image and adds an item that refers to
     * the saved image.
     */
    public void handlePicture(CharacterRun context,
                           boolean inlined,
                           Picture picture,
                           LayoutContext layoutContext) {
        // Sizes arrive in twips and are scaled to pixels before the image is saved.
        float widthTwips = picture.getDxaGoal();
        float heightTwips = picture.getDyaGoal();

        // Each side is scaled separately from its own goal value.
        float scaledWidth = DocxStyleUtils.scaleTwipsToPixels(widthTwips);
        float scaledHeight = DocxStyleUtils.scaleTwipsToPixels(heightTwips);


        ImageSaver saver = ImageSaver.getInstance();
        String imagePath =  saver.saveImage(picture.getContent(),
                    picture.suggestPictureType(), picture.suggestFullFileName(),
                    scaledWidth, scaledHeight);

        // The item's imagePath holds the path returned by saveImage.
        InlinePictureItem item = new InlinePictureItem(context,
                picture, imagePath);

        // The item is added after saving, so it always carries the path saveImage returned.
        layoutContext.addItem(item);

    }
}
