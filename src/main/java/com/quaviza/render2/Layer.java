/*
 * Empty Handle subtype giving layer handles their own static type.
 */
package com.quaviza.render2;

public interface Layer extends Handle {
}
