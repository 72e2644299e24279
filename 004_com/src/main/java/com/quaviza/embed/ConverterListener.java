package com.quaviza.embed;

import com.quaviza.h.layout.LayoutContext;

import org.apache.poi.hwpf.c.al;

/**
 * For each walked section, onSectionLayout fires before the walk and onSection after it.
 */
public interface ConverterListener {
    void onSection(al section);

    void onSectionLayout(al section, org.apache.poi.hwpf.model.l structureLayout);

    void onItem(LayoutContext context);

    void onDone();
}
