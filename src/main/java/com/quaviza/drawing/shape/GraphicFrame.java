package com.quaviza.drawing.shape;

import com.quaviza.ooxml.XmlNode;

public class GraphicFrame extends XmlNode {
    

    /**
     * Delegates to the graphic child; null when the frame has none.
     */
    public String getUri () {
        GraphicData graphic = getGraphicData();
        return graphic != null ? graphic.getUri() : null;
    }

  /**
     * Get the placeholder element
     * @return  a ph XmlNode
     */
    public Placeholder getPlaceholder() {
        // Walks nvGraphicFramePr, nvPr, then ph; null if any step is missing. The cast requires ph
        // to have been built as Placeholder.
        XmlNode nvProps = getChild("nvGraphicFramePr");
        if (nvProps != null) {
            nvProps = nvProps.getChild("nvPr");
            if (nvProps != null) {
                nvProps = nvProps.getChild("ph");
                if (nvProps != null)
                    return (Placeholder)nvProps;
            }
        }
        return null;
    }

    /**
     * Get the transform element
     * @return XmlNode of type Transform
     */
    public Transform getTransform () {
        // xfrm is a direct child of the frame, not nested under spPr.
        XmlNode xfrm = getChild("xfrm");
        if (xfrm != null)
            return (Transform)xfrm;
        return null;
    }

    /**
     * The name of the graphic's first child, such as tbl, chart or oleObj; null when there is none.
     */
    public String getContentType () {
        GraphicData graphic = getGraphicData();
        XmlNode content = graphic != null ? graphic.getChildAt(0) : null;
        return content != null ? content.name : null;
    }

    public GraphicData getGraphicData () {
        XmlNode graphic = getChild("graphic");
        return graphic != null ? (GraphicData)graphic : null;
    }
}
