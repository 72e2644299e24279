package com.quaviza.drawing3;

import org.apache.poi.hwpf.usermodel.HeaderStories;

/**
 * Page size and margins of a binary word document section, in pixels.
 */
public class PageSetup {
    public int pageWidth;
    public int pageHeight;
    public int topMargin;
    public int leftMargin;
    public int bottomMargin;
    public int rightMargin;
    public float gridPitch;
    public int footerDistance;
    public HeaderStories section;
}
