/*
 * Callback that receives the 1-based index of a chosen sheet.
 */
package com.IxraNia;

public interface SheetSelectionListener
{
    public void onSheetSelected(int sheet);
}
