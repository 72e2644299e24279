/*
 * Flips the pick state of a tapped picture in the adapter, then reports the new state to the
 * listener if there is one.
 */
package com.tencent.ipai.browser.file.export.ui.adapter.strategys;

import com.tencent.common.data.StoryAlbumFilePageParam;
import com.tencent.ipai.browser.file.export.ui.StoryAlbumPickerDialog;
import com.tencent.ipai.browser.file.export.ui.adapter.StoryFileAdapter;
import com.tencent.mtt.browser.file.export.FileManagerBusiness;

/**
 * Picking pictures for an album: a tap picks a picture or puts it back, and the listener is told
 * which (action 1 picked, 0 put back) with the picture's entry in the story database.
 */
public class PickerStrategy {
    public static final int ACTION_UNPICK = 0;
    public static final int ACTION_PICK = 1;

    private final StoryFileAdapter adapter;
    private final StoryAlbumPickerDialog.OnActionListener listener;

    public PickerStrategy(FileManagerBusiness business, StoryAlbumFilePageParam pageParam,
                          StoryFileAdapter adapter, StoryAlbumPickerDialog.OnActionListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    public void onItemClick(int position) {
        // The new state is derived from the old one before the toggle, so the action reported
        // always matches what setPicked stored.
        boolean picked = !adapter.isPicked(position);
        adapter.setPicked(position, picked);
        if (listener != null) {
            // Runs after setPicked, so the tile is already updated when the listener hears of it;
            // the picture comes from the adapter's current list.
            listener.onAction(picked ? ACTION_PICK : ACTION_UNPICK, adapter.getPicture(position));
        }
    }
}
