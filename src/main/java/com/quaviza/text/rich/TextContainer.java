/*
 * Holds runs read by position; getRun casts the child at an index to TextRun, or gives null when
 * there is no child there.
 */
package com.quaviza.text.rich;

import com.quaviza.opc.ElementNode;

public class TextContainer extends ElementNode {
	
public TextRun getRun(int iIndex) {
  	  ElementNode r = this.getChildAt(iIndex);
	  return r != null ? (TextRun)r : null;
}	

}
