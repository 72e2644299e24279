/*
 * A single callback, handed a map from favourite type to the id strings to delete.
 */
package com.tencent.mtt.favnew.inhost;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Told which favourites are to be deleted: their ids, keyed by their type.
 */
public interface FavDeleteListener {

    void onDelete(HashMap<Integer, ArrayList<String>> idsByType);
}
