package com.quaviza.converter.shape;

import android.graphics.Color;
import android.graphics.RectF;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.DocxStyleUtils;
import com.SyneDor.layout.BorderSpec;
import com.SyneDor.layout.DrawingShape;
import com.SyneDor.layout.FrameProperties;
import com.SyneDor.layout.ImageShape;
import com.SyneDor.layout.LayoutNode;
import com.SyneDor.layout.LineStyle;
import com.SyneDor.layout.PathGroup;
import com.SyneDor.layout.PathSegment;
import com.SyneDor.layout.PictureRenderer;
import com.SyneDor.layout.ShapeBase;
import com.SyneDor.layout.ShapePath;
import com.SyneDor.layout.SolidFill;
import com.SyneDor.layout.Transform;
import com.quaviza.canvas.FontStyle;
import com.quaviza.canvas.HeaderFooterLayout;
import com.quaviza.canvas.ParagraphFormat;
import com.quaviza.h.layout.LayoutContext;

import java.io.File;

import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.hwpf.model.Shape.DrawnShape;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.PictureType;

/**
 * Converts the drawn shapes and character runs of a binary word document into the layout's
 * shapes and run styles.
 */
public class ShapeConverter {

    // escher shape types with an outline of their own; the others are drawn as their rectangle
    private static final int TYPE_ROUND_RECTANGLE = 2;
    private static final int TYPE_ELLIPSE = 3;
    private static final int TYPE_LINE = 20;
    // an escher colour with this flag names a system colour instead of an RGB value
    private static final int COLOR_NOT_RGB = 0x08000000;

    /**
     * Copies a run's character properties onto style. background is the colour the run is drawn
     * on: automatic text turns white on a dark one.
     */
    public static void applyCharacterProps(FontStyle style, CharacterRun run, int background) {
        if (run == null) {
            return;
        }
        style.bold = run.isBold();
        style.italic = run.isItalic();
        style.strikethrough = run.isStrikeThrough() || run.isDoubleStrikeThrough();
        style.caps = run.isCapitalized();
        style.hidden = run.isVanished();
        // half points to pixels
        style.fontSize = run.getFontSize() / 2f * 4 / 3;
        if (run.getFontName() != null) {
            style.fontName = run.getFontName();
        }
        style.superscriptLevel = run.getSubSuperScriptIndex();
        style.characterSpacing = DocxStyleUtils.twipsToPixels(run.getCharacterSpacing());
        int color = run.getIco24();
        if (color != -1) {
            style.colorOverride = DocxStyleUtils.bgrToRgb(color);
        } else if (background != -1 && luminance(background) < 128) {
            style.colorOverride = Integer.valueOf(Color.WHITE);
        }
    }

    private static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    /**
     * A shape drawn from its outline, filled and stroked as its escher properties say, with the
     * paragraphs of its text box inside.
     */
    public static ShapeBase convertShape(DrawnShape shape, Transform parent, Object context, DocumentRenderer engine) {
        DrawingShape result = new DrawingShape();
        place(result, shape, parent);
        result.frame = new RectF(0, 0, result.box.width, result.box.height);
        ShapePath path = new ShapePath();
        path.stroked = true;
        int type = shape.getShapeType();
        if (type == TYPE_LINE) {
            path.fillMode = "none";
            addSegment(path, PathSegment.SEG_MOVE, 0, 0);
            addSegment(path, PathSegment.SEG_LINE, result.box.width, result.box.height);
        } else if (type == TYPE_ELLIPSE || type == TYPE_ROUND_RECTANGLE) {
            PathSegment arc = new PathSegment();
            arc.type = PathSegment.SEG_ARC;
            arc.arcBounds = new RectF(0, 0, result.box.width, result.box.height);
            arc.startAngle = 0;
            arc.sweepAngle = 360;
            if (type == TYPE_ROUND_RECTANGLE) {
                // corners of a sixth of the shorter side
                float r = Math.min(result.box.width, result.box.height) / 6;
                addSegment(path, PathSegment.SEG_MOVE, r, 0);
                addSegment(path, PathSegment.SEG_LINE, result.box.width - r, 0);
                addSegment(path, PathSegment.SEG_QUAD, result.box.width, 0, result.box.width, r);
                addSegment(path, PathSegment.SEG_LINE, result.box.width, result.box.height - r);
                addSegment(path, PathSegment.SEG_QUAD, result.box.width, result.box.height, result.box.width - r, result.box.height);
                addSegment(path, PathSegment.SEG_LINE, r, result.box.height);
                addSegment(path, PathSegment.SEG_QUAD, 0, result.box.height, 0, result.box.height - r);
                addSegment(path, PathSegment.SEG_LINE, 0, r);
                addSegment(path, PathSegment.SEG_QUAD, 0, 0, r, 0);
            } else {
                path.segments.add(arc);
            }
            addSegment(path, PathSegment.SEG_CLOSE, 0, 0);
        } else {
            addSegment(path, PathSegment.SEG_MOVE, 0, 0);
            addSegment(path, PathSegment.SEG_LINE, result.box.width, 0);
            addSegment(path, PathSegment.SEG_LINE, result.box.width, result.box.height);
            addSegment(path, PathSegment.SEG_LINE, 0, result.box.height);
            addSegment(path, PathSegment.SEG_CLOSE, 0, 0);
        }
        result.pathRenderer = new PathGroup();
        result.pathRenderer.segments.add(path);
        // fFilled and fLine are on unless the shape turns them off
        int fillFlags = shape.getProperty(EscherPropertyTypes.FILL__NOFILLHITTEST, 0x00100010);
        if ((fillFlags & 0x00100000) == 0 || (fillFlags & 0x10) != 0) {
            int fill = shape.getProperty(EscherPropertyTypes.FILL__FILLCOLOR, 0xFFFFFF);
            if ((fill & COLOR_NOT_RGB) == 0) {
                result.setFillOverride(new SolidFill(DocxStyleUtils.bgrToRgb(fill)));
            }
        }
        int lineFlags = shape.getProperty(EscherPropertyTypes.LINESTYLE__NOLINEDRAWDASH, 0x00080008);
        if ((lineFlags & 0x00080000) == 0 || (lineFlags & 0x8) != 0) {
            LineStyle line = new LineStyle();
            // EMU to pixels; 9525 EMU (3/4 point) when the shape gives no width
            line.width = DocxStyleUtils.emuToPixels(shape.getProperty(EscherPropertyTypes.LINESTYLE__LINEWIDTH, 9525));
            line.fill = new BorderSpec();
            int color = shape.getProperty(EscherPropertyTypes.LINESTYLE__COLOR, 0);
            line.fill.color = (color & COLOR_NOT_RGB) == 0 ? DocxStyleUtils.bgrToRgb(color) : Color.BLACK;
            result.outline = line;
        }
        if (!shape.contexts.isEmpty()) {
            HeaderFooterLayout text = new HeaderFooterLayout();
            // the text stays upright in a flipped or rotated box
            text.format.bold = true;
            text.format.leftIndent = DocxStyleUtils.emuToPixels(shape.getProperty(EscherPropertyTypes.TEXT__TEXTLEFT, 91440));
            text.format.rightIndent = DocxStyleUtils.emuToPixels(shape.getProperty(EscherPropertyTypes.TEXT__TEXTRIGHT, 91440));
            text.format.firstLine = DocxStyleUtils.emuToPixels(shape.getProperty(EscherPropertyTypes.TEXT__TEXTTOP, 45720));
            text.format.hanging = DocxStyleUtils.emuToPixels(shape.getProperty(EscherPropertyTypes.TEXT__TEXTBOTTOM, 45720));
            // anchored at the top, the middle or the bottom of the box
            int anchor = shape.getProperty(EscherPropertyTypes.TEXT__ANCHORTEXT, 0);
            text.format.lineRule = anchor == 0 ? ParagraphFormat.LINE_RULE_AUTO : anchor == 2 ? ParagraphFormat.LINE_RULE_EXACT : ParagraphFormat.LINE_RULE_AT_LEAST;
            for (LayoutContext item : shape.contexts) {
                LayoutNode node = ShapeParagraphConverter.convertShapes(item.layout, item.root, item, result, engine);
                if (node != null) {
                    text.children.add(node);
                }
            }
            result.textLayout = text;
        }
        result.border = buildWrapInfo(shape, context);
        return result;
    }

    private static void addSegment(ShapePath path, int type, float x1, float y1) {
        addSegment(path, type, x1, y1, 0, 0);
    }

    private static void addSegment(ShapePath path, int type, float x1, float y1, float x2, float y2) {
        PathSegment segment = new PathSegment();
        segment.type = type;
        segment.x1 = x1;
        segment.y1 = y1;
        segment.x2 = x2;
        segment.y2 = y2;
        path.segments.add(segment);
    }

    /**
     * A picture: name is the path of the saved image when there is one, else the picture is drawn
     * from its bytes.
     */
    public static ShapeBase convertPicture(DrawnShape shape, byte data[], PictureType type, String name, Transform parent, Object context) {
        ImageShape result = new ImageShape();
        place(result, shape, parent);
        PictureRenderer picture = new PictureRenderer();
        if (name != null && new File(name).isFile()) {
            picture.imagePath = name;
        } else {
            picture.imageData = data;
            picture.imageType = type;
        }
        result.frame = picture;
        result.border = buildWrapInfo(shape, context);
        return result;
    }

    /**
     * The box of a shape: a shape of its own sits at the run's origin, a child of a group at its
     * place in the group's coordinate space.
     */
    private static void place(ShapeBase result, DrawnShape shape, Transform parent) {
        float width = DocxStyleUtils.twipsToPixels(shape.getRight() - shape.getLeft());
        float height = DocxStyleUtils.twipsToPixels(shape.getBottom() - shape.getTop());
        if (parent != null) {
            result.box.x = (DocxStyleUtils.twipsToPixels(shape.getLeft()) - parent.translateX) * parent.scaleX;
            result.box.y = (DocxStyleUtils.twipsToPixels(shape.getTop()) - parent.translateY) * parent.scaleY;
            width *= parent.scaleX;
            height *= parent.scaleY;
        }
        result.box.width = width;
        result.box.height = height;
        result.box.rotation = shape.getRotation() / 60000f;
        result.box.flipX = shape.isFlipHorizontal();
        result.box.flipY = shape.isFlipVertical();
    }

    /**
     * The frame a shape floats in. The shapes of a binary document are placed in their run, so
     * they take no frame of their own.
     */
    public static FrameProperties buildWrapInfo(DrawnShape shape, Object context) {
        return null;
    }
}
