/*
 * A ConverterListener that appends each item's LayoutContext to the list it was given and ignores
 * the section, layout and done callbacks. DocumentConverter.processRangeWithFlag uses it to gather
 * items first and forward them afterwards.
 */
package com.quaviza.embed;

import java.util.List;

import com.quaviza.h.layout.LayoutContext;

import org.apache.poi.hwpf.usermodel.Section;

class CollectingListener implements ConverterListener {
    final DocumentConverter outer;
    final List items;

    CollectingListener(DocumentConverter converter, List collected)
    {
        outer = converter;
        items = collected;
    }

    @Override
    public void onSectionLayout(Section section, org.apache.poi.hwpf.model.DocumentProperties structureLayout) {
    }

    @Override
    public void onItem(LayoutContext context)
    {
        items.add(context);
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onSection(Section section) {
    }
}
