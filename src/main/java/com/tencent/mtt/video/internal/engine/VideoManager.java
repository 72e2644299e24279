/*
 * Keeps one lazily made, process-wide manager. It gives out the application context from
 * ContextHolder and tracks the players made so far through weak references. Players register with
 * addPlayer. getPlayers returns the live ones and prunes those the collector has cleared, and both
 * methods are synchronized on the instance.
 */
package com.tencent.mtt.video.internal.engine;

import android.content.Context;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.video.internal.media.IMediaPlayerInter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The video engine's manager, made with the first player: the application context the players
 * open their sources with, and the players made since (held weakly, so a dropped player goes).
 */
public class VideoManager {

    private static VideoManager sInstance;

    private final List<WeakReference<IMediaPlayerInter>> players = new ArrayList<WeakReference<IMediaPlayerInter>>();

    /**
     * Synchronized on the class, so two threads that call it first still get the same instance.
     */
    public static synchronized VideoManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoManager();
        }
        return sInstance;
    }

    /**
     * Lets a caller check for the manager without creating one.
     */
    public static synchronized boolean hasInstance() {
        return sInstance != null;
    }

    public Context getApplicationContext() {
        return ContextHolder.getAppContext();
    }

    public synchronized void addPlayer(IMediaPlayerInter player) {
        players.add(new WeakReference<IMediaPlayerInter>(player));
    }

    /**
     * The players made and not yet dropped, newest last.
     */
    public synchronized List<IMediaPlayerInter> getPlayers() {
        List<IMediaPlayerInter> result = new ArrayList<IMediaPlayerInter>();
        // Walking with an Iterator lets cleared references be removed during the loop; removing
        // through the list itself would throw ConcurrentModificationException.
        Iterator<WeakReference<IMediaPlayerInter>> it = players.iterator();
        while (it.hasNext()) {
            IMediaPlayerInter player = it.next().get();
            if (player == null) {
                it.remove();
            } else {
                result.add(player);
            }
        }
        // Each call returns a new list, so callers may change it without touching the registry,
        // and the players in it stay strongly reachable while the list lives.
        return result;
    }
}
