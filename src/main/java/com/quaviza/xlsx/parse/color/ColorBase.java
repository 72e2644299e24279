/*
 * Common parent type for the single-element color handlers; it adds nothing to ElementHandler.
 */
package com.quaviza.xlsx.parse.color;

import com.quaviza.xlsx.parse.ElementHandler;

public class ColorBase extends ElementHandler
{

}
