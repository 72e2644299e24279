/*
 * Builds a promotion card: a top banner with an info area at its bottom, a download button below
 * the banner and a close button in the top-right corner, all clipped to rounded corners in
 * dispatchDraw. The info rows hold two links that open pages through IFrameworkDelegate, plus
 * version and date labels that start with fixed text. Construction hands loadVersionInfo to
 * TaskExecutor.callInBackground. loadVersionInfo fetches a JSON record, extracts a version and a
 * date from its downurl field and posts the new label text through TaskExecutor.callOnMainThread.
 * Clicks on the two buttons go to the PromoListener given to setListener.
 */
package com.tencent.mtt.tencentfile.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.task.TaskExecutor;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.SpacerView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import qb.base.ColorRes;
import qb.base.DrawableRes;
import qb.file.R;

public class PromoView extends QBFrameLayout implements View.OnClickListener {
    /**
     * PromoDialog gives its window this size. The banner (276 dp) plus the button (49 dp) add up
     * to exactly these 325 dp, so the two fill the height without overlapping.
     */
    public static final int dialogHeight = ResourceUtils.dpToPx(325);
    public static final int dialogWidth = ResourceUtils.dpToPx(280);
    private static final int bannerHeight = ResourceUtils.dpToPx(276);
    private static final int buttonHeight = ResourceUtils.dpToPx(49);
    private static final int closeSize = ResourceUtils.dpToPx(30);
    /**
     * versionText and dateText are created in initInfoLayout and rewritten later by the
     * main-thread callback posted from loadVersionInfo.
     */
    QBTextView versionText;
    QBTextView dateText;
    QBFrameLayout bannerLayout = null;
    QBTextView downloadButton = null;
    QBImageView closeButton = null;
    /**
     * Reused by buildRoundedPath on every draw, so no Path or RectF is allocated per frame.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();
    private int cornerRadius = ResourceUtils.dpToPx(4);
    /**
     * Must be set before a button is clicked, because onClick calls it directly.
     */
    PromoListener listener = null;

    public PromoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Children are added in drawing order: banner, then download button, then close button. The
     * close button therefore draws on top of the banner it overlaps.
     */
    private void initViews() {
        // Banner
        bannerLayout = new QBFrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        layoutParams.gravity = Gravity.TOP;
        bannerLayout.setBackgroundNormalIds(R.drawable.file_pull_qb_top_banner, 0);
        addView(bannerLayout, layoutParams);
        // Info Area
        {
            QBLinearLayout infoLayout = new QBLinearLayout(getContext());

            infoLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams infoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            infoLayoutParams.gravity = Gravity.BOTTOM;
            // The info area sits inside the banner, anchored to the banner's bottom edge, so its
            // text overlays the banner image instead of taking space below it.
            bannerLayout.addView(infoLayout, infoLayoutParams);

            initInfoLayout(infoLayout);
        }
        {
            downloadButton = new QBTextView(getContext());
            downloadButton.setTextSize(ResourceUtils.dpToPx(18));
            downloadButton.setText("下载QQ浏览器");
            downloadButton.setGravity(Gravity.CENTER);
            downloadButton.setBackgroundNormalIds(0, ColorRes.buttonBackground);
            downloadButton.setTextColorNormalPressIds(ColorRes.accent, ColorRes.accentPressed);
            downloadButton.setOnClickListener(this);
            FrameLayout.LayoutParams downloadButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            // Bottom gravity places the button right under the 276 dp banner inside the 325 dp
            // card.
            downloadButtonParams.gravity = Gravity.BOTTOM;
            addView(downloadButton, downloadButtonParams);
        }
        {
            closeButton = new QBImageView(getContext());
            closeButton.setUseMaskForNightMode(true);
            closeButton.setImageNormalPressIds(DrawableRes.closeIcon, 0, ColorRes.accent);
            closeButton.setOnClickListener(this);
            FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeButtonParams.gravity = Gravity.RIGHT | Gravity.TOP;
            addView(closeButton, closeButtonParams);
        }
        // The version fetch starts here, once per view. The labels keep the text set in
        // initInfoLayout until its result is posted.
        TaskExecutor.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                loadVersionInfo();
                return null;
            }
        });
    }

    /**
     * Builds two centered rows. The first holds a plain label, a link, a separator and a second
     * link. The second row shows the date label and then the version label.
     */
    private void initInfoLayout(QBLinearLayout infoLayout) {
        {
            QBLinearLayout line = new QBLinearLayout(getContext());

            line.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            infoLayout.addView(line,  lp);

            LinearLayout.LayoutParams line_lp;

            {
                SpacerView sper = new SpacerView(getContext());
                // Width MATCH_PARENT with weight 1: this spacer and the one at the row's end share
                // the leftover width equally, which pushes the texts to the middle.
                line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                line_lp.weight = 1f;
                line.addView(sper, line_lp);
            }
            {
                QBTextView text = new QBTextView(getContext());
                text.setTextColorNormalIds(ColorRes.hintText);
                text.setGravity(Gravity.CENTER);
                text.setText("开发者：示例开发团队 | ");
                text.setTextSize(ResourceUtils.dpToPx(8));

                line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                line.addView(text, line_lp);
            }
            {
                QBTextView text = new QBTextView(getContext());
                text.setTextColorNormalIds(ColorRes.accent);
                text.setGravity(Gravity.CENTER);
                text.setText("应用权限 ");
                text.setTextSize(ResourceUtils.dpToPx(8));

                line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                line.addView(text, line_lp);

                // Opens the page below in a host window through IFrameworkDelegate.doLoad; the
                // service is looked up again on each click.
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = "https://static.example/qbt/help/ios/page/license.html?addressbar=hide";

                        FunctionWindowParams params = new FunctionWindowParams(url).setFlag(true);
                        IFrameworkDelegate frameworkDelegate = QBContext.getInstance().getService(IFrameworkDelegate.class);
                        frameworkDelegate.doLoad(params);
                    }
                });
            }
            {
                QBTextView text = new QBTextView(getContext());
                text.setTextColorNormalIds(ColorRes.hintText);
                text.setGravity(Gravity.CENTER);
                text.setText("| ");
                text.setTextSize(ResourceUtils.dpToPx(8));

                line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                line.addView(text, line_lp);
            }
            {
                QBTextView text = new QBTextView(getContext());
                text.setTextColorNormalIds(ColorRes.accent);
                text.setGravity(Gravity.CENTER);
                text.setText("隐私政策");
                text.setTextSize(ResourceUtils.dpToPx(8));

                line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                line.addView(text, line_lp);

                // Same path as the link above, with a different page.
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = "https://privacy.example/document/priview/2491347092a64d7fa00cbc2bf68fbbbb?addressbar=hide";

                        FunctionWindowParams params = new FunctionWindowParams(url).setFlag(true);
                        IFrameworkDelegate frameworkDelegate = QBContext.getInstance().getService(IFrameworkDelegate.class);
                        frameworkDelegate.doLoad(params);
                    }
                });
            }
            {
                SpacerView spacer = new SpacerView(getContext());
                line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                line_lp.weight = 1f;
                line.addView(spacer, line_lp);
            }
        }
        {
            QBLinearLayout line = new QBLinearLayout(getContext());

            line.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams line_lp;

            {
                SpacerView spacer = new SpacerView(getContext());
                line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                line_lp.weight = 1f;
                line.addView(spacer, line_lp);
            }
            {
                dateText = new QBTextView(getContext());
                dateText.setTextColorNormalIds(ColorRes.hintText);
                dateText.setGravity(Gravity.CENTER);
                dateText.setTextSize(ResourceUtils.dpToPx(8));
                line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                line.addView(dateText, line_lp);
            }
            {
                versionText = new QBTextView(getContext());
                versionText.setTextColorNormalIds(ColorRes.hintText);
                versionText.setGravity(Gravity.CENTER);

                versionText.setTextSize(ResourceUtils.dpToPx(8));
                line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                line.addView(versionText, line_lp);
            }
            {
                // Initial texts, shown until loadVersionInfo posts replacements. Both views were
                // just created, so the null checks pass here.
                if (versionText != null) {
                    versionText.setText("应用版本：11.0.8");
                }
                if (dateText != null) {
                    dateText.setText("更新日期：2020/12/29 | ");
                }
            }
            {
                SpacerView spacer = new SpacerView(getContext());
                line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                line_lp.weight = 1f;
                line.addView(spacer, line_lp);
            }
            line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            line_lp.bottomMargin = ResourceUtils.dpToPx(20);
            // The 20 dp bottom margin lifts the second row off the banner's lower edge, where the
            // download button begins.
            infoLayout.addView(line,  line_lp);
        }
        }

    /**
     * Rebuilds the clip outline from the current size. It uses eight radii, an x and y pair for
     * each of the four corners, all equal to cornerRadius. It runs on every dispatchDraw, so the
     * outline follows size changes.
     */
    private Path buildRoundedPath() {
        float radius = cornerRadius;
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radii, Path.Direction.CW);
        return clipPath;
    }

    private void loadVersionInfo() {
        URL url = null;
        try {
            url = new URL("https://appchannel.example/package?app=qqbrowser");
        } catch (MalformedURLException e) {
        }
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
        }
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
        }
        connection.setRequestProperty("Content-Type", "text/html");
        // An HTTP error status makes getInputStream throw, so the error body is read instead.
        try {
            is = connection.getInputStream();
        } catch (Exception e) {
            is = connection.getErrorStream();
        }
        try {
            connection.connect();
        } catch (IOException e) {
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line = null;
        // The loop ends at end of stream or on the first read error, keeping whatever was already
        // read.
        while (true) {
            try {
                if (!((line = reader.readLine()) != null)) break;
                sb.append(line);
                sb.append("\n");
            } catch (IOException e) {
                break;
            }
        }
        String res = sb.toString();
        JSONObject json = null;
        try {
            json = new JSONObject(res);
        } catch (JSONException e) {
        }
        String downUrl = null;
        try {
            downUrl = json.getString("downurl");
        } catch (JSONException e) {
        }
        // 应用版本解析
        final String[] suffix_contents = downUrl.split("qqbrowser_");
        final String[] suffix_contents_contents = suffix_contents[1].split("_");
        final String version = suffix_contents_contents[0].substring(0, suffix_contents_contents[0].lastIndexOf("."));
        // 更新日期解析
        final String[]  prefix_contents = downUrl.split("GA_");
        final String[]  prefix_contents_content = prefix_contents[1].split("_");
        final String  date = prefix_contents_content[0].substring(0, 4) + "/" +
                prefix_contents_content[0].substring(4, 6) + "/" +
                prefix_contents_content[0].substring(6, 8);

        // Views may only be changed on the main thread, so the parsed strings are captured as
        // finals and the update is posted there.
        TaskExecutor.callOnMainThread(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (versionText != null) {
                    versionText.setText("应用版本：" + version);
                }
                if (dateText != null) {
                    dateText.setText("更新日期：" + date  + " | ");
                }
                return null;
            }
        });

    }

    public void setListener(PromoListener listener) {
        this.listener = listener;
    }

    /**
     * Clips all child drawing to the rounded outline. save and restoreToCount limit the clip to
     * this call, so later drawing on the same canvas is not clipped.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(buildRoundedPath());
        canvas.drawColor(0x00FFFFFF);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void onClick(View view) {
        // Compares by identity against the two stored buttons; a click from any other view does
        // nothing.
        if (view == closeButton) {
            listener.onClose();
        } else if (view == downloadButton) {
            listener.onDownload();
        }
    }
}
