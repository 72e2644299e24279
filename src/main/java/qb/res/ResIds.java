/*
 * Aliases R.drawable.notification_icon, also held as qb.common.Drawables.notification_icon.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class ResIds {
    public static final int notificationIcon = R.drawable.notification_icon;
}
