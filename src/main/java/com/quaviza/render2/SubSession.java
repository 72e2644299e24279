/*
 * Empty Handle subtype giving sub-session handles their own static type.
 */
package com.quaviza.render2;

public interface SubSession extends Handle {
}
