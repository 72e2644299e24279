/*
 * Adds no behaviour of its own; the constructor hands the renderer to RunContainerHandler, which
 * does all reading.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;

/**
 * A smart tag only wraps runs, so it is read like any other run container.
 */
public class SmartTagHandler extends RunContainerHandler
{
    public SmartTagHandler(DocumentRenderer l)
    {
        super(l);
    }
}
