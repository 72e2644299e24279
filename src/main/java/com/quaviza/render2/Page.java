/*
 * Empty Handle subtype giving page handles their own static type.
 */
package com.quaviza.render2;

public interface Page extends Handle {
}
