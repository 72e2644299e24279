/*
 * Adding comes in three overloads that go from url and title alone, to a callback that gets a JSON
 * result on success or failure, to icon, source and a ViewFavListener as well. delFav removes an
 * entry by id instead of by url. hasFavored gives its answer as an Integer through a
 * ValueCallback, not as a return value.
 */
package com.tencent.mtt.external.favnew.facade;

import android.webkit.ValueCallback;

import com.tencent.common.manifest.annotation.Service;

import org.json.JSONObject;

/**
 * Adds pages to the user's favourites, removes them and tells whether a page is one.
 */
@Service
public interface IFavService {

    interface AddFavCallback {
        void onAddSuccess(JSONObject jSONObject);

        void onAddFailed(JSONObject jSONObject);
    }

    interface DelFavCallback {
        void onDelSuccess();

        void onDelFailed();
    }

    interface ViewFavListener {
        void onViewFav();
    }

    void addToFav(String url, String title, int from);

    void addToFav(String url, String title, int from, AddFavCallback addCallback);

    void addToFav(String url, String title, int from, String icon, String source, AddFavCallback addCallback, ViewFavListener viewListener);

    void delFav(String id, DelFavCallback delCallback);

    void hasFavored(String url, int type, ValueCallback<Integer> valueCallback);
}
