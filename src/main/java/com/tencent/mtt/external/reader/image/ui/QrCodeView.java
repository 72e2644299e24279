/*
 * Builds a black, vertically stacked share page: two disclaimer lines, an optional QR code of the
 * page URL with a hint line, and a logo, all sized by the ratio of the given width to the device
 * width. Callers construct it, call setListener, then initLayout, since initViews reports at once
 * when there is no URL and the QR path reports from later service callbacks. QR bitmaps are made
 * by the QR service; bitmaps and results are delivered on the main thread, with 0 for success and
 * -1 for failure.
 */
package com.tencent.mtt.external.reader.image.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.external.qrcode.facade.IQrcodeService;
import com.tencent.mtt.external.qrcode.facade.QrBitmapCallback;
import com.tencent.mtt.external.qrcode.facade.QrCodeExtension;
import com.tencent.mtt.external.qrcode.facade.QrCodeExtensionCallback;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import qb.res.Colors;
import qb.res.Drawables;

/**
 * 二维码页
 */
public class QrCodeView extends QBLinearLayout {
    private String pageUrl;
    private QBImageView qrImage;
    private int qrSize = ResourceUtils.dpToPx(176);// 二维码区域尺寸
    private int qrCodeSize = ResourceUtils.dpToPx(117);// 二维码绘制区域尺寸
    private int qrGap = ResourceUtils.dpToPx(8);// 二维码区域内间距
    private int qrTopOffset = ResourceUtils.dpToPx(21);// 二维码向上偏移
    private int imageWidth = ResourceUtils.dpToPx(148); // 图标宽度
    private int imageHeight = ResourceUtils.dpToPx(51); // 图标高度
    /**
     * Ratio of the requested width to the device width; every size and margin on the page is
     * multiplied by it.
     */
    private float scale = 1f;
    /**
     * May stay null; every report checks it before calling.
     */
    private LoadListener listener;

    /**
     * Example: width 540 on a device 1080 wide gives scale 0.5, so qrSize becomes half of
     * dpToPx(176); the int casts drop any fraction.
     */
    public QrCodeView(Context context, String url, int width) {
        super(context);
        pageUrl = url;
        scale = (float) width / DeviceUtils.getWidth();
        qrSize = (int) (qrSize * scale);
        qrCodeSize = (int) (qrCodeSize * scale);
        imageWidth = (int) (imageWidth * scale);
        imageHeight = (int) (imageHeight* scale);
        qrGap = (int) (qrGap * scale);
        qrTopOffset = (int) (qrTopOffset * scale);
    }

    /**
     * Called only from initLayout; it reads listener, so setListener must come first for the
     * no-URL result to be heard.
     */
    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(Colors.black));

        QBTextView descTv = new QBTextView(context);
        descTv.setText("本页内容由用户使用示例应用保存网页功能生成");
        descTv.setGravity(Gravity.CENTER_HORIZONTAL);
        descTv.setTextSize(ResourceUtils.dpToPx(12) * scale);
        descTv.setTextColor(getResources().getColor(Colors.white));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (ResourceUtils.dpToPx(25) * scale);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(descTv, params);

        descTv = new QBTextView(context);
        descTv.setText("不代表示例应用观点。");
        descTv.setGravity(Gravity.CENTER_HORIZONTAL);
        descTv.setTextSize(ResourceUtils.dpToPx(12) * scale);
        descTv.setTextColor(getResources().getColor(Colors.white));
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (ResourceUtils.dpToPx(2) * scale);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(descTv, params);

        // The QR block is built only for a non-empty URL; generateQrCode starts after qrImage
        // exists, so showBitmap has a view to fill.
        if (!StringUtils.isEmpty(pageUrl)) {
            QBRelativeLayout qrLayout = new QBRelativeLayout(context);
            params = new LinearLayout.LayoutParams(qrSize,
                    qrSize);
            params.topMargin = (int) (ResourceUtils.dpToPx(6) * scale);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            addView(qrLayout, params);

            qrImage = new QBImageView(context);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(qrCodeSize,
                    qrCodeSize);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Centers the code in the area minus the gap, then lifts it by qrTopOffset; with
            // qrSize 352, qrGap 16, qrCodeSize 234 and qrTopOffset 42 px this is (352 − 16 − 234)
            // / 2 − 42 = 9 px.
            rlp.topMargin = (qrSize - qrGap - qrCodeSize) / 2 - qrTopOffset;
            qrLayout.addView(qrImage, rlp);
            generateQrCode(pageUrl);

            descTv = new QBTextView(context);
            descTv.setText("识别二维码，查看原网页");
            descTv.setGravity(Gravity.CENTER_HORIZONTAL);
            descTv.setTextSize(ResourceUtils.dpToPx(12) * scale);
            descTv.setTextColor(getResources().getColor(Colors.white_alpha80));
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The negative margin pulls the hint up into the lower part of the QR area.
            params.topMargin = (int) (-ResourceUtils.dpToPx(18) * scale);
            addView(descTv, params);
        }

        QBImageView logoImage = new QBImageView(context);
        logoImage.setImageResource(Drawables.share_desc_qb);
        params = new LinearLayout.LayoutParams(imageWidth,
                imageHeight);
        params.topMargin = (int) (ResourceUtils.dpToPx(23) * scale);
        params.bottomMargin = (int) (ResourceUtils.dpToPx(18) * scale);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(logoImage, params);

        // 没有二维码需要生成时，布局完成即可通知
        if (StringUtils.isEmpty(pageUrl)) {
            if (listener != null) {
                listener.onResult(this, 0);
            }
        }
    }

    /**
     * Sets the bitmap and reports success on the main thread; qrImage is null-checked in case the
     * QR block was never built.
     */
    private void showBitmap(final Bitmap bitmap) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (qrImage != null) {
                    qrImage.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onResult(QrCodeView.this, 0);
                }
            }
        });
    }

    /**
     * Hands the task to the main-thread executor, so callbacks from the QR service can arrive on
     * any thread.
     */
    private void runOnMainThread(Runnable runnable) {
        BrowserExecutorSupplier.forMainThreadTasks().execute(runnable);
    }

    /**
     * Failure is reported when the service is missing, when the extension fails to load, or when
     * creation fails or yields no bitmap; a null extension in onLoaded reports nothing.
     */
    private void generateQrCode(final String url) {
        IQrcodeService service = QBContext.getInstance().getService(IQrcodeService.class);
        if (service != null) {
            service.getIQRCodeExtension(new QrCodeExtensionCallback() {

                @Override
                public void onLoadFailed() {
                    notifyLoadFailed();
                }

                @Override
                public void onLoaded(QrCodeExtension extension) {
                    if (extension != null) {
                        // The bitmap is requested at qrCodeSize, the same size as qrImage's
                        // layout.
                        extension.icreateQrBitmap(url, qrCodeSize, new QrBitmapCallback() {
                            @Override
                            public void onCreateFailed() {
                                notifyLoadFailed();
                            }

                            @Override
                            public void onCreated(Bitmap bitmap, boolean success, String s) {
                                if (success && bitmap != null) {
                                    showBitmap(bitmap);
                                } else {
                                    notifyLoadFailed();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            notifyLoadFailed();
        }
    }

    /**
     * Posts the -1 result to the main thread; nothing is reported if no listener is set.
     */
    private void notifyLoadFailed() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(QrCodeView.this, -1);
                }
            }
        });
    }

    /**
     * Call once after construction and after setListener; a second call would add a second set of
     * children.
     */
    public void initLayout() {
        // 设置布局
        setOrientation(LinearLayout.VERTICAL);
        // 初始化各元素
        initViews(getContext());
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Result 0 means the page is ready, with the QR code shown or none needed; -1 means the QR
     * code could not be made.
     */
    public interface LoadListener {
        void onResult(QrCodeView view, int result);
    }
}
