/*
 * Abstract HiddenFileFilter subtype that holds a parent ScanFileFilter reference and a public
 * name.
 */
package com.tencent.mtt.browser.file.clean;

public abstract class FileFilterItem extends HiddenFileFilter
{
  protected ScanFileFilter parentFilter;
  public String name;
}
