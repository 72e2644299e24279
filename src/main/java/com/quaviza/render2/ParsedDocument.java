package com.quaviza.render2;

/**
 * Document object produced by the renderer from raw bytes.
 */
public interface ParsedDocument extends Handle {
}
