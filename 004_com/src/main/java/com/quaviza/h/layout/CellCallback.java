package com.quaviza.h.layout;

import com.quaviza.embed.ConverterListener;

import org.apache.poi.hwpf.c.al;
import org.apache.poi.hwpf.model.l;

/**
 * Adds each converted context to its cell. Other events are ignored.
 */
class CellCallback implements ConverterListener {
    final TableHandler handler;
    final CellItem cell;

    CellCallback(TableHandler handler, CellItem cell) {
        this.handler = handler;
        this.cell = cell;

    }

    @Override
    public void onSection(al section) {
    }

    @Override
    public void onSectionLayout(al section, l info) {
    }

    @Override
    public void onItem(LayoutContext context) {
        cell.addContext(context);
    }

    @Override
    public void onDone() {

    }
}
