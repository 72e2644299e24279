package com.quaviza.drawing3;

/**
 * Empty root type that lets addElement and removeElement take any element.
 */
public interface Element2 {
}
