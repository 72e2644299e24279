/*
 * A centred, clickable, focusable text button whose colours come from a numeric style. setStyle
 * picks one of two colour sets by comparing the style with STYLE_FILLED and stores the style for
 * getStyle.
 */
package com.tencent.mtt.view.widget;

import android.content.Context;
import android.view.Gravity;

import com.tencent.mtt.view.common.QBTextView;
import com.zalrovia.openmaster.R;

/**
 * A button drawn in one of the app's button styles: the styles up to STYLE_FILLED are filled
 * with the accent colour and white text, the others are light with accent text.
 */
public class StyledButton extends QBTextView {

    /**
     * Styles at or below this value, including the default 1, get the filled look. Higher values
     * get the light look.
     */
    public static final int STYLE_FILLED = 4;

    private int style;

    public StyledButton(Context context) {
        this(context, 1);
    }

    public StyledButton(Context context, int style) {
        super(context);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        setStyle(style);
    }

    public void setStyle(int style) {
        this.style = style;
        if (style <= STYLE_FILLED) {
            setBackgroundNormalPressIds(0, R.color.styled_button_background, 0,
                    R.color.styled_button_background_pressed);
            setTextColorNormalIds(R.color.styled_button_text);
        } else {
            // In the light look the pressed text turns to the filled text colour, to go with the
            // pressed background that both looks share.
            setBackgroundNormalPressIds(0, R.color.styled_button_light_background, 0,
                    R.color.styled_button_background_pressed);
            setTextColorNormalPressIds(R.color.styled_button_light_text, R.color.styled_button_text);
        }
    }

    public int getStyle() {
        return style;
    }
}
