/*
 * Aliases drawable resource ids from the app's R class for qb.res. camelCase fields map to
 * snake_case resources, as closeIcon to R.drawable.close_icon, and each id is loaded with
 * getDrawable.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class Drawables {
    /**
     * Same id as qb.library.Drawables.appLogo.
     */
    public static final int appLogo = R.drawable.app_logo;
    public static final int arrowRight = R.drawable.arrow_right;
    /**
     * Same id as qb.common.Drawables.backIcon; titlebar_back below is a different resource.
     */
    public static final int backIcon = R.drawable.back_icon;
    public static final int banner_icon_clean = R.drawable.banner_icon_clean;
    public static final int banner_icon_close = R.drawable.banner_icon_close;
    public static final int btn_primary_bg = R.drawable.btn_primary_bg;
    public static final int btn_progress_bg = R.drawable.btn_progress_bg;
    /**
     * Same id as qb.common.DrawableIds.CLOSE_ICON.
     */
    public static final int closeIcon = R.drawable.close_icon;
    public static final int file_icon_folder = R.drawable.file_icon_folder;
    public static final int file_icon_recent = R.drawable.file_icon_recent;
    public static final int file_icon_video_cache = R.drawable.file_icon_video_cache;
    public static final int list_item_info_icon = R.drawable.list_item_info_icon;
    /**
     * A drawable id, distinct from the colour id qb.library.Colors.panelBackground despite the
     * shared name.
     */
    public static final int panelBackground = R.drawable.panel_background;
    public static final int placeholderIcon = R.drawable.placeholder_icon;
    public static final int popMenuBackground = R.drawable.pop_menu_background;
    public static final int search_icon = R.drawable.search_icon;
    public static final int selectedDot = R.drawable.selected_dot;
    public static final int share_desc_qb = R.drawable.share_desc_qb;
    public static final int titlebar_back = R.drawable.titlebar_back;
    public static final int titlebar_more = R.drawable.titlebar_more;
}
