/*
 * Aliases one boolean resource id; read it with Resources.getBoolean.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class SupportedFlags {
    public static final int cloudBackup = R.bool.cloudBackup;
}
