/*
 * Aliases five drawable ids for qb.common; backIcon and notification_icon hold the same ids as
 * qb.res.Drawables.backIcon and qb.res.ResIds.notificationIcon.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class Drawables {
    public static final int backIcon = R.drawable.back_icon;
    public static final int buttonBackground = R.drawable.button_background;
    public static final int notification_icon = R.drawable.notification_icon;
    public static final int qqLoginIcon = R.drawable.qq_login_icon;
    public static final int wechatLoginIcon = R.drawable.wechat_login_icon;
}
