/*
 * A MergeCell subtype that adds no members of its own.
 */
package com.quaviza.xlsx.model.worksheet;

import com.quaviza.worksheet.MergeCell;

public class Dimension extends MergeCell {
}
