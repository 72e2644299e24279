package org.apache.poi.hwpf.model.Shape;

import android.graphics.Rect;

import com.quaviza.h.layout.LayoutContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ddf.DefaultEscherRecordFactory;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherBlipRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.FIBFieldHandler;
import org.apache.poi.hwpf.model.GenericPropertyNode;
import org.apache.poi.hwpf.model.PlexOfCps;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.util.LittleEndian;

/**
 * A drawn shape of a binary word document, read from its escher shape container: its anchor in
 * twips, rotation, flips, picture and the text of its text box.
 */
public class DrawnShape {
    // start of the FIB's fc/lcb pairs in the WordDocument stream
    private static final int FIB_FC_LCB_START = 154;

    final EscherContainerRecord container;
    final HWPFDocument document;
    final int left;
    final int top;
    final int right;
    final int bottom;
    // the contexts converted from the text box's paragraphs
    public List<LayoutContext> contexts = new ArrayList<LayoutContext>();

    DrawnShape(EscherContainerRecord container, HWPFDocument document, int left, int top, int right, int bottom) {
        this.container = container;
        this.document = document;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    // a group's own shape is the first container of the group
    EscherContainerRecord shapeContainer() {
        return container;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getShapeType() {
        EscherSpRecord sp = shapeContainer().getChildById(EscherSpRecord.RECORD_ID);
        return sp != null ? sp.getShapeType() : 0;
    }

    public int getShapeId() {
        EscherSpRecord sp = shapeContainer().getChildById(EscherSpRecord.RECORD_ID);
        return sp != null ? sp.getShapeId() : 0;
    }

    private int flags() {
        EscherSpRecord sp = shapeContainer().getChildById(EscherSpRecord.RECORD_ID);
        return sp != null ? sp.getFlags() : 0;
    }

    /**
     * The value of an escher property of the shape, or fallback when the shape does not set it.
     */
    public int getProperty(EscherPropertyTypes type, int fallback) {
        EscherOptRecord opt = shapeContainer().getChildById(EscherOptRecord.RECORD_ID);
        if (opt == null) {
            return fallback;
        }
        EscherProperty property = opt.lookup(type);
        if (property instanceof EscherSimpleProperty) {
            return ((EscherSimpleProperty) property).getPropertyValue();
        }
        return fallback;
    }

    /**
     * Rotation in 60000ths of a degree; escher keeps it in 16.16 fixed degrees.
     */
    public int getRotation() {
        return (int) (getProperty(EscherPropertyTypes.TRANSFORM__ROTATION, 0) / 65536.0 * 60000);
    }

    public boolean isFlipHorizontal() {
        return (flags() & EscherSpRecord.FLAG_FLIPHORIZ) != 0;
    }

    public boolean isFlipVertical() {
        return (flags() & EscherSpRecord.FLAG_FLIPVERT) != 0;
    }

    public boolean isGroup() {
        return false;
    }

    /**
     * The child coordinate space of a group, null for other shapes.
     */
    public Rect getChildRect() {
        return null;
    }

    public List<DrawnShape> getChildren() {
        return null;
    }

    public void addContext(LayoutContext context) {
        contexts.add(context);
    }

    /**
     * The text of the shape's text box in the main text box story, or null when it has none.
     */
    public Range getTextRange() {
        int textId = getProperty(EscherPropertyTypes.TEXT__TEXTID, 0);
        if (textId == 0 || document == null) {
            return null;
        }
        byte mainStream[] = document.getMainStream();
        int pair = FIB_FC_LCB_START + FIBFieldHandler.PLCFTXBXTXT * 8;
        int offset = LittleEndian.getInt(mainStream, pair);
        int size = LittleEndian.getInt(mainStream, pair + 4);
        if (size == 0) {
            return null;
        }
        PlexOfCps boxes = new PlexOfCps(document.getTableStream(), offset, size, 22);
        // the upper word of the text id counts the text boxes from 1
        int index = (textId >>> 16) - 1;
        if (index < 0 || index >= boxes.length()) {
            return null;
        }
        GenericPropertyNode box = boxes.getProperty(index);
        int start = document.getMainTextboxRange().getStartOffset();
        return new Range(start + box.getStart(), start + box.getEnd(), document);
    }

    /**
     * The picture data of the shape's blip, or null when it shows no picture.
     */
    public byte[] getPictureData(int depth) {
        int pib = getProperty(EscherPropertyTypes.BLIP__BLIPTODISPLAY, 0);
        if (pib <= 0 || document == null) {
            return null;
        }
        EscherContainerRecord store = document.getOfficeArtContent().getBStoreContainer();
        if (store == null || pib > store.getChildCount()) {
            return null;
        }
        EscherRecord record = store.getChild(pib - 1);
        if (!(record instanceof EscherBSERecord)) {
            return null;
        }
        EscherBSERecord bse = (EscherBSERecord) record;
        EscherBlipRecord blip = bse.getBlipRecord();
        if (blip == null && bse.getOffset() > 0) {
            // the blip is kept in the WordDocument stream
            EscherRecord delayed = new DefaultEscherRecordFactory().createRecord(document.getMainStream(), bse.getOffset());
            if (delayed instanceof EscherBlipRecord) {
                delayed.fillFields(document.getMainStream(), bse.getOffset(), new DefaultEscherRecordFactory());
                blip = (EscherBlipRecord) delayed;
            }
        }
        return blip != null ? blip.getPicturedata() : null;
    }

    /**
     * The file name a picture of this shape is saved under.
     */
    public String getPictureFileName(byte data[]) {
        return "s" + getShapeId() + "." + PictureType.findMatchingType(data).getExtension();
    }
}
