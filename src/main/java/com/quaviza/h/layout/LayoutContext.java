/*
 * Collects the layout items for one paragraph (root) of a section of a document, together with a
 * label pair, a resolved flag and shape properties. currentIndex starts at -1 and depth at 0.
 */
package com.quaviza.h.layout;

import com.SyneDor.layout.ShapeElement;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.HWPFDocumentCore;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Section;

public class LayoutContext {
    public List <LayoutItem> items = new ArrayList();
    public int currentIndex = -1;
    public int depth = 0;
    public LabelPair labels = null;
    public boolean resolved = false;
    public ShapeElement properties = null;

    public HWPFDocumentCore document;
    public Section layout;
    public Paragraph root;

    public LayoutContext(HWPFDocumentCore document, Section layout, Paragraph root) {
        this.document = document;
        this.layout = layout;
        this.root = root;
    }
    /**
     * Skips null and items already present. The item classes shown do not override equals, so
     * duplicates are found by identity.
     */
    public void addItem(LayoutItem item) {
        if (item != null && items.contains(item) == false) {
            items.add(item);
        }
    }

}
