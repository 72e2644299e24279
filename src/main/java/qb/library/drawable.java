/*
 * Aliases two drawable ids, separate resources from qb.common.Drawables' qqLoginIcon and
 * wechatLoginIcon.
 */
package qb.library;

import com.zalrovia.openmaster.R;

public final class drawable {
    public static final int login_qq_icon = R.drawable.login_qq_icon;
    public static final int login_wx_icon = R.drawable.login_wx_icon;
}
