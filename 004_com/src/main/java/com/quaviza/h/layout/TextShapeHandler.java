package com.quaviza.h.layout;

import com.SyneDor.DocxStyleUtils;
import com.quaviza.embed.ImageSaver;

import org.apache.poi.hwpf.c.ai;
import org.apache.poi.hwpf.c.i;

public class TextShapeHandler {
    /**
     * Saves the shape as an image and adds an item that refers to
     * the saved image.
     */
    public void handleText(i context,
                           boolean isHardBreak,
                           ai currentShapeStyle,
                           LayoutContext layoutContext) {
        // Sizes arrive in twips and are scaled to pixels before the image is saved.
        float widthTwips = currentShapeStyle.FL();
        float heightTwips = currentShapeStyle.FM();

        float scaledWidth = DocxStyleUtils.scaleTwipsToPixels(widthTwips);
        float scaledHeight = DocxStyleUtils.scaleTwipsToPixels(heightTwips);


        ImageSaver profile = ImageSaver.getInstance();
        String imagePath =  profile.saveImage(currentShapeStyle.FK(),
                    currentShapeStyle.FS(), currentShapeStyle.FR(),
                    scaledWidth, scaledHeight);

        // The item's text field holds the path returned by saveImage, not shape text.
        TextShapeItem item = new TextShapeItem(context,
                currentShapeStyle, imagePath);

        layoutContext.addItem(item);

    }
}
