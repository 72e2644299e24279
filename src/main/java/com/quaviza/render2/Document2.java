package com.quaviza.render2;

/**
 * Handle type returned by NativeRenderer.createDocument.
 */
public interface Document2 extends Handle {
}
