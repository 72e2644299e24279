/*
 * Exposes one boolean resource id; the flag's value is read through Resources.getBoolean.
 */
package qb.features;

import com.zalrovia.openmaster.R;

public final class FeatureToggle {
    public static final int FEEDBACK_PAGE = R.bool.FEEDBACK_PAGE;
}
