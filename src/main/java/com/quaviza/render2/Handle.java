package com.quaviza.render2;

/**
 * Opaque handle passed back by the renderer.
 */
public interface Handle {
}
