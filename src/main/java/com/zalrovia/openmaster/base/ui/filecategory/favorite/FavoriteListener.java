/*
 * One callback without arguments, for listeners of favourite changes.
 */
package com.zalrovia.openmaster.base.ui.filecategory.favorite;

public interface FavoriteListener {
    void onFavoriteChanged();
}
