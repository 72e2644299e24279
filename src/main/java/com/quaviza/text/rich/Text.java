/*
 * Text content node; StyledText reads its characters from the inherited value field.
 */
package com.quaviza.text.rich;

import com.quaviza.opc.ElementNode;

public class Text extends ElementNode {

}
