/*
 * Renders one row of the recent-documents card: a file-type icon beside a two-line block holding
 * the name and modification info, and opens the file when the row is tapped. The constructor
 * builds the child views once, and bind fills them from an FSFileInfo. bind must run before a tap
 * does anything, because onClick returns early while fileInfo is null. The position given at
 * construction only changes which statistics a click records. playHighlightAnimation and
 * updateTextColors can be called at any time after construction to flash the background or reapply
 * theme colours.
 */
package com.tencent.mtt.file.page.homepage.cards.recentdocs;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.FileIconRegistry;
import com.tencent.common.data.FileIconRegistry.FileCategoryChecker;
import com.tencent.common.utils.FilePathUtils;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.page.stat.RecentDocEntry;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import qb.commonres.R;
import qb.theme.Colors;

public class RecentDocView extends QBRelativeLayout implements View.OnClickListener {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; bind subtracts multiples of it from the next midnight
     * to get day boundaries.
     */
    public static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    PageContext page;
    Context context;
    QBImageView iconView;
    QBTextView titleView;
    QBTextView timeView;
    FSFileInfo fileInfo;
    /**
     * Slot of this row in the card; onClick records one extra statistic when it is 0.
     */
    int position;

    public RecentDocView(PageContext page, int position) {
        super(page.context);
        this.page = page;
        this.context = page.context;
        this.position = position;
        initViews();
    }

    private void initViews() {
        iconView = new QBImageView(context);
        iconView.setUseMaskForNightMode(true);
        // A fixed id lets the label block be placed RIGHT_OF the icon; it only needs to be unique
        // among this layout's children.
        iconView.setId(1);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ResourceUtils.dpToPx(38), ResourceUtils.dpToPx(38));
        iconParams.leftMargin = ResourceUtils.dpToPx(12);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(iconView, iconParams);

        QBLinearLayout labelLayout = new QBLinearLayout(context);
        labelLayout.setOrientation(LinearLayout.VERTICAL);
        labelLayout.setGravity(RelativeLayout.CENTER_VERTICAL);

        titleView = new QBTextView(context);
        titleView.setTextSize(ResourceUtils.dpToPx(16));
        titleView.setTextColor(ResourceUtils.getColor(Colors.text_title));
        titleView.setMaxLines(2);
        titleView.setMaxWidth(ResourceUtils.dpToPx(284));
        // A middle ellipsis keeps both the start and the end of a long file name visible within
        // the two allowed lines.
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLayout.addView(titleView, titleParams);

        timeView = new QBTextView(context);
        timeView.setTextSize(ResourceUtils.dpToPx(12));
        timeView.setTextColor(ResourceUtils.getColor(Colors.text_secondary));
        timeView.setSingleLine(true);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.topMargin = ResourceUtils.dpToPx(0);
        labelLayout.addView(timeView, timeParams);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        labelParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        labelParams.leftMargin = ResourceUtils.dpToPx(8);
        addView(labelLayout, labelParams);

        // Only the pressed state differs from the default background, which gives tap feedback in
        // the d3 colour.
        this.setBackgroundNormalPressIds(ThemeColors.DEFAULT_BG, ThemeColors.DEFAULT_BG, ThemeColors.DEFAULT_BG, R.color.theme_common_color_d3);
        this.setOnClickListener(this);
    }

    public void playHighlightAnimation() {
        // Animates the background from the item colour to the highlight colour and back over 1200
        // ms; ArgbEvaluator blends each colour channel separately, whereas plain int interpolation
        // would pass through unrelated colours.
        ObjectAnimator objAnim = ObjectAnimator.ofInt(this,
                "backgroundColor",new int[]{ResourceUtils.getColor(Colors.item_background), ResourceUtils.getColor(qb.file.R.color.file_tab_anim_color), ResourceUtils.getColor(Colors.item_background)});
        objAnim.setDuration(1200);
        objAnim.setEvaluator(new ArgbEvaluator());
        objAnim.start();
    }

    /**
     * A null input leaves the view showing whatever was bound before.
     */
    public void bind(FSFileInfo info) {
        if (info == null) {
            return;
        }

        fileInfo = info;
        // The icon lookup has three stages: the registry by file name, the same lookup after
        // reloading the registry, then a resource resolved by name from the file type; any
        // exception in the last stage leaves iconId at 0.
        int iconId = FileCategoryChecker.getIconId(fileInfo.fileName);
        if (iconId == 0) {
            FileIconRegistry.reload();
            iconId = FileCategoryChecker.getIconId(fileInfo.fileName);
            if (iconId == 0) {
                try {
                    FileIconRegistry.FileType fci = FileCategoryChecker.getFileType(fileInfo.fileName);
                    iconId = ResourceUtils.getResources().getIdentifier(fci.icon.resName,
                            fci.icon.resType, ContextHolder.getAppContext().getPackageName());
                } catch (Exception e) {
                }
            }
        }
        iconView.setImageNormalIds(iconId);
        titleView.setText(fileInfo.fileName);
        String parentPath = FilePathUtils.mapPath(fileInfo.filePath);
        String dateStr  = FilePathUtils.mapPath(parentPath);

        long time = fileInfo.modifiedDate;
        // midnight at the end of the current day
        Calendar c = Calendar.getInstance();
        // Setting the 12-hour HOUR field to 0 together with AM_PM = AM gives the start of the
        // current day, and adding one day then yields the next midnight.
        c.set(Calendar.HOUR, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.AM_PM, Calendar.AM);
        c.add(Calendar.DATE, 1);
        long today = c.getTimeInMillis();
        // Example: at 15:00 on day D, today is D+1 00:00, so yesterday is D 00:00, twoDaysAgo is
        // D−1 00:00 and threeDaysAgo is D−2 00:00; a file changed at D 09:00 falls in the first
        // branch.
        long yesterday = today - ONE_DAY_MILLIS;
        long twoDaysAgo = today - 2 * ONE_DAY_MILLIS;
        long threeDaysAgo = today - 3 * ONE_DAY_MILLIS;
        String timeStr;

        // Each branch picks the date pattern for one day bucket; only files older than
        // threeDaysAgo get the full date-and-time form.
        if (time >= yesterday) {
            timeStr = "";
        } else if (time >= twoDaysAgo) {
            timeStr = "";
        } else if (time >= threeDaysAgo) {
            timeStr = "";
        } else {
            timeStr = "yyyy-MM-dd HH:mm";
        }

        SimpleDateFormat day = new SimpleDateFormat(timeStr);

        // When a mapped path prefix is present, it is joined to the formatted time with two
        // spaces.
        if(!TextUtils.isEmpty(dateStr)) {
            timeView.setText(dateStr + "  " + day.format(time));
		}
		else {
			timeView.setText(day.format(time));
		}
    }

    /**
     * Re-reads the theme colours so the text follows a skin or night-mode change; the icon handles
     * night mode itself through its mask.
     */
    public void updateTextColors() {
        titleView.setTextColor(ResourceUtils.getColor(Colors.text_title));
        timeView.setTextColor(ResourceUtils.getColor(Colors.text_secondary));
    }

    @Override
    public void onClick(View v) {
        // Rows that were never bound ignore taps.
        if (fileInfo == null) return;

        FileStatReporter.getInstance().reportHomeEvent("click_recentdoc_item", page.callFrom, page.callerName);
        if (position == 0) {
            StatManager.getInstance().userBehaviorStatistics("");
        }

        StatManager.getInstance().userBehaviorStatistics("");
        StatManager.getInstance().userBehaviorStatistics("");
        // The file is opened by its parent directory plus its name, so a path with no parent skips
        // both the entry report and the open call.
        File parent = new File(fileInfo.filePath).getParentFile();
        if (parent != null) {
            RecentDocEntry entry = new RecentDocEntry("",
                    page.callFrom, page.callerName, "", "",
                    FileUtils.getFileExt(fileInfo.fileName));
            entry.report();
            Bundle bundle = new Bundle();
            bundle.putString("callFrom", page.callFrom);
            bundle.putString("callerName", page.callerName);
            // These extras identify the caller and the scene to the file opener.
            bundle.putString("scene", "MAIN_DOC");
            QBContext.getInstance().getService(IFileOpenManager.class).openFile(parent.getAbsolutePath(), fileInfo.fileName, null, 3, context, bundle);
        }
    }
}
