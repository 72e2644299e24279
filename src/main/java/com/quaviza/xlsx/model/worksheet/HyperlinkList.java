/*
 * A Part subtype that adds no members of its own.
 */
package com.quaviza.xlsx.model.worksheet;

import com.quaviza.worksheet.Part;

public class HyperlinkList extends Part {
}
