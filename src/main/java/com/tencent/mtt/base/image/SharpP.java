/*
 * Keeps a process-wide set of urls whose SharpP decode failed; isEnabled is false for them and for
 * a null url, and no method here removes entries.
 */
package com.tencent.mtt.base.image;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The SharpP picture format: a picture whose SharpP copy could not be decoded is asked for again
 * in its own format.
 */
public class SharpP {
    /**
     * A synchronized set, so disable and isEnabled may run on several threads at once.
     */
    private static final Set<String> disabledUrls = Collections.synchronizedSet(new HashSet<String>());

    public static void disable(String url) {
        if (url != null) {
            disabledUrls.add(url);
        }
    }

    public static boolean isEnabled(String url) {
        return url != null && !disabledUrls.contains(url);
    }
}
