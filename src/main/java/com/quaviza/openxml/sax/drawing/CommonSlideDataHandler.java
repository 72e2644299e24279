package com.quaviza.openxml.sax.drawing;

import com.quaviza.drawing.sax.SlideHandler;

/**
 * cSld of a slide, layout or master: the SlideCommonData that drawing.sax.SlideHandler builds.
 */
public class CommonSlideDataHandler extends SlideHandler {
}
