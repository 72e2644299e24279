/*
 * Full-screen dimmed overlay that subclasses such as JunkCleanCoverView build on. The constructor
 * reads callFrom and an optional stat key from the qb URL. It then looks up a downloaded animation
 * directory for the concrete subclass in CoverAnimConfig, and resets that config when there is
 * none. Subclasses play animations either from that directory (playLocalAnim) or from app assets
 * (playAssetAnim). After a clean they call showSizeBubble to push a toolbar operation record. The
 * cover swallows every touch, and both the back key and removeCover hand removal to the
 * IJunkBusiness service.
 */
package com.tencent.mtt.fileclean.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.hometab.IToolbarOperationService;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.db.pub.PubDisplayRecord;
import com.tencent.mtt.browser.db.pub.HomeOperationInfo;
import com.tencent.mtt.browser.file.facade.IJunkBusiness;
import com.tencent.mtt.fileclean.singleton.FileBubbleService;
import com.tencent.mtt.fileclean.utils.CoverAnimConfig;
import com.tencent.mtt.fileclean.utils.JunkSizeUtils;
import com.tencent.mtt.lottie.ImageAssetDelegate;
import com.tencent.mtt.lottie.LottieAnimationView;
import com.tencent.mtt.lottie.LottieComposition;
import com.tencent.mtt.lottie.LottieImageAsset;
import com.tencent.mtt.lottie.OnCompositionLoadedListener;
import com.tencent.mtt.operation.res.OperationResource;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import qb.file.R;

public class CoverBaseView extends QBRelativeLayout {

    /**
     * Value of the callFrom URL parameter. It is read only by the bubble's onShow, which records
     * an extra stat when it equals FL_JUNK and the view is not a JunkCleanCoverView.
     */
    String callFrom;

    /**
     * True only when CoverAnimConfig reported an animation for this subclass. Subclasses also
     * check that coverAnimDir is non-empty before using the local files.
     */
    protected boolean hasLocalAnim = false;
    String coverAnimDir;

    /**
     * A null or empty url skips both URL reads and leaves callFrom null. loadCoverAnimConfig runs
     * inside this base constructor, so its instanceof checks see the concrete subclass, but no
     * subclass field has been assigned yet.
     */
    public CoverBaseView(Context context,String url) {
        super(context);
        if (!TextUtils.isEmpty(url)) {
            callFrom = UrlUtils.getDataFromQbUrl(url, "callFrom");
            String action = UrlUtils.getDataFromQbUrl(url, "sColorStatKey");
            if (!TextUtils.isEmpty(action)) {
                StatManager.getInstance().userBehaviorStatistics(action);
            }
        }
        loadCoverAnimConfig();
        setBackgroundColor(Color.parseColor("#cc000000"));
    }

    private void onBackPressed() {
        removeCover();
    }

    /**
     * Builds a one-line toolbar bubble with a decoded bitmap icon and passes it to the toolbar
     * operation service. The url is stored as both jumpUrl and description.
     */
    private void addOperation(String url, String content, int icon) {
        PubDisplayRecord record = new PubDisplayRecord();
        // Operation type, toolbar type and load state values are taken as the toolbar operation service
        // expects them.
        record.operationType = 7;
        record.toolbarType = 103;
        //以当前时间作为唯一标识
        record.taskId = String.valueOf(System.currentTimeMillis());
        record.title = content;
        record.selected = true;
        record.loadState = 5000;
        record.bitmap = ResourceUtils.getBitmap(icon);
        record.jumpUrl = url;
        record.description = url;
        record.resource = new OperationResource() {
            @Override
            public void onShow() {
                // On show, the junk-clean cover always records one stat key; other covers record a
                // different key only when opened with callFrom FL_JUNK.
                if(CoverBaseView.this instanceof JunkCleanCoverView) {
                    StatManager.getInstance().userBehaviorStatistics("BMRB088");
                }
                else if("FL_JUNK".equals(callFrom)) {
                    StatManager.getInstance().userBehaviorStatistics("BMRB109");
                }
            }

            @Override
            public void onHide() {

            }
        };

        QBContext.getInstance().getService(IToolbarOperationService.class).updateOperations(record);
    }

    /**
     * Subtitled variant used by showSizeBubble for sizes of 1 GB and above. The fixed title goes
     * to title, the size unit to subtitle and the size value to value. The icon is passed as a
     * resource id rather than a decoded bitmap.
     */
    private void addOperationWithSubtitle(String url, String content,String detail, String title,int icon) {
        HomeOperationInfo record = new HomeOperationInfo();
        record.operationType = 9;
        record.toolbarType = 103;
        //以当前时间作为唯一标识
        record.taskId = String.valueOf(System.currentTimeMillis());
        record.title = title;
        record.isTriggerType = true;
        record.loadState = 5000;
        record.subtitle = content;
        record.value = detail;
        record.jumpUrl = url;
        record.description = url;
        record.imageRes = icon;
        record.resource = new OperationResource() {
            @Override
            public void onShow() {
                if(CoverBaseView.this instanceof JunkCleanCoverView) {
                    StatManager.getInstance().userBehaviorStatistics("BMRB088");
                }
                else if("FL_JUNK".equals(callFrom)) {
                    StatManager.getInstance().userBehaviorStatistics("BMRB109");
                }
            }

            @Override
            public void onHide() {

            }
        };

        QBContext.getInstance().getService(IToolbarOperationService.class).updateOperations(record);
    }

    /**
     * The animation id is chosen by concrete type, so only the two named cover types can get a
     * local animation. When CoverAnimConfig has none, its shared state is reset.
     */
    private void loadCoverAnimConfig() {
        String id = "";
        if(this instanceof JunkCleanCoverView) {
            id = "file_junk_cover_anim";
        }
        else if(this instanceof MemoryCoverView) {
            id = "file_mem_cover_anim";
        }

        if(CoverAnimConfig.getInstance().hasAnim(id)) {
            hasLocalAnim = true;
            coverAnimDir = CoverAnimConfig.getInstance().getAnimDir(id);
        }
        else {
            CoverAnimConfig.getInstance().reset();
        }
    }

    /**
     * diff is a byte count, and nothing is shown while the home bubble is disabled. Below 1 GB
     * (1,073,741,824 bytes) the bubble shows fixed text and the default icon with no number. From
     * 1 GB up it shows the unit and value: for example 2 GB picks the medium icon, and 4 GB, being
     * at least 3 GB, picks the large one.
     */
    protected  void showSizeBubble(long diff,String url){
        if (FileBubbleService.getInstance().homeBubbleEnabled) {
            if ( diff < 1024*1024*1024f){
                addOperation(url, "大量垃圾可进行深度清理", R.drawable.bubble_default_junk_icon);
            } else {
              int icon = qb.res.BubbleIcons.JUNK_MEDIUM;
               if( diff >= 3L* 1024*1024*1024f){
                   icon = qb.res.BubbleIcons.JUNK_LARGE;
               }
                addOperationWithSubtitle( url, JunkSizeUtils.getSizeUnit(diff), JunkSizeUtils.getSizeValue(diff), "垃圾可进行深度清理",icon);
            }
        }
    }

    /**
     * Plays a Lottie JSON file from disk, with its images read from imageDir. If the JSON cannot
     * be opened or the image folder is missing, any opened stream is closed and the view is left
     * without a composition.
     */
    protected void playLocalAnim(final LottieAnimationView v, String animFile, final String imageDir) {
        File anim = new File(animFile);
        File imageFolder = new File(imageDir);

        FileInputStream is = null;
        if (anim.exists()) {
            try {
                is = new FileInputStream(anim);
            } catch (FileNotFoundException ignored) {
            }
        }

        if (is == null || !imageFolder.exists()) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            return;
        }

        final String imagePath = imageFolder.getAbsolutePath();

        // Each image asset is decoded from the folder by its file name. Any decode failure yields
        // null for that asset instead of throwing.
        v.setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                try {
                    bitmap = BitmapFactory.decodeFile(imagePath + File.separator + asset.getFileName(), options);
                } catch (Throwable ignored) {
                }
                return bitmap;
            }
        });
        // The composition loads asynchronously, so the view receives it and starts playing only
        // when this listener fires.
        LottieComposition.Factory.fromInputStream(is, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                v.setComposition(composition);
                v.playAnimation();
            }
        });
    }

    public void startClean() {

    }

    /**
     * The back key removes the cover and consumes the event; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Consumes every touch so that nothing beneath the overlay receives it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Loads the animation and its images from the app's assets by relative path. Subclasses use it
     * when no local animation directory is available.
     */
    protected void playAssetAnim(final LottieAnimationView v,String animFile,String assetsFolder) {
        v.setImageAssetsFolder(assetsFolder);
        v.setAnimation(animFile);
        v.playAnimation();
    }

    /**
     * Removal goes through the IJunkBusiness service rather than detaching the view here.
     */
    public void removeCover() {
        QBContext.getInstance().getService(IJunkBusiness.class).removeJunkCoverIfNeed();
    }
}
