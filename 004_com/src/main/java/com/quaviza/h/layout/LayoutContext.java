package com.quaviza.h.layout;

import com.SyneDor.layout.ShapeElement;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.c.ag;
import org.apache.poi.hwpf.c.al;

/**
 * Collects the items produced during conversion in order, without repeats.
 */
public class LayoutContext {
    public List <LayoutItem> items = new ArrayList();
    public int currentIndex = -1;
    public int depth = 0;
    public LabelPair labels = null;
    public boolean resolved = false;
    public ShapeElement properties = null;

    public al layout;
    public ag root;

    public LayoutContext(al layout, ag root) {
        this.layout = layout;
        this.root = root;
    }
    /**
     * Null and already present items are ignored. The contains check makes each add linear in the
     * list size.
     */
    public void addItem(LayoutItem item) {
        if (item != null && items.contains(item) == false) {
            items.add(item);
        }
    }

}
