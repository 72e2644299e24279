/*
 * Receives converter output: a section's layout, the section itself, each laid-out item, and a
 * final done signal.
 */
package com.quaviza.embed;

import com.quaviza.h.layout.LayoutContext;

import org.apache.poi.hwpf.usermodel.Section;

public interface ConverterListener {
    void onSection(Section section);

    void onSectionLayout(Section section, org.apache.poi.hwpf.model.DocumentProperties structureLayout);

    void onItem(LayoutContext context);

    void onDone();
}
