package com.tencent.mtt.browser.file.facade;

import com.tencent.common.data.FSFileInfo;

import java.util.ArrayList;

/**
 * Plays audio files one after the other.
 */
public interface AudioPlayService {
    /**
     * Plays the files from the one at index on.
     */
    void play(ArrayList<FSFileInfo> files, int index);
}
