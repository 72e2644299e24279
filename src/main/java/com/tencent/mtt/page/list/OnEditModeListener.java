/*
 * Lets callers follow a list holder switching between opening and selecting rows.
 */
package com.tencent.mtt.page.list;

/**
 * Told when a list enters or leaves its edit mode, in which clicks select rows.
 */
public interface OnEditModeListener {
    void onEnterEditMode();

    void onExitEditMode();
}
