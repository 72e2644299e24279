package com.quaviza.h.layout;

import com.SyneDor.DocxStyleUtils;
import com.quaviza.embed.ImageSaver;

import org.apache.poi.hwpf.c.ad;
import org.apache.poi.hwpf.c.aj;
import org.apache.poi.hwpf.c.i;
import org.apache.poi.hwpf.model.Shape.d;

public class ImageHandler {
    public void handleImage(i context, ad node,
                            byte contents[], aj info,
                            LayoutContext layoutContext) {
        // Nothing is added when the node yields no shape.
        d shape = node.a(null);
        if (shape == null) {
            return;
        }
        // Each size is the difference of two twip values converted to pixels. A reversed pair
        // gives a negative size.
        float width = DocxStyleUtils.twipsToPixels(node.oQ() - node.oP());
        float height = DocxStyleUtils.twipsToPixels(node.oO() - node.oR());
        // For example, pA() 7 and FU() "png" give "s7.png".
        String name = "s" + node.pA() + "." + info.FU();
        ImageSaver saver = ImageSaver.getInstance();
        String imageName = saver.saveImage(contents, info, name,
                width, height);
        ImageItem item = new ImageItem(context, shape,
                contents, info, imageName);
        layoutContext.addItem(item);

    }
}
