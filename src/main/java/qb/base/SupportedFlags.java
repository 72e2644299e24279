/*
 * Exposes the id of the hideWebPage boolean resource, not its value.
 */
package qb.base;

import com.zalrovia.openmaster.R;

public final class SupportedFlags {
    public static final int hideWebPage = R.bool.hideWebPage;
}
