/*
 * Listener given to the converter for one table cell; it passes every converted context to the
 * CellItem and ignores the section and done events.
 */
package com.quaviza.h.layout;

import com.quaviza.embed.ConverterListener;

import org.apache.poi.hwpf.usermodel.Section;
import org.apache.poi.hwpf.model.DocumentProperties;

class CellCallback implements ConverterListener {
    final TableHandler handler;
    final CellItem cell;

    CellCallback(TableHandler handler, CellItem cell) {
        this.handler = handler;
        this.cell = cell;

    }

    @Override
    public void onSection(Section section) {
    }

    @Override
    public void onSectionLayout(Section section, DocumentProperties info) {
    }

    @Override
    public void onItem(LayoutContext context) {
        // addContext drops nulls and contexts already held, so repeated calls for one context keep
        // a single entry.
        cell.addContext(context);
    }

    @Override
    public void onDone() {

    }
}
