/*
 * Turns a grouped drawing into a ShapeGroup tree and appends it as one run to the section's text
 * layout. process starts from a fresh Transform, lets buildGroupShape walk the children, and wraps
 * the result in a TextRun styled from the section plus the item's character properties.
 * buildGroupShape asks computeShapeBounds for the group's box and folds its offset and scale into
 * one Transform shared by all children of that group. Nested groups recurse with it, so scales
 * multiply down the tree, and other children go to ShapeConverter as pictures or plain shapes.
 */
package com.quaviza.converter.shape;

import android.graphics.Rect;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.layout.ClonedShape;
import com.SyneDor.layout.ShapeBase;
import com.SyneDor.layout.ShapeGroup;
import com.SyneDor.layout.TextLayout;
import com.SyneDor.layout.TextSection;
import com.SyneDor.layout.Transform;
import com.SyneDor.DocxStyleUtils;
import com.quaviza.canvas.TextRun;
import com.quaviza.h.layout.GroupShapeItem;

import java.util.List;

import org.apache.poi.hwpf.usermodel.PictureType;


public class GroupShapeProcess {

    static String TAG = "DocxGroupShapeProcess";

    /**
     * The section's TextLayout is reused when present, so the paragraph's items share one run
     * list; otherwise one is created and stored on the section. A run left hidden by
     * applyCharacterProps is not added, which drops the shape. A null group, or one with no
     * children, still yields a run whose shape is null.
     */
    public static void process(TextSection section, GroupShapeItem item, Object context, int depth, DocumentRenderer engine) {
        Transform parentTransform = new Transform();
        // Any shape that is not a GroupShape throws ClassCastException here.
        org.apache.poi.hwpf.model.Shape.GroupShape group = (org.apache.poi.hwpf.model.Shape.GroupShape) item.shape;

        ShapeGroup shape = buildGroupShape(group, parentTransform, context, depth, engine);

        TextLayout shapeFragment;
        if (section.getContent() != null) {
            shapeFragment = section.getContent();
        } else {
            shapeFragment = new TextLayout(section.getStyleInfo());
            section.setContent(shapeFragment);
        }

        TextRun shapeRun = new TextRun();
        shapeRun.copyStyleFrom(section.getStyleInfo().runStyle);
        // The item's character properties are layered over the copied section style, so they win
        // where both set a value.
        ShapeConverter.applyCharacterProps(shapeRun.style, item.context, -1);
        shapeRun.shape = shape;

        if (!shapeRun.style.hidden) {
            shapeFragment.addRun(shapeRun);
        }

    }

    /**
     * Returns null for a null group or an empty child list. Only the parent's scale carries into
     * the new transform; translation is assigned, not added, from this group's child rectangle, so
     * offsets do not accumulate down the tree.
     */
    private static ShapeGroup buildGroupShape(org.apache.poi.hwpf.model.Shape.GroupShape group, Transform parentTransform,
            Object context, int depth, DocumentRenderer engine) {
        if (group == null) {
            return null;
        }

        List<org.apache.poi.hwpf.model.Shape.DrawnShape> children = group.getChildren();
        if (children == null || children.size() < 1) {
            return null;
        }
        Transform groupTransform = new Transform();
        if (parentTransform != null) {
            groupTransform.scaleX = parentTransform.scaleX;
            groupTransform.scaleY = parentTransform.scaleY;
        }

        ShapeGroup result = new ShapeGroup();
        result.border = ShapeConverter.buildWrapInfo(group, context);

        // get shape offset and size
        ClonedShape shape = computeShapeBounds(group, groupTransform);
        // With no bounds (zero width or height), the children keep the inherited scale and the
        // default translation.
        if (shape != null) {
            result.box = shape;
            // set child coordinate
            groupTransform.translateX = shape.offsetX;
            groupTransform.translateY = shape.offsetY;
            // set child scale
            groupTransform.scaleX *= shape.scaleX;
            groupTransform.scaleY *= shape.scaleY;

        }
        // convert children
        for (int i = 0; i < children.size(); i++) {
            org.apache.poi.hwpf.model.Shape.DrawnShape child = children.get(i);

            // Null children are skipped, with no placeholder added.
            if (child == null) {
                continue;
            }
            // isGroup() marks a nested group, which recurses with this group's transform. A null
            // subgroup is still added.
            if (child.isGroup()) {
                org.apache.poi.hwpf.model.Shape.GroupShape item = (org.apache.poi.hwpf.model.Shape.GroupShape) child;
                ShapeGroup subGroup = buildGroupShape(item, groupTransform, context, depth, engine);
                result.addChild(subGroup);
            } else {
                ShapeBase childShape;
                // Non-null bytes from getPictureData(depth) send the child down the picture path; otherwise it
                // is converted as a plain shape.
                byte blipData[] = child.getPictureData(depth);
                if (blipData != null) {
                    childShape = ShapeConverter.convertPicture(child, blipData, PictureType.findMatchingType(blipData), child.getPictureFileName(blipData), groupTransform, context);
                } else {
                    childShape = ShapeConverter.convertShape(child, groupTransform, context, engine);
                }
                result.addChild(childShape);
            }
        }
        return result;
    }

    /**
     * get absolute coordinate.
     */
    private static ClonedShape computeShapeBounds(org.apache.poi.hwpf.model.Shape.DrawnShape item, Transform parentTransform) {
        // Returns null for a null item or for a zero width or height; negative extents pass
        // through. Every position and size is scaled by the parent's scale after twipsToPixels.
        if (item == null) {
            return null;
        }
        // load parent scale.
        float parentScaleX = 1.0f;
        float parentScaleY = 1.0f;
        if (parentTransform != null) {
            parentScaleX = parentTransform.scaleX;
            parentScaleY = parentTransform.scaleY;
        }

        // check shape valid
        final int itemLeft = item.getLeft();
        final int itemTop = item.getTop();
        final int itemRight = item.getRight();
        final int itemBottom = item.getBottom();
        final int itemWidth = itemRight - itemLeft;
        final int itemHeight = itemBottom - itemTop;

        final boolean flipX = item.isFlipHorizontal();
        final boolean flipY = item.isFlipVertical();

        if (itemWidth == 0 || itemHeight == 0) {
            return null;
        }
        float x = parentScaleX * DocxStyleUtils.twipsToPixels(itemLeft);
        float y = parentScaleY * DocxStyleUtils.twipsToPixels(itemTop);
        float width = parentScaleX * DocxStyleUtils.twipsToPixels(itemWidth);
        float height = parentScaleY * DocxStyleUtils.twipsToPixels(itemHeight);
        int rotation = item.getRotation();
        // The rotation is divided by 60000; for example, 5400000 gives 90, which falls inside the
        // first swap band.
        float realRotation = (rotation / 60000f);
        // In the bands [45,135) and [225,315), width and height trade places around the same
        // centre. For example, width 100 and height 40 give diff -30, so x grows by 30, y shrinks
        // by 30, and the box becomes 40 by 100.
        if ((realRotation >= 45 && realRotation < 135) || (realRotation >= 225 && realRotation < 315)) {
            float diff = (height - width) / 2;
            x -= diff;
            y += diff;
            float tempHeight = height;
            height = width;
            width = tempHeight;
        }

        // build result
        ClonedShape result = new ClonedShape();
        result.x = x;
        result.y = y;
        result.width = width;
        result.height = height;
        result.flipX = flipX;
        result.flipY = flipY;
        result.rotation = realRotation;

        Rect itemChildRect = item.getChildRect();
        // The scaled top-left of the child rectangle becomes the children's translation, and box
        // size over its size becomes their extra scale. Without a child rectangle, both stay at
        // the ClonedShape defaults.
        if (itemChildRect != null) {
            result.offsetX = parentScaleX * DocxStyleUtils.twipsToPixels(itemChildRect.left);
            result.offsetY = parentScaleY * DocxStyleUtils.twipsToPixels(itemChildRect.top);

            // compute new scale
            float childWidth = parentScaleX * DocxStyleUtils.twipsToPixels(itemChildRect.width());
            float childHeight = parentScaleY * DocxStyleUtils.twipsToPixels(itemChildRect.height());

            // Zero or near-zero child sizes skip the division and leave scaleX at its default. For
            // example, a 200 px wide box over a 100 px child width gives 2.
            if (childWidth != 0 && result.width != 0 && Math.abs(childWidth) > 0.001) {
                result.scaleX = result.width / childWidth;
            }

            if (childHeight != 0 && result.height != 0 && Math.abs(childHeight) > 0.001) {
                result.scaleY = result.height / childHeight;
            }
        }

        return result;
    }

}
