/*
 * Placement settings for a floating frame: edge offsets, anchor and owning node, wrapping,
 * stacking order, alignment and distances.
 */
package com.SyneDor.layout;

public class FrameProperties {
    public float offsetLeft;
    public float offsetTop;
    public float offsetRight;
    public float offsetBottom;
    public Object anchor;
    public LayoutNode owner;
    public int wrapMode;
    public int zOrder;
    public String wrapText;
    public String wrapType;
    public String relativeToHorizontal;
    public String relativeToVertical;
    public int horizontalAlign;
    public int verticalAlign;
    public float distanceX;
    public float distanceY;

    public FrameProperties() {
        super();
        this.anchor = null;
        this.owner = null;
        this.wrapMode = 0;
        this.zOrder = 0;
        this.wrapText = null;
        this.wrapType = null;
        // Positions are measured horizontally from the column and vertically from the paragraph
        // unless set otherwise.
        this.relativeToHorizontal = "column";
        this.relativeToVertical = "paragraph";
        this.horizontalAlign = 0;
        this.verticalAlign = 0;
        this.distanceX = 0;
        this.distanceY = 0;
    }
}
