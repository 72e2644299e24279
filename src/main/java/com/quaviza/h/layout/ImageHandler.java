/*
 * Saves an embedded picture through ImageSaver and adds an ImageItem for it. The width and height
 * are the drawing's rectangle converted from twips to pixels. The file name is built from the
 * shape id and the picture type's extension.
 */
package com.quaviza.h.layout;

import com.SyneDor.DocxStyleUtils;
import com.quaviza.embed.ImageSaver;

import org.apache.poi.hwpf.usermodel.OfficeDrawing;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.model.Shape.DrawnShape;
import org.apache.poi.hwpf.model.Shape.ShapeFactory;

public class ImageHandler {
    public void handleImage(CharacterRun context, OfficeDrawing node,
                            byte contents[], PictureType info,
                            LayoutContext layoutContext) {
        // The shape is built with no document. If it is null the picture is neither saved nor
        // added.
        DrawnShape shape = ShapeFactory.createShape(node, null);
        if (shape == null) {
            return;
        }
        float width = DocxStyleUtils.twipsToPixels(node.getRectangleRight() - node.getRectangleLeft());
        float height = DocxStyleUtils.twipsToPixels(node.getRectangleBottom() - node.getRectangleTop());
        // For example, shape id 7 and extension "png" give "s7.png".
        String name = "s" + node.getShapeId() + "." + info.getExtension();
        ImageSaver saver = ImageSaver.getInstance();
        // The item keeps the name returned by saveImage, not the one built above.
        String imageName = saver.saveImage(contents, info, name,
                width, height);
        ImageItem item = new ImageItem(context, shape,
                contents, info, imageName);
        layoutContext.addItem(item);

    }
}
