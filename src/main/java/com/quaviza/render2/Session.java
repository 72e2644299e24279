/*
 * Empty Handle subtype giving session handles their own static type.
 */
package com.quaviza.render2;

public interface Session extends Handle {
}
