/*
 * Draws the junk-clean card and keeps it in step with the junk scanner. It shows either a status
 * icon with text, or a junk size with a colored unit, a warning subtitle and a clean button. The
 * constructor and registerListeners both call checkLastState, which listens to JunkScanManager and
 * picks a state from the last clean time, the last finished scan, or a fresh scan. onScanStart
 * starts a 600 ms timer that repaints the size from totalCleaned. onScanFinished stops that timer
 * and shows the result, or treats the callback as a finished clean while JunkScanManager reports
 * cleaning. The color level chosen for the size is kept in currentDrawLevel and read again by the
 * click statistics and by skin changes.
 */
package com.tencent.mtt.file.page.homepage.junkcard;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.browser.file.fileclean.JunkScanner;
import com.tencent.mtt.browser.setting.manager.SkinManager;
import com.tencent.mtt.browser.setting.skin.SkinChangeEvent;
import com.tencent.mtt.browser.setting.skin.SkinChangeListener;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.fileclean.bean.JunkItem;
import com.tencent.mtt.fileclean.callback.JunkScanListener;
import com.tencent.mtt.fileclean.data.JunkDataManager;
import com.tencent.mtt.fileclean.listener.SizeCallback;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.fileclean.utils.FileCleanUtils;
import com.tencent.mtt.fileclean.utils.JunkSizeUtils;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.typeface.TypefaceUtil;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.SpacerView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import qb.base.ColorIds;
import qb.base.DrawableIds;
import qb.file.R;

public class JunkCleanView extends QBLinearLayout implements View.OnClickListener,
        SkinChangeListener, JunkScanListener
{
    /**
     * Shown only in status mode. showJunkState hides it, and onScanStart reads its visibility to
     * tell whether a status is on screen.
     */
    QBImageView before_icon;
    QBTextView num_text;
    QBTextView unit_text;
    QBTextView title_text;
    QBTextView after_text;
    QBTextView action_button;
    QBImageView arrow_image;
    SpacerView line;
    /**
     * Holds the size readout. The text column is placed RIGHT_OF its id 3. It shares the left edge
     * with before_icon, and the two swap by visibility.
     */
    QBLinearLayout size_view;
    QBRelativeLayout itemContentView;
    /**
     * The button and unit backgrounds are single drawables. applyLevelColor and onSkinChanged
     * recolor them in place and then set them again as backgrounds.
     */
    GradientDrawable btnBgD;
    GradientDrawable unitBgD;
    /**
     * Set when onScanFinished shows a result, or when checkLastState shows a stored result of at
     * least 10 MB. While it is set, startClean adds scanDonePage=yes and onClick reports the size
     * statistics. onCleanFinished clears it.
     */
    volatile boolean cleanDone;
    /**
     * Set when a scan finishes and read by the refresh timer, which runs on its own thread.
     */
    volatile long totalCleaned;
    /**
     * Holds only the latest timer, which onScanFinished and unregisterListeners cancel.
     */
    Timer progressTimer;
    /**
     * Stores a color resource id, one of the LEVEL constants, not an index, so it can be passed
     * straight to ResourceUtils.getColor.
     */
    int currentDrawLevel;
    PageContext pageContext;
    /**
     * Set by playHighlightAnimation and never cleared here, so every later tap on the card also
     * counts BMMP0031.
     */
    boolean mIsAnimShown;
    /**
     * Keeps onScanStart from starting a second timer during one scan. onScanFinished and
     * unregisterListeners clear it.
     */
    boolean mIsScaning;
    Context context;

    public JunkCleanView(PageContext pageContext_)
    {
        super(pageContext_.context);
        cleanDone = false;
        totalCleaned = 0;
        // initViews reads currentDrawLevel for the starting colors of the number, the unit and its
        // background, so it has to be set first.
        currentDrawLevel = LEVEL_NORMAL;
        mIsAnimShown = false;
        mIsScaning = false;
        pageContext = pageContext_;
        context = pageContext.context;
        // The view registers itself with the skin manager here and in registerListeners;
        // unregisterListeners is the only place it is removed.
        FileCleanUtils.junkCardShowing = true;
        SkinManager.getInstance().addSkinChangeListener(this);
        initViews();
        // Runs after initViews because every branch writes to the views built there.
        checkLastState();
        SettingManager2.getInstance().setLong("key_last_junk_business_show_time", System.currentTimeMillis());
    }

    /**
     * The levels are color resource ids. A level is compared to track state and is also resolved
     * as the color to paint.
     */
    private static final int LEVEL_NORMAL = ColorIds.junk_level_normal;
    private static final int LEVEL_BAD = ColorIds.junk_level_high;
    private static final int LEVEL_GREAT_BAD = ColorIds.junk_level_severe;


    private void showStatus(String title, String text)
    {
        // Sizes and the button are made INVISIBLE rather than GONE, which keeps the size block's
        // space. The text column laid out to its right then stays put between modes.
        before_icon.setVisibility(VISIBLE);
        size_view.setVisibility(INVISIBLE);
        action_button.setVisibility(INVISIBLE);
        title_text.setText(title);
        after_text.setText(text);
    }

    private void updateDisplay(int level, long size, String title, String subtitle)
    {
        // Text is set before applyLevelColor, which repaints only when the level differs from the
        // current one.
        num_text.setText(JunkSizeUtils.getSizeValue(size));
        unit_text.setText(JunkSizeUtils.getSizeUnit(size));
        title_text.setText(title);
        after_text.setText(subtitle);
        applyLevelColor(level);
    }

    private void showJunkState(long size)
    {
        // Example: 2 GB is 2,147,483,648 bytes. That is at least the 1 GB bound of 1,073,741,824
        // but under 3,221,225,472, so LEVEL_BAD and its subtitle are chosen.
        before_icon.setVisibility(INVISIBLE);
        size_view.setVisibility(VISIBLE);
        action_button.setVisibility(VISIBLE);

        // 3 GB and 1 GB thresholds pick the warning level
        if (size >= 3f * 1024 * 1024 * 1024) {
            updateDisplay(LEVEL_GREAT_BAD, size, "垃圾待清理", "垃圾过多，严重影响手机速度");
        } else if (size >= 1024f * 1024 * 1024) {
            updateDisplay(LEVEL_BAD, size, "垃圾待清理", "垃圾较多，严重影响手机速度");
        } else {
            updateDisplay(LEVEL_NORMAL, size, "垃圾待清理", "一键清理告别卡顿");
        }
    }



    private void setBackgroundCompat(View v, Drawable d)
    {
        // View.setBackground exists from API 16 on; older releases take setBackgroundDrawable.
        if(DeviceUtils.getSdkVersion() >= 16)
            v.setBackground(d);
        else
            v.setBackgroundDrawable(d);
    }

    private void applyLevelColor(int level)
    {
        // A call with the current level does nothing. Since currentDrawLevel starts at
        // LEVEL_NORMAL, a first normal result keeps the colors initViews already painted.
        if (currentDrawLevel != level)
        {
            currentDrawLevel = level;
            num_text.setTextColor(ResourceUtils.getColor(level));
            unit_text.setTextColor(ResourceUtils.getColor(level));
            unitBgD.setColor(ResourceUtils.getColor(level));
            // An alpha of 25 out of 255, about 10%, turns the unit background into a faint tint of
            // the level color.
            unitBgD.setAlpha(25);
            setBackgroundCompat(unit_text, unitBgD);

            // At the normal level the button stays card-colored with normal text. Higher levels
            // fill it with the level color and use the alert text color.
            if (level == LEVEL_NORMAL)
            {
                action_button.setTextColor(ResourceUtils.getColor(ColorIds.button_text_normal));
                btnBgD.setColor(ResourceUtils.getColor(ColorIds.card_background));
            } else
            {
                action_button.setTextColor(ResourceUtils.getColor(ColorIds.button_text_on_alert));
                btnBgD.setColor(ResourceUtils.getColor(currentDrawLevel));
            }
            setBackgroundCompat(action_button, btnBgD);
        }
    }

    private void initViews()
    {
        setOrientation(LinearLayout.VERTICAL);
        btnBgD = new GradientDrawable();
        btnBgD.setCornerRadius(ResourceUtils.dpToPx(12));
        btnBgD.setColor(ResourceUtils.getColor(ColorIds.card_background));
        unitBgD = new GradientDrawable();
        unitBgD.setCornerRadius(ResourceUtils.dpToPx(7));
        unitBgD.setColor(ResourceUtils.getColor(currentDrawLevel));
        unitBgD.setAlpha(25);
        unitBgD.setSize(ResourceUtils.dpToPx(36), ResourceUtils.dpToPx(14));

        line = new SpacerView(context);
        line.setBackgroundColor(ResourceUtils.getColor(ColorIds.divider));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(4));
        addView(line, params2);

        itemContentView = new QBRelativeLayout(context);
        before_icon = new QBImageView(context);
        before_icon.setUseMaskForNightMode(true);
        before_icon.setImageNormalIds(R.drawable.homepage_cleandone_icon);
        before_icon.setId(1);
        before_icon.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceUtils.dpToPx(34), ResourceUtils.dpToPx(34));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = ResourceUtils.dpToPx(20);
        itemContentView.addView(before_icon, params);

        num_text = new QBTextView(context);
        num_text.setTextSize(ResourceUtils.dpToPx(26));
        num_text.setText("0.0");
        num_text.setGravity(Gravity.CENTER);
        num_text.setWidth(ResourceUtils.dpToPx(55));

        num_text.setTypeface(TypefaceUtil.getTypeface(context, "QBNumber-Regular"));
        num_text.setTextColor(ResourceUtils.getColor(currentDrawLevel));

        unit_text = new QBTextView(context);
        unit_text.setTextSize(ResourceUtils.dpToPx(12));
        unit_text.setGravity(Gravity.CENTER);
        unit_text.setText("B");
        unit_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        unit_text.setTextColor(ResourceUtils.getColor(currentDrawLevel));
        setBackgroundCompat(unit_text, unitBgD);

        size_view = new QBLinearLayout(context);
        size_view.setId(3);
        size_view.setOrientation(LinearLayout.VERTICAL);
        size_view.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams param_num = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        size_view.addView(num_text, param_num);
        LinearLayout.LayoutParams param_unit = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        param_unit.topMargin = ResourceUtils.dpToPx(5);
        size_view.addView(unit_text, param_unit);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params3.addRule(RelativeLayout.CENTER_VERTICAL);
        params3.leftMargin = ResourceUtils.dpToPx(14);
        itemContentView.addView(size_view, params3);

        QBLinearLayout text_view = new QBLinearLayout(context);
        text_view.setOrientation(LinearLayout.VERTICAL);
        text_view.setGravity(Gravity.CENTER_VERTICAL);
        title_text = new QBTextView(context);
        title_text.setTextSize(ResourceUtils.dpToPx(16));
        title_text.setText("垃圾待清理");
        title_text.setTextColor(ResourceUtils.getColor(ColorIds.title_text));
        LinearLayout.LayoutParams param_first = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        text_view.addView(title_text, param_first);

        after_text = new QBTextView(context);
        after_text.setTextSize(ResourceUtils.dpToPx(12));
        after_text.setTextColor(ResourceUtils.getColor(ColorIds.subtitle_text));
        after_text.setText("正在扫描垃圾...");
        LinearLayout.LayoutParams param_second = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        param_second.topMargin = ResourceUtils.dpToPx(1);
        text_view.addView(after_text, param_second);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params4.addRule(RelativeLayout.CENTER_VERTICAL);
        // Id 3 is size_view, so the titles start 10 dp to the right of the size block.
        params4.addRule(RelativeLayout.RIGHT_OF, 3);
        params4.leftMargin = ResourceUtils.dpToPx(10);
        itemContentView.addView(text_view, params4);

        arrow_image = new QBImageView(context);
        arrow_image.setImageSize(ResourceUtils.dpToPx(8), ResourceUtils.dpToPx(12));
        arrow_image.setImageNormalIds(DrawableIds.arrow_right);
        arrow_image.setUseMaskForNightMode(true);
        arrow_image.setId(2);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.rightMargin = ResourceUtils.dpToPx(16);
        itemContentView.addView(arrow_image, rightParams);

        action_button = new QBTextView(context);
        action_button.setTextSize(ResourceUtils.dpToPx(12));
        action_button.setTextColor(ResourceUtils.getColor(ColorIds.button_text_normal));
        action_button.setText("清理加速");
        action_button.setPadding(ResourceUtils.dpToPx(7), ResourceUtils.dpToPx(4), ResourceUtils.dpToPx(7), ResourceUtils.dpToPx(4));
        setBackgroundCompat(action_button, btnBgD);
        action_button.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button opens the clean page directly, without the statistics onClick records
                // for a tap elsewhere on the card.
                startClean();
            }
        });
        action_button.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Id 2 is the arrow, so the button sits 4 dp to its left.
        btnParams.addRule(RelativeLayout.LEFT_OF, 2);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnParams.rightMargin = ResourceUtils.dpToPx(4);
        itemContentView.addView(action_button, btnParams);

        // The 4 dp divider, a 6 dp margin, this 64 dp row and another 6 dp margin add up to 80 dp,
        // the height JunkCleanCard reports.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(64));
        contentParams.topMargin = contentParams.bottomMargin = ResourceUtils.dpToPx(6);
        addView(itemContentView, contentParams);
        setBackgroundNormalPressIds(ThemeColors.NONE, ThemeColors.NONE,
                ThemeColors.NONE, qb.commonres.R.color.theme_common_color_d3);
        // Taps anywhere else on the card go to onClick.
        setOnClickListener(this);
    }

    private void checkLastState()
    {
        // The scan listener is added before any decision, so a scan started in the last branch
        // reports back here.
        JunkScanManager.getInstance().addListener(this);
        // The value is 0 when nothing was stored, and onScanFinished writes 0. Either way the
        // elapsed time is huge and the recent-clean branch is skipped. A clean 30 minutes ago
        // gives 1,800,000 ms, under the 7,200,000 ms limit.
        long lastCleanTime = SettingManager2.getInstance().getLong("key_last_clean_done_time", 0);
        // a cleanup within the last two hours counts as still clean
        if ((System.currentTimeMillis() - lastCleanTime) < 2 * 60 * 60 * 1000L)
        {
            showStatus("垃圾已清理", "手机状态良好");
        } else if (JunkScanner.getInstance(context).getState() == JunkScanner.STATE_FINISHED
                && JunkDataManager.getInstance(context).junkInfo != null)
        {
            long toShow = JunkDataManager.getInstance(context).junkInfo.getTotalSize();
            // Under 10 MB is reported as no junk, the same threshold used in onScanFinished and
            // onClick.
            if (toShow < 10L * 1024 * 1024)
            {
                showStatus("没有发现垃圾", "手机状态良好");
            } else
            {
                // A stored result is handled like a finished scan, so the button opens the
                // scan-done page.
                cleanDone = true;
                showJunkState(toShow);
            }
        } else
        {
            // Starts a new scan. Its progress and result come back through onScanStart and
            // onScanFinished.
            JunkScanManager.getInstance().startScan(null, false, false);
        }
    }

    private void startRefreshTimer()
    {
        // A new Timer is created on each call; onScanFinished cancels only the latest one.
        progressTimer = new Timer();
        // The TimerTask runs on the timer's background thread, so each tick posts to the UI thread
        // before it touches any text. The first tick comes after 600 ms, then one every 600 ms.
        progressTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        refreshSizeText(totalCleaned);
                    }
                });

            }
        }, 600, 600);
    }

    /**
     * Uses the same 1 GB and 3 GB bounds as showJunkState, but only updates the number, unit and
     * colors. Titles and visibility are left alone.
     */
    private void refreshSizeText(long size)
    {
        num_text.setText(JunkSizeUtils.getSizeValue(size));
        unit_text.setText(JunkSizeUtils.getSizeUnit(size));
        if (size >= 3f * 1024 * 1024 * 1024) {
            applyLevelColor(LEVEL_GREAT_BAD);
        } else if (size >= 1024f * 1024 * 1024) {
            applyLevelColor(LEVEL_BAD);
        } else {
            applyLevelColor(LEVEL_NORMAL);
        }
    }

    private void setTexts(String title, String subtitle)
    {
        title_text.setText(title);
        after_text.setText(subtitle);
    }

    private void fetchSizeAndUpdate()
    {
        FileCleanUtils.fetchSize(context, new SizeCallback()
        {
            @Override
            public void onSizeChanged(long used, long total)
            {
                // Example: 5 over 100 gives 0.05, below 0.1, so the subtitle reads 5% and the
                // return skips the memory check. A total of 0 makes the float division NaN or
                // infinity, neither below 0.1, so only the memory check applies.
                float diskRatio = (used * 1.0f) / total;
                if (diskRatio < 0.1)
                {

                    setTexts("垃圾待清理",
                            "手机空间不足" + String.format("%.0f", diskRatio * 100f) + "%，将影响正常使用");
                    return;
                }
                float memoryRatio = JunkSizeUtils.getMemoryUsage(context);
                // At 0.85 or above, the subtitle shows the memory figure. Below that, the subtitle
                // from showJunkState stays.
                if (memoryRatio >= 0.85)
                {
                    setTexts("垃圾待清理",
                            "内存占用" + String.format("%.0f", memoryRatio * 100f) + "%，建议立即清理加速");
                }
            }
        });
    }

    private void startClean()
    {
        String url;
        // scanDonePage=yes is added only while cleanDone is set.
        if (cleanDone) {
            url = "qb://filesdk/clean/scan?from=filetab" + "&scanDonePage=yes";
        } else {
            url = "qb://filesdk/clean/scan?from=filetab";
        }
        FunctionWindowParams params = new FunctionWindowParams(url);
        params.setNeedAnimation(true);
        // Opens the page with the navigator of the PageContext this view was built with.
        pageContext.navigator.open(params);
    }

    @Override
    public void onScanStart()
    {
        // Repeated start callbacks during one scan do not start extra timers; a clean is no scan.
        if (!mIsScaning && !JunkScanManager.getInstance().isCleaning)
        {
            mIsScaning = true;
            after_text.setText("正在扫描垃圾...");
            startRefreshTimer();

            if (before_icon.getVisibility() != VISIBLE)
            {
                // Counted only when the card is not in status mode, that is, when before_icon is
                // hidden.
                StatManager.getInstance().userBehaviorStatistics("BMMP1004");
            }
        }
    }

    @Override
    public void onScanFinished(long cacheSize, boolean refresh)
    {
        // Cleared first, so the next scan start can run its timer again even if this callback
        // turns out to be a clean.
        mIsScaning = false;
        if (progressTimer != null)
        {
            progressTimer.cancel();
        }
        // A clean run by the clean page ends the same way as a scan, while it is still marked.
        if (JunkScanManager.getInstance().isCleaning)
        {
            onCleanFinished(cacheSize, true);
            return;
        }
        cleanDone = true;
        totalCleaned = cacheSize;
        // Writing 0 ends any recent-clean window, so the next checkLastState falls through to the
        // stored scan result.
        SettingManager2.getInstance().setLong("key_last_clean_done_time", 0);

        // 10 MB is 10,485,760 bytes. At or above it the size is shown; below it the card reports
        // no junk.
        if (cacheSize >= 10 * 1024L * 1024L)
        {
            showJunkState(cacheSize);
            // Read after showJunkState, which sets currentDrawLevel. For example, 500 MB stays
            // LEVEL_NORMAL and counts BMMP1006.
            if (currentDrawLevel == LEVEL_NORMAL)
            {
                StatManager.getInstance().userBehaviorStatistics("BMMP1006");
            } else if (currentDrawLevel == LEVEL_BAD)
            {
                StatManager.getInstance().userBehaviorStatistics("BMMP1008");
            } else if (currentDrawLevel == LEVEL_GREAT_BAD)
            {
                StatManager.getInstance().userBehaviorStatistics("BMMP1010");
            }
            // Runs last so its disk or memory subtitle can replace the one showJunkState just set.
            fetchSizeAndUpdate();
        } else
        {
            showStatus("没有发现垃圾", "手机状态良好");
            StatManager.getInstance().userBehaviorStatistics("BMMP1013");
        }
    }

    private void onCleanFinished(long cacheSize, boolean isCleanSuccess)
    {
        // Only a successful clean changes the display, and both outcomes clear cleanDone.
        if (isCleanSuccess)
        {
            showStatus("垃圾已清理", "手机状态良好");
        }
        cleanDone = false;
    }

    public void playHighlightAnimation()
    {
        StatManager.getInstance().userBehaviorStatistics("BMMP0030");
        if ("AZ".equals(pageContext.callFrom) || "XZ".equals(pageContext.callFrom))
        {
            StatManager.getInstance().userBehaviorStatistics("BMRB092");
        } else if ("RSDT".equals(pageContext.callFrom))
        {
            StatManager.getInstance().userBehaviorStatistics("BMRB101");
        }
        mIsAnimShown = true;
        int colorFrom = ResourceUtils.getColor(ColorIds.card_background);
        int colorMiddle = ResourceUtils.getColor(R.color.file_tab_anim_color);
        int colorEnd = ResourceUtils.getColor(ColorIds.card_background);
        // ObjectAnimator calls setBackgroundColor on the content row, going from the card color to
        // the highlight color and back over 1.2 s. ArgbEvaluator blends each color channel; the
        // default integer evaluator would mix the packed values into unrelated colors.
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofInt(itemContentView, "backgroundColor", new int[]{colorFrom, colorMiddle, colorEnd});
        localObjectAnimator.setDuration(1200L);
        localObjectAnimator.setEvaluator(new ArgbEvaluator());
        localObjectAnimator.start();
    }

    @Override
    public void onJunkRemoved(JunkItem junkItem)
    {
    }

    public void registerListeners()
    {
        // Reverses unregisterListeners by adding the skin listener again. checkLastState then adds
        // the scan listener again and picks the state anew, possibly starting a scan.
        SkinManager.getInstance().addSkinChangeListener(this);
        checkLastState();
    }

    public void unregisterListeners()
    {
        JunkScanManager.getInstance().removeListener(this);
        SkinManager.getInstance().removeSkinChangeListener(this);
        if (progressTimer != null)
        {
            progressTimer.cancel();
        }
        // Clearing the flag lets the next onScanStart start a new timer after the old one was
        // cancelled.
        mIsScaning = false;
    }

    @Override
    public void onClick(View v)
    {
        if (mIsAnimShown){
            StatManager.getInstance().userBehaviorStatistics("BMMP0031");
        }
        // A tap while scanning is counted separately from the size-based clicks below.
        if(JunkScanner.getInstance(context).getState() == JunkScanner.STATE_SCANNING) {
            StatManager.getInstance().userBehaviorStatistics("BMMP1005");
        }else {
            // Size statistics are reported only while cleanDone is set. The branch follows the
            // level last painted; for example, 2 GB gives LEVEL_BAD and BMMP1009.
            if (cleanDone) {
                // Under 10 MB matches the no-junk case of onScanFinished.
                if (totalCleaned < 10 * 1024L * 1024L) {
                    StatManager.getInstance().userBehaviorStatistics("BMMP1014");
                }else{
                    if (currentDrawLevel == LEVEL_NORMAL){
                        StatManager.getInstance().userBehaviorStatistics("BMMP1007");
                    }else if (currentDrawLevel == LEVEL_BAD){
                        StatManager.getInstance().userBehaviorStatistics("BMMP1009");
                    }else if (currentDrawLevel == LEVEL_GREAT_BAD){
                        StatManager.getInstance().userBehaviorStatistics("BMMP1011");
                    }
                }
            }
        }
        // Uses the same callFrom pairs as playHighlightAnimation, with the click event ids.
        if ("AZ".equals(pageContext.callFrom) || "XZ".equals(pageContext.callFrom))
        {
            StatManager.getInstance().userBehaviorStatistics("BMRB093");
        } else if ("RSDT".equals(pageContext.callFrom))
        {
            StatManager.getInstance().userBehaviorStatistics("BMRB102");
        }
        StatManager.getInstance().userBehaviorStatistics("BMMP1012");
        FileStatReporter.getInstance().reportHomeEvent("click_junk_card", pageContext.callFrom, pageContext.callerName);
        startClean();
    }

    @Override
    public void onSkinChanged(SkinChangeEvent skinChangeEvent)
    {
        // Repaints every color from currentDrawLevel without checking it. applyLevelColor skips
        // work when the level is unchanged, but the same ids resolve to different colors under a
        // new skin.
        title_text.setTextColor(ResourceUtils.getColor(ColorIds.title_text));
        after_text.setTextColor(ResourceUtils.getColor(ColorIds.subtitle_text));
        num_text.setTextColor(ResourceUtils.getColor(currentDrawLevel));
        unit_text.setTextColor(ResourceUtils.getColor(currentDrawLevel));
        unitBgD.setColor(ResourceUtils.getColor(currentDrawLevel));
        unitBgD.setAlpha(25);

        setBackgroundCompat(unit_text, unitBgD);

        if (currentDrawLevel == LEVEL_NORMAL)
        {
            action_button.setTextColor(ResourceUtils.getColor(ColorIds.button_text_normal));
            btnBgD.setColor(ResourceUtils.getColor(ColorIds.card_background));
        } else
        {
            action_button.setTextColor(ResourceUtils.getColor(ColorIds.button_text_on_alert));
            btnBgD.setColor(ResourceUtils.getColor(currentDrawLevel));
        }

        setBackgroundCompat(action_button, btnBgD);
        line.setBackgroundColor(ResourceUtils.getColor(ColorIds.divider));
    }
}
