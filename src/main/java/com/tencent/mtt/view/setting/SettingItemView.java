/*
 * Builds a setting row as a horizontal layout: a weighted text column with the title and optional
 * subtitle, followed by optional views. The value text, the new flag, and a switch or check box
 * are created lazily the first time they are asked for. The row works on its own copy of the given
 * ItemStyle. Its checked state comes from the check box when the row has one, and otherwise from
 * switchOn, which a guard flag lets be set without telling the listener.
 */
package com.tencent.mtt.view.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.SkinResources;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.widget.SwitchView;
import com.zalrovia.openmaster.R;

/**
 * One row of a setting page: a title with an optional line under it, a value on the right, a "new"
 * flag, and a switch or a check box. The position style tells where the row stands in its group
 * (100 first, 101 middle, 102 last, 103 alone, 104 a card of its own); rows that have a row under
 * them draw a divider at their bottom. The type 106 gives the row a check box, the type 101 makes
 * it a button with its title centred.
 */
public class SettingItemView extends QBLinearLayout {

    public static final int POSITION_FIRST = 100;
    public static final int POSITION_MIDDLE = 101;
    public static final int POSITION_LAST = 102;
    public static final int POSITION_SINGLE = 103;
    /**
     * TYPE_BUTTON shares the value 101 with POSITION_MIDDLE, but the two go through different
     * constructor parameters.
     */
    public static final int TYPE_BUTTON = 101;
    public static final int TYPE_CHECK = 106;

    public ItemStyle textStyle;
    /**
     * This holds the switch state even before a switch exists, and a switch created later starts
     * from it.
     */
    public boolean switchOn;

    private final int position;
    private final LinearLayout textColumn;
    private final QBTextView titleView;
    private QBTextView subTitleView;
    private QBTextView secondaryView;
    private QBTextView newFlagView;
    private CheckBox checkBox;
    private SwitchView switchView;
    private SwitchView.OnToggleListener toggleListener;
    /**
     * True only while setSwitchChecked is setting the switch, so that the change callback stays
     * quiet toward the listener.
     */
    private boolean settingSwitch;
    private final Paint dividerPaint = new Paint();

    public SettingItemView(Context context, int position, ItemStyle itemStyle) {
        // Type 0 is neither a button nor a check row.
        this(context, 0, position, itemStyle);
    }

    public SettingItemView(Context context, int type, int position, ItemStyle itemStyle) {
        super(context);
        this.position = position;
        // With a null style, a fresh default is used; either way the row changes only its own
        // copy.
        textStyle = (itemStyle != null ? itemStyle : ItemStyle.create()).copy();
        if (type == TYPE_BUTTON) {
            textStyle.titleGravity = Gravity.CENTER;
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int margin = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_margin);
        setPadding(margin, 0, margin, 0);
        setMinimumHeight(textStyle.height);
        setBackgroundNormalPressIds(0, textStyle.backgroundColorId, 0, textStyle.pressedBackgroundColorId);
        // The height is fixed at the style's height. A subtitle that does not fit is not given
        // extra room.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textStyle.height));
        dividerPaint.setColor(ResourceUtils.getColor(R.color.setting_item_divider));
        // LinearLayout skips onDraw unless this is turned off, and onDraw is where the divider is
        // drawn.
        setWillNotDraw(false);

        textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        textColumn.setGravity(textStyle.titleGravity);
        // The text column and the title follow the row's pressed state, so the pressed title
        // colour shows when the row is tapped.
        textColumn.setDuplicateParentStateEnabled(true);
        // Zero width with weight 1 gives the column all the leftover space, which pushes the
        // value, flag, switch and check box to the right end.
        addView(textColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleView = new QBTextView(context);
        titleView.setSingleLine(true);
        titleView.setDuplicateParentStateEnabled(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(textStyle.titleGravity);
        titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textStyle.textSize);
        textColumn.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (type == TYPE_CHECK) {
            checkBox = new CheckBox(context);
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTitle(String title) {
        // A nonzero id gives a colour state list with normal and pressed colours; otherwise the
        // fixed resolved colour is used.
        if (textStyle.normalColorId != 0) {
            titleView.setTextColor(SkinResources.colors(textStyle.normalColorId, textStyle.pressedColorId, 0, 0));
        } else {
            titleView.setTextColor(textStyle.normalColor);
        }
        titleView.setText(title);
    }

    public void setMainText(String text) {
        setTitle(text);
    }

    /**
     * The line under the title.
     */
    public void setSubTitle(String text) {
        if (subTitleView == null) {
            subTitleView = createSmallText();
            textColumn.addView(subTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        subTitleView.setText(text);
    }

    /**
     * The value shown on the right of the row.
     */
    public void setSecondaryText(String text) {
        if (secondaryView == null) {
            secondaryView = createSmallText();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_spacing);
            // The view is inserted right after the text column. If the new flag is added later it
            // goes to the same place, giving title, flag, value.
            addView(secondaryView, indexOfChild(textColumn) + 1, lp);
        }
        secondaryView.setText(text);
    }

    /**
     * The value on the right, cut at its end to one line when singleLine is set.
     */
    public void setSubText(String text, boolean singleLine) {
        setSecondaryText(text);
        // setSecondaryText has just created secondaryView if it was missing, so it is not null
        // here.
        secondaryView.setSingleLine(singleLine);
        if (singleLine) {
            secondaryView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Shows or hides the flag telling of something new; without a text the flag is a dot.
     */
    public void setNewFlag(boolean show, String text) {
        if (!show) {
            if (newFlagView != null) {
                newFlagView.setVisibility(View.GONE);
            }
            return;
        }
        if (newFlagView == null) {
            newFlagView = new QBTextView(getContext());
            newFlagView.setGravity(Gravity.CENTER);
            newFlagView.setTextColor(ResourceUtils.getColor(R.color.setting_item_background));
            newFlagView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textStyle.subTextSize);
            GradientDrawable flag = new GradientDrawable();
            flag.setColor(ResourceUtils.getColor(R.color.setting_item_new_flag));
            // A radius equal to the flag size rounds the ends. With no text, the minimum width and
            // height below are equal, which makes a small round shape.
            flag.setCornerRadius(ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_new_flag_size));
            newFlagView.setBackgroundDrawable(flag);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_spacing);
            addView(newFlagView, indexOfChild(textColumn) + 1, lp);
        }
        int dot = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_new_flag_size);
        newFlagView.setMinWidth(dot);
        newFlagView.setMinHeight(dot);
        newFlagView.setText(text);
        newFlagView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the switch at the row's end (or hides it); the listener hears each change of it, with
     * this row as the view.
     */
    public void showSwitch(boolean show, SwitchView.OnToggleListener listener) {
        // The listener is replaced on every call, even when hiding the switch or passing null.
        toggleListener = listener;
        if (switchView == null && show) {
            switchView = new SwitchView(getContext(), switchOn);
            switchView.setFocusable(false);
            switchView.setOnChangeListener(new SwitchView.OnChangeListener() {
                @Override
                public void onSwitchChanged(View button, boolean on) {
                    switchOn = on;
                    // Every change updates switchOn, but the listener hears only the changes that
                    // setSwitchChecked did not cause.
                    if (!settingSwitch && toggleListener != null) {
                        toggleListener.onSwitchChanged(SettingItemView.this, on);
                    }
                }
            });
            addView(switchView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (switchView != null) {
            switchView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setSwitch(boolean show, SwitchView.OnToggleListener listener) {
        showSwitch(show, listener);
    }

    /**
     * Sets the switch without telling the listener.
     */
    public void setSwitchChecked(boolean on) {
        switchOn = on;
        if (switchView != null) {
            // If the switch reports setChecked back through its change callback, this flag makes
            // that callback update switchOn while skipping the listener. The flag is cleared right
            // after.
            settingSwitch = true;
            switchView.setChecked(on);
            settingSwitch = false;
        }
    }

    /**
     * Flips the switch, as a tap on it does: the listener hears the change.
     */
    public void toggleSwitch() {
        if (switchView != null) {
            switchView.toggle();
        } else {
            // With no switch view only the stored state flips, and no listener is told.
            switchOn = !switchOn;
        }
    }

    public boolean isChecked() {
        // A check row reads its box; any other row reads the switch state.
        return checkBox != null ? checkBox.isChecked() : switchOn;
    }

    public void setChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        } else {
            setSwitchChecked(checked);
        }
    }

    /**
     * The listener hears the row's check box, which is a child of this row.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(listener);
        }
    }

    public void setMargins(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Margins apply only when the current layout params support them. The constructor sets
        // LinearLayout params, but a parent may replace them.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            setLayoutParams(lp);
        }
    }

    public void setItemMargins(int left, int top, int right, int bottom) {
        setMargins(left, top, right, bottom);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        // A disabled row dims its title to 40% opacity, and the value text and flag keep their
        // look.
        titleView.setAlpha(enabled ? 1f : 0.4f);
        if (checkBox != null) {
            checkBox.setEnabled(enabled);
        }
        if (switchView != null) {
            switchView.setEnabled(enabled);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (position == POSITION_FIRST || position == POSITION_MIDDLE) {
            // This draws a one-pixel line from the left padding to the right edge along the
            // bottom. For example, at a height of 120 it fills y 119 to 120. Only first and middle
            // rows draw it, because they have a row below them.
            canvas.drawRect(getPaddingLeft(), getHeight() - 1, getWidth(), getHeight(), dividerPaint);
        }
    }

    private QBTextView createSmallText() {
        QBTextView view = new QBTextView(getContext());
        view.setGravity(textStyle.titleGravity);
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textStyle.subTextSize);
        // The colour is resolved once when the view is made, so it has no pressed state.
        view.setTextColor(ResourceUtils.getColor(textStyle.subTextColorId));
        return view;
    }
}
