/*
 * Adds no members and behaves exactly as GroupBlock.
 */
package com.quaviza.render;

public class Sheet extends GroupBlock {

}
