package com.quaviza.drawing3;

/**
 * Empty marker for paths from createPath and the path methods.
 */
public interface DrawPath extends Element2 {
}
