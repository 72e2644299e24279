/*
 * Base for the setting pages: subclasses call the add methods from their constructors, and each
 * appends one child in call order, so call order is screen order. Rows share itemStyle and the
 * page's section spacing. Switch and selector rows bind straight to a key in a SettingBase,
 * reading the stored value once and writing on every change. Page navigation goes through
 * listener, which the window sets; until setListener is called, openSubPage does nothing. The
 * animation helpers change a child's height or alpha in place and restore layout values when they
 * finish.
 */
package com.tencent.mtt.external.setting.facade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.setting.SettingBase;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.setting.ItemStyle;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.widget.SwitchView;
import com.tencent.mtt.view.widget.OptionGroupView;
import com.tencent.mtt.view.widget.OptionSelector;
import com.zalrovia.openmaster.R;

/**
 * A setting page made of rows stacked from the top: setting rows, option groups and the
 * description lines under them. It asks its listener (the setting window) to open other pages.
 */
public class SettingItemPage extends SettingPage {

    /**
     * Passed to every row the add methods build.
     */
    protected final ItemStyle itemStyle;
    protected final ItemStyle defaultItemStyle;
    /**
     * Read once from resources; topSpacing and itemTopMargin start equal to it.
     */
    protected final int sectionMargin;
    protected final int topSpacing;
    protected final int itemTopMargin;
    /**
     * Null until setListener; openSubPage checks it before use.
     */
    protected SettingViewListener listener;
    /**
     * When a row's click was last handled, for the pages that drop a second click that comes too
     * soon.
     */
    protected long lastItemClickTime;

    public SettingItemPage(Context context) {
        super(context);
        itemStyle = ItemStyle.create();
        defaultItemStyle = ItemStyle.create();
        sectionMargin = ResourceUtils.getDimensionPixelSize(R.dimen.setting_section_margin);
        topSpacing = sectionMargin;
        itemTopMargin = sectionMargin;
    }

    public void setListener(SettingViewListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set, so a page cannot navigate before the window attaches
     * itself.
     */
    public void openSubPage(int viewId, Bundle args) {
        if (listener != null) {
            listener.openSettingView(viewId, args);
        }
    }

    /**
     * Delegates to openSubPage, so the same null check on listener applies.
     */
    public void openPage(int viewId, Bundle args) {
        openSubPage(viewId, args);
    }

    /**
     * Lays the page out again; pages that show stored values read them again first.
     */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    /**
     * A line of small text explaining the rows above it.
     */
    public QBTextView createDescriptionView() {
        QBTextView view = createTextView();
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_sub_text_size));
        return view;
    }

    /**
     * A description line of the text textId, under the rows added so far.
     */
    public QBTextView addDescription(int textId) {
        QBTextView view = createDescriptionView();
        // The line lands after whatever was added before it, so call this right after the rows it
        // explains.
        view.setText(textId);
        addView(view);
        return view;
    }

    public QBTextView createTextView() {
        QBTextView view = new QBTextView(getContext());
        int margin = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_margin);
        int spacing = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_spacing);
        // Side padding is the item margin; top and bottom padding is the item spacing.
        view.setPadding(margin, spacing, margin, spacing);
        view.setTextColor(ResourceUtils.getColor(R.color.setting_description_text));
        // Full width and wrapping height, so a long description wraps onto more lines instead of
        // widening the page.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public OptionSelector createSelector(OptionSelector.OnItemSelectedListener listener, String[] options) {
        OptionSelector selector = new OptionSelector(getContext(), options);
        selector.setOnItemSelectedListener(listener);
        // Only top padding, by sectionMargin, separates the selector from what is above it.
        selector.setPadding(0, sectionMargin, 0, 0);
        return selector;
    }

    public OptionGroupView createOptionGroup(OptionGroupView.OnOptionSelectedListener listener, String... options) {
        OptionGroupView group = new OptionGroupView(getContext(), options);
        group.setOnOptionSelectedListener(listener);
        group.setPadding(0, sectionMargin, 0, 0);
        return group;
    }

    /**
     * A row that opens the setting page viewId.
     */
    public SettingItemView addPageItem(String title, final int viewId) {
        SettingItemView item = new SettingItemView(getContext(), 101, itemStyle);
        item.setMainText(title);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens with null arguments; pages that need arguments call openSubPage
                // themselves.
                openSubPage(viewId, null);
            }
        });
        addView(item);
        return item;
    }

    /**
     * A row with a switch whose state is kept in settings under key; a tap on the row flips it.
     */
    public SettingItemView addSwitchItem(final SettingBase settings, String title, final String key,
            boolean defValue) {
        final SettingItemView item = new SettingItemView(getContext(), 103, itemStyle);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row goes through toggleSwitch rather than writing the key
                // directly.
                item.toggleSwitch();
            }
        });
        item.showSwitch(true, new SwitchView.OnToggleListener() {
            @Override
            public void onSwitchChanged(View view, boolean on) {
                // Each change is written at once; there is no separate save.
                settings.setBoolean(key, on);
            }
        });
        item.setMainText(title);
        // The stored value wins over defValue, which counts only when the key was never written;
        // for example, key_block_ads unset gives true.
        item.setSwitchChecked(settings.getBoolean(key, defValue));
        addView(item);
        return item;
    }

    /**
     * Options of which the index picked is kept in settings under key.
     */
    public OptionSelector addIndexSelector(final SettingBase settings, final String key, int defIndex,
            String... options) {
        OptionSelector selector = createSelector(new OptionSelector.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stores the index picked, not the option text, so reordering options changes what
                // stored values mean.
                settings.setInt(key, index);
            }
        }, options);
        // defIndex applies only when the key is absent; a stored index is passed to
        // setSelectedIndex as is, with no check against options.length.
        selector.setSelectedIndex(settings.getInt(key, defIndex));
        addView(selector);
        return selector;
    }

    /**
     * Grows the view from no height to its full height.
     */
    public void expandView(final View view, int duration) {
        // Measures with the page width as the limit and unlimited height to learn the full height,
        // since the view's current height may be 0.
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateHeight(view, 0, view.getMeasuredHeight(), duration, View.VISIBLE);
    }

    /**
     * Shrinks the view to no height, then takes it out of the layout.
     */
    public void collapseView(final View view, int duration) {
        // Starts from the laid-out height; a view not yet laid out has height 0 and simply ends
        // GONE.
        animateHeight(view, view.getHeight(), 0, duration, View.GONE);
    }

    /**
     * Fades the view in.
     */
    public void showViewAnimated(final View view, int duration) {
        // Alpha is set to 0 before the view becomes visible, so no frame shows it at full opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // setListener(null) clears a listener left by hideViewAnimated on this view's
        // ViewPropertyAnimator, which would otherwise hide the view when this fade ends.
        view.animate().alpha(1f).setDuration(duration).setListener(null).start();
    }

    /**
     * Fades the view out; it keeps its place in the layout.
     */
    public void hideViewAnimated(final View view, int duration) {
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE, not GONE, so the rows below do not move; alpha goes back to 1 so a
                // later plain setVisibility(VISIBLE) shows the view fully.
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(1f);
            }
        }).start();
    }

    private void animateHeight(final View view, int from, int to, int duration, final int endVisibility) {
        // The same LayoutParams object is changed on each frame and set again, which is what makes
        // the parent lay out again.
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Visible while both growing and shrinking, so the change in height can be seen;
        // endVisibility is applied only at the end.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, going from 0 to 120 over 300 ms sets the height from 0 up to 120,
                // frame by frame.
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to WRAP_CONTENT so later content changes resize the view; a collapsed view
                // stays hidden through GONE, not through a height of 0.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(lp);
                view.setVisibility(endVisibility);
            }
        });
        animator.start();
    }
}
