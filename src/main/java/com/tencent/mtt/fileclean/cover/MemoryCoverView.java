/*
 * Full-screen cover that, once startClean is called, plays a cleaning animation, reads memory
 * usage, asks ActivityManager on the IO pool to kill the background processes of every other
 * package, and reads usage again. The result is posted back to the view's thread, where the
 * animation stops, the title shows both percentages and a tap can remove the cover.
 */
package com.tencent.mtt.fileclean.cover;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.fileclean.utils.JunkSizeUtils;
import com.tencent.mtt.lottie.LottieAnimationView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import java.io.File;
import java.util.List;

import qb.commonres.R;

/**
 * Cover of the memory notification (cover type 2): asks the system to stop the background
 * processes of other apps and shows the memory in use before and after.
 */
public class MemoryCoverView extends CoverBaseView implements View.OnClickListener {

    QBTextView titleView;
    LottieAnimationView cleaningAnim;
    /**
     * Set only on the view's thread once the result is shown; until then taps are ignored.
     */
    boolean done = false;

    public MemoryCoverView(Context context, String url) {
        super(context, url);
        QBRelativeLayout layout = new QBRelativeLayout(context);

        cleaningAnim = new LottieAnimationView(context);
        cleaningAnim.loop(true);
        cleaningAnim.setId(2);
        // Animation box of 360 by 425 dp, centered horizontally; the title starts 416 dp from the
        // top, 9 dp above the box's bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceUtils.dp2px(360), ResourceUtils.dp2px(425));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(cleaningAnim, params);

        titleView = new QBTextView(context);
        titleView.setTextSize(ResourceUtils.dp2px(16));
        titleView.setTextColor(ResourceUtils.getColor(R.color.theme_common_color_c5));
        titleView.setId(3);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = ResourceUtils.dp2px(416);
        layout.addView(titleView, params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(layout, params);
        setOnClickListener(this);
    }

    @Override
    public void startClean() {
        // The animation is read from files under coverAnimDir when the base view reports a local
        // animation, else from the app's assets.
        if (hasLocalAnim && !TextUtils.isEmpty(coverAnimDir)) {
            playLocalAnim(cleaningAnim, coverAnimDir + File.separator + "cleaning.json", coverAnimDir + File.separator + "images");
        } else {
            playAssetAnim(cleaningAnim, "cover_anim/cleaning.json", "cover_anim/images");
        }
        final Context context = getContext();
        final float before = JunkSizeUtils.getMemoryUsage(context);
        // Usage is treated as a fraction: 0.736 shows as 74, since %.0f rounds.
        titleView.setText("内存占用" + String.format("%.0f", before * 100) + "%，加速中...");
        BrowserExecutorSupplier.postForIoTasks(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        // getRunningAppProcesses may give null and pkgList may be null; both are
                        // skipped. Only this app's own package is spared, and a package seen in
                        // several processes is asked more than once.
                        if (process.pkgList == null) {
                            continue;
                        }
                        for (String pkg : process.pkgList) {
                            if (!context.getPackageName().equals(pkg)) {
                                am.killBackgroundProcesses(pkg);
                            }
                        }
                    }
                }
                final float after = JunkSizeUtils.getMemoryUsage(context);
                // View.post runs the update on the UI thread, since this runnable is on an IO
                // thread and must not touch views.
                post(new Runnable() {
                    @Override
                    public void run() {
                        cleaningAnim.cancelAnimation();
                        titleView.setText("内存占用" + String.format("%.0f", before * 100) + "%，现在" + String.format("%.0f", after * 100) + "%");
                        done = true;
                    }
                });
            }
        });
    }

    /**
     * A tap takes the cover away once the memory is freed.
     */
    @Override
    public void onClick(View v) {
        if (done) {
            removeCover();
        }
    }
}
