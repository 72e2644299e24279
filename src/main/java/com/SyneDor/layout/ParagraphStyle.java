package com.SyneDor.layout;

import android.text.TextUtils;

/**
 * Paragraph style properties read from the document.
 */
public class ParagraphStyle {
  // Style identity
  public String name;
  public String basedOn;

  // Character-level attributes
  public PropertySet font = null;

  // Paragraph border rendering
  public BorderSet border = new BorderSet();

  // Paragraph-level attributes
  public float lineSpacing = 0.0f;
  /**
   * atLeast is the default until setLineRule sets another rule.
   */
  public LineRule lineRule = LineRule.atLeast;
  public boolean keepNext = false;
  public int spacingBefore = 0;
  public int spacingAfter = 0;
  public int indentLeft = 0;
  public int indentRight = 0;

  public boolean keepLines = false;

  // Update the line rule for this style
  public void setLineRule(String value) {
    // Empty strings is defaulted to "atLeast"
    if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("atLease")) {
      // Null or empty input resets to atLeast, and matching ignores case. Any other unlisted value
      // leaves lineRule unchanged.
      lineRule = LineRule.atLeast;
    } else if (value.equalsIgnoreCase("auto")) {
      lineRule = LineRule.auto;
    } else if (value.equalsIgnoreCase("exact")) {
      lineRule = LineRule.exact;
    }
  }
}
