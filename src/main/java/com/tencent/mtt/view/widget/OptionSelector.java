/*
 * An option group whose listener uses the onItemSelected interface. Each user selection from the
 * parent group is passed through as the same index.
 */
package com.tencent.mtt.view.widget;

import android.content.Context;

/**
 * A list of options of which one is selected; the listener hears each selection.
 */
public class OptionSelector extends OptionGroupView {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public OptionSelector(Context context, String[] options) {
        super(context, options);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        // A null listener clears the parent's listener instead of wrapping null. The wrapper
        // passes the index on unchanged.
        setOnOptionSelectedListener(listener == null ? null : new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index) {
                listener.onItemSelected(index);
            }
        });
    }
}
