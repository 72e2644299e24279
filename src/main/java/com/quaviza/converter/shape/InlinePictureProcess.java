/*
 * Turns an inline Word picture into an ImageShape carried by a TextRun, and appends that run to
 * the section's TextLayout. buildPictureBox sizes the box from the picture's goal size and scale
 * factors; a zero size cancels the whole step. The image comes from a file path when the item has
 * one, otherwise from the picture's bytes. The crop is taken from the picture's crop fractions.
 * The run takes the section's run style, then the item's character properties, and is dropped if
 * that makes it hidden.
 */
package com.quaviza.converter.shape;

import android.graphics.RectF;
import android.text.TextUtils;

import com.SyneDor.DocxStyleUtils;
import com.SyneDor.layout.DrawingTransform;
import com.SyneDor.layout.ImageShape;
import com.SyneDor.layout.PictureRenderer;
import com.SyneDor.layout.TextLayout;
import com.SyneDor.layout.TextSection;
import com.quaviza.canvas.TextRun;
import com.quaviza.h.layout.InlinePictureItem;

import org.apache.poi.hwpf.usermodel.Picture;

public class InlinePictureProcess {

    /**
     * Nothing is added when the bounds are null. Non-empty item.imagePath is used as the image path;
     * otherwise the raw bytes and type come from item.picture.
     */
    public static void process(TextSection section, InlinePictureItem item, Object context) {
        DrawingTransform shapeInfo = buildPictureBox(item.picture);
        if (shapeInfo != null) {
            ImageShape shape = new ImageShape();
            // The box values are copied into the shape's own box rather than sharing the shapeInfo
            // object.
            shape.box.copyFrom(shapeInfo);

            // check image path or data
            PictureRenderer picture = new PictureRenderer();
            if (!TextUtils.isEmpty(item.imagePath)) {
                picture.imagePath = item.imagePath;
            } else {
                // Bytes and type are taken together, so the renderer gets a type that matches the
                // data.
                picture.imageData = item.picture.getContent();
                picture.imageType = item.picture.suggestPictureType();
            }

            picture.grayscale = false;
            if (item.picture != null) {
                // Stays null when all four crop edges are zero, which means no crop.
                picture.cropRect = toRectF(item.picture);
            }

            shape.frame = picture;

            TextLayout shapeFragment;
            // A section that already has content gets the picture appended there, so several
            // pictures share one TextLayout. Otherwise a new layout is created from the section
            // style and attached to the section.
            if (section.getContent() != null) {
                shapeFragment = section.getContent();
            } else {
                shapeFragment = new TextLayout(section.getStyleInfo());
                section.setContent(shapeFragment);
            }

            TextRun shapeRun = new TextRun();
            // The section style is copied first and the item's character properties are applied on
            // top of it, so the item's settings win.
            shapeRun.copyStyleFrom(section.getStyleInfo().runStyle);
            ShapeConverter.applyCharacterProps(shapeRun.style, item.context, -1);
            shapeRun.shape = shape;
            // hidden is checked after the properties are applied, so a hidden character property
            // discards the built shape.
            if (!shapeRun.style.hidden) {
                shapeFragment.addRun(shapeRun);
            }
        }

    }

    /**
     * Each edge is the fraction cut off, so 0.5 cuts half. All four zero means no crop, and the
     * result is null.
     */
    private static RectF toRectF(Picture style) {
        // top
        float top = (float) style.getCropTop();
        // left
        float left = (float) style.getCropLeft();
        // right
        float right = (float) style.getCropRight();
        // bottom
        float bottom = (float) style.getCropBottom();

        if (left == 0 && right == 0 && top == 0 && bottom == 0) {
            return null;
        }
        // The RectF fields hold cut fractions per edge, not coordinates: left 0.1 and right 0.2
        // cut 10% from the left and 20% from the right.
        return new RectF(left, top, right, bottom);
    }

    /**
     * A zero width or height returns null, and the caller then adds no run.
     */
    private static DrawingTransform buildPictureBox(Picture picture) {
        // Goal sizes are in twips, as the later scaleTwipsToPixels calls show.
        float width = picture.getDxaGoal();
        float height = picture.getDyaGoal();

        if (width == 0 || height == 0) {
            return null;
        }

        int scaleX = picture.getHorizontalScalingFactor();
        int scaleY = picture.getVerticalScalingFactor();

        // Scales are in thousandths and apply only when positive. A width of 500 at scale 1500
        // gives 750; zero or negative leaves the size as is.
        if (scaleX > 0) {
            width = width * scaleX / 1000f;
        }

        if (scaleY > 0) {
            height = height * scaleY / 1000f;
        }

        // an inline picture is never rotated or flipped
        int rotation = 0;
        // The angle is in 60000ths of a degree. Because rotation is 0, realRotation is 0 and the
        // swap below never runs.
        final float realRotation = (rotation / 60000f);

        // width and height swap when the angle is near 90 or 270 degree
        if ((realRotation >= 45 && realRotation < 135) || (realRotation >= 225 && realRotation < 315)) {
            float tempWidth = width;
            width = height;
            height = tempWidth;
        }

        DrawingTransform result = new DrawingTransform();
        // The box is always placed at the origin, so only its size, flips and rotation carry
        // information.
        result.x = DocxStyleUtils.scaleTwipsToPixels(0);
        result.y = DocxStyleUtils.scaleTwipsToPixels(0);
        // Only the scaled size is converted. A 750-twip width becomes the pixel value that
        // scaleTwipsToPixels(750) returns.
        result.width = DocxStyleUtils.scaleTwipsToPixels(width);
        result.height = DocxStyleUtils.scaleTwipsToPixels(height);
        result.flipX = false;
        result.flipY = false;
        result.rotation = realRotation;

        return result;
    }

}
