/*
 * Exposes the id of the edit_label_hidden boolean resource, not its value.
 */
package qb.common;

import com.zalrovia.openmaster.R;

public final class Bools {
    public static final int edit_label_hidden = R.bool.edit_label_hidden;
}
