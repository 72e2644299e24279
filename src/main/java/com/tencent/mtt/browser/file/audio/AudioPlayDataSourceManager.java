package com.tencent.mtt.browser.file.audio;

import com.tencent.common.data.FSFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tells the views that show audio files which file plays. A view registers under the key of its
 * list; it is held weakly, so it stays registered only while its list still holds it.
 */
public class AudioPlayDataSourceManager {

    public interface PlayListener {
        /**
         * The file that plays now, or null when playing stopped.
         */
        void onPlayingChanged(FSFileInfo playing);
    }

    private static AudioPlayDataSourceManager instance;
    private final HashMap<String, Set<PlayListener>> listeners = new HashMap<>();
    private FSFileInfo playing;

    public static synchronized AudioPlayDataSourceManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayDataSourceManager();
        }
        return instance;
    }

    public synchronized void register(String key, PlayListener listener) {
        Set<PlayListener> keyListeners = listeners.get(key);
        if (keyListeners == null) {
            keyListeners = Collections.newSetFromMap(new WeakHashMap<PlayListener, Boolean>());
            listeners.put(key, keyListeners);
        }
        keyListeners.add(listener);
        listener.onPlayingChanged(playing);
    }

    public void setPlaying(FSFileInfo file) {
        ArrayList<PlayListener> all = new ArrayList<>();
        synchronized (this) {
            playing = file;
            for (Map.Entry<String, Set<PlayListener>> entry : listeners.entrySet()) {
                all.addAll(entry.getValue());
            }
        }
        for (PlayListener listener : all) {
            listener.onPlayingChanged(file);
        }
    }
}
