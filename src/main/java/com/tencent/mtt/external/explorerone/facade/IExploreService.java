/*
 * One call opens the camera explore page from a context and an int from value.
 */
package com.tencent.mtt.external.explorerone.facade;

import android.content.Context;

/**
 * The camera explore page (recognising what the camera sees).
 */
public interface IExploreService {
    void startExplore(Context context, int from);
}
