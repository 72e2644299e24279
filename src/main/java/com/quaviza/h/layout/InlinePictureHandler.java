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
                           boolean isHardBreak,
                           Picture currentShapeStyle,
                           LayoutContext layoutContext) {
        // Sizes arrive in twips and are scaled to pixels before the image is saved.
        float widthTwips = currentShapeStyle.getDxaGoal();
        float heightTwips = currentShapeStyle.getDyaGoal();

        float scaledWidth = DocxStyleUtils.scaleTwipsToPixels(widthTwips);
        float scaledHeight = DocxStyleUtils.scaleTwipsToPixels(heightTwips);


        ImageSaver profile = ImageSaver.getInstance();
        String imagePath =  profile.saveImage(currentShapeStyle.getContent(),
                    currentShapeStyle.suggestPictureType(), currentShapeStyle.suggestFullFileName(),
                    scaledWidth, scaledHeight);

        // The item's imagePath holds the path returned by saveImage.
        InlinePictureItem item = new InlinePictureItem(context,
                currentShapeStyle, imagePath);

        layoutContext.addItem(item);

    }
}
