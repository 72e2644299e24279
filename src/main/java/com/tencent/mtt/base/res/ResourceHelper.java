/*
 * Maps a resource id onto the running package's own table by its type and name.
 */
package com.tencent.mtt.base.res;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.mtt.ContextHolder;

public class ResourceHelper extends ResourceUtils {

    /**
     * The id that the running package gives the resource of this id's type and name; the id
     * itself when the package has none of that name.
     */
    public static int resolveResId(int id) {
        Context context = ContextHolder.getAppContext();
        Resources res = context.getResources();
        // For a drawable named "icon" whose id has a different value in the running package, this
        // gives that package's id; a lookup that finds nothing returns 0, so the input id is kept.
        int resolved = res.getIdentifier(res.getResourceEntryName(id), res.getResourceTypeName(id), context.getPackageName());
        return resolved != 0 ? resolved : id;
    }
}
