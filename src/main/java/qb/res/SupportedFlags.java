/*
 * Aliases two boolean resource ids; each flag's value comes from Resources.getBoolean.
 */
package qb.res;

import com.zalrovia.openmaster.R;

public final class SupportedFlags {
    public static final int file_service_mode = R.bool.file_service_mode;
    public static final int support_feedback_page = R.bool.support_feedback_page;
}
