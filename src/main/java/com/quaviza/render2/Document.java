/*
 * Empty Handle subtype giving document handles their own static type.
 */
package com.quaviza.render2;

public interface Document extends Handle {
}
