/*
 * Runs an image reader screen. It builds a toolbar from the reader params, wires an
 * ImageSetAdapter to the pager view, and reacts to paging, URL load state, key presses and data
 * callbacks. onShow runs adjustLayout, preloadBackgroundImage and initAdapter before the enter
 * animation, so setImageItems and setFromUrl must be called earlier for the adapter to get the
 * pending items, start index and source URL. Toolbar actions read the current page through the
 * adapter-backed getters and report statistics codes chosen by params.fromType. releaseResources
 * undoes the float-view registration made in the constructor and releases the adapter's current
 * page and the AI scan helper.
 */
package com.tencent.mtt.external.reader.image.controller;

import MTT.FileInfo;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.Md5Utils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.browser.memstat.facade.IMemoryUsageStatService;
import com.tencent.mtt.browser.share.facade.ShareBundle;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FloatViewManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.external.explorerone.facade.IExploreCameraService;
import com.tencent.mtt.external.reader.image.ImageArticleManager;
import com.tencent.mtt.external.reader.image.ImageReaderController;
import com.tencent.mtt.external.reader.image.MTT.GetGeneralizationDataRsq;
import com.tencent.mtt.external.reader.image.MTT.GetImagesArticleRsp;
import com.tencent.mtt.external.reader.image.MTT.GetRecommedImagesArticleRsp;
import com.tencent.mtt.external.reader.image.MTT.ImageQueryRsq;
import com.tencent.mtt.external.reader.image.adapter.ImageSetAdapter;
import com.tencent.mtt.external.reader.image.facade.ImageItem;
import com.tencent.mtt.external.reader.image.facade.ImageReaderParams;
import com.tencent.mtt.external.reader.image.ui.ImageSetListener;
import com.tencent.mtt.external.reader.image.imageset.util.AlphaUtils;
import com.tencent.mtt.external.reader.image.inhost.ImageReaderDataDelivery;
import com.tencent.mtt.external.reader.image.ui.ArticleConverter;
import com.tencent.mtt.external.reader.image.ui.ArticleData;
import com.tencent.mtt.external.reader.image.ui.ImageMenu;
import com.tencent.mtt.external.reader.image.ui.ImagePagerView;
import com.tencent.mtt.external.reader.image.ui.ImageToolbar;
import com.tencent.mtt.external.reader.image.ui.ImageSourceStyle;
import com.tencent.mtt.external.reader.image.ui.ImageAnimConfig;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.tbs.common.download.BaseDownloadManager;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import qb.base.AnimRes;
import qb.base.StringRes;
import qb.file.R;

/**
 * Acts as the listener for float views, article requests, page and URL-state callbacks from the
 * base, and the pager toolbar, so most public methods here are callbacks driven from outside
 * rather than called directly.
 */
public class ImageReaderViewController extends ImageReaderBase implements FloatViewManager.FloatViewListener, ImageArticleManager.ImageArticleListener, ImageReaderBase.PageCallback, ImageReaderBase.UrlStateListener , ImagePagerView.PagerCallback
{
    /**
     * Used only by the download-mode branch of saveImage2, which indexes it with the adapter's
     * current index, so its order must match the pager's pages.
     */
    private ArrayList<FileInfo> fileInfos = new ArrayList();
    /**
     * Items handed in by setImageItems; initAdapter passes them to the adapter and
     * createImageSetView passes them to the feeds gallery, so both read whatever was stored before
     * they ran.
     */
    private LinkedList<ImageItem> pendingItems = null;
    /**
     * Starting page, applied by initAdapter through setCurrentItem, by createToolbar to a pager
     * toolbar, and by createImageSetView.
     */
    private int startIndex = 0;
    /**
     * Selects the download-task branch of saveImage2 and is passed to the adapter in initAdapter.
     */
    private boolean isDownloadMode = false;
    private String fromUrl = null;
    protected ImageSetAdapter imageAdapter = null;
    public Animation showAnimation = null;
    public Animation hideAnimation = null;
    /**
     * Debounce flag for saveImage2: cleared when a save starts and set back one second later by a
     * posted Runnable.
     */
    boolean canSave = true;
    private boolean fullScreenMode = false;
    private boolean pendingFlag=false;
    /**
     * Recommendation page built from the last successful onRecommendedImagesArticle response;
     * refreshRecommend installs this field in the adapter.
     */
    private ArticleItem recommendItem = null;
    /**
     * Cleared whenever a recommendation response arrives, whether or not it succeeded.
     */
    private boolean isLoadingRecommend=false;
    /**
     * Set by onSlideTo so that the next onPageSelected skips the "slide" statistic; onPageSelected
     * resets it each time, so only one selection is skipped.
     */
    private boolean skipSlideStat = false;
    /**
     * Only created when readerMode is 1; createToolbar uses it to build the AI scan menu for
     * non-zero reader modes, and releaseResources releases it.
     */
    private ImageAiScanHelper aiScanHelper = null;
    
    /**
     * The same string is the key for both the fetch in preloadBackgroundImage and the release in
     * releaseResources, so both must keep using this field.
     */
    final String promoImageUrl = "https://cdn.example/search/ranking/bg_pull_file.png";

    /**
     * Delegates with fullScreenMode false, so isFullScreen reports false for readers built this
     * way.
     */
    public ImageReaderViewController(Context _context, QBLinearLayout _rootView, ImageReaderController _controller, ImageReaderParams _params)
    
    {
        this(_context,_rootView,_controller,_params,false);
    }
    /**
     * Registers this controller with FloatViewManager under key 1; releaseResources removes the
     * listener with that same key, so the two must stay in step.
     */
    public ImageReaderViewController(Context _context, QBLinearLayout _rootView, ImageReaderController _controller, ImageReaderParams _params, boolean fullScreenMode)
    {
        super(_context,_rootView,_controller,_params);
        
        // The helper is created before the base has finished its setup here, so createToolbar can
        // see it when readerMode is 1.
        this.initAiScanHelper(_params.readerMode);
        
        this.fullScreenMode = fullScreenMode;
        FloatViewManager.getInstance().addListener(1, this);
    }
    
    private ImageMenu popupMenu = null;
    /**
     * Collects the URL of every adapter item in page order and passes them, with a snapshot of the
     * content view, to a new ImageMenu. It needs imageAdapter to exist, so it only works after
     * initAdapter. The snapshot can be null when captureView runs out of memory.
     */
    private void showSelectMenu()
    {
        popupMenu = new ImageMenu(context);
        LinkedList<String> urls = new LinkedList<String>();
        for (ImageItem item : imageAdapter.items)
        {
            urls.add(item.getUrl());    
        }
        popupMenu.setUrls(urls);
        
        popupMenu.setMenuType(ImageMenu.TYPE_DEFAULT);
        popupMenu.setSnapshot(captureView(this.contentView));
        
        popupMenu.show();
    }
    
    /**
     * Toolbar entry of type 3 whose click starts startAiScan.
     */
    ImageToolbar.ToolbarItem buildAiScanItem() 
    {
        ImageToolbar.ToolbarItem item = new ImageToolbar.ToolbarItem();
        item.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) 
            {
                startAiScan();
            }
        };
        
        item.iconId = R.drawable.icon_ai_scan;
        item.title = "智能识图" ;
        item.type = 3;
        
        return item;
    }
    
    /**
     * Sends the adapter's source bitmap to the camera function window. When the bitmap is null it
     * only shows a failure toast. Otherwise it reports the feeds statistic first and then packs
     * the bitmap, a scale ratio of 1.0, the default explore type and a source code into the Bundle
     * that goes with the load request.
     */
    private void startAiScan() 
    {
        StatManager.getInstance().userBehaviorStatistics(getStatCode("aiscan"));
        
        Bitmap cameraBitmap = this.getSourceBitmap();
        
        if(cameraBitmap == null) {
            MttToaster.show("识别失败", 2000);
        }
        else {
            
            reportAiScanInFeeds();
            
            final float ratio = 1.0f;
            Bundle args = new Bundle();
            args.putFloat("bundle_key_scale_ratio", ratio);
            args.putByte("bundle_key_switch_type", IExploreCameraService.ExploreType.EXPLORE_TYPE_DEFAULT.getValue());
            args.putParcelable("bundle_key_bitmap", cameraBitmap);
            args.putInt("bundle_key_from", 0x65);         
            
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(
                        new FunctionWindowParams("qb://camera?ch=0123642")
                             .setExtras(args));
        }               
    }
    
    /**
     * Sends a beacon event only when the active window answers true to can(14) and has a non-empty
     * content URL. The event carries that URL and fromWhere set to "click"; every other case sends
     * nothing.
     */
    private void reportAiScanInFeeds() 
    {
        BrowserWindow w = BrowserWindowManager.getActiveWindow();
        
        if (w != null 
            && w.can(14) == true) {
            
            String curPageUrl = w.getContentUrl();
            
            if (TextUtils.isEmpty(curPageUrl) == false) 
            {
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("url", curPageUrl);
                
                maps.put("fromWhere", "click");
                
                StatManager.getInstance().statBeaconCommonEvent("imagereader_ai_scan_in_feeds", maps);
            }
        }
    }
    
    /**
     * Toolbar entry of type 2 that records two statistics codes and then runs the encrypted save
     * in saveCurrentImage.
     */
    private ImageToolbar.ToolbarItem buildPrivateSaveItem() 
    {
        ImageToolbar.ToolbarItem item = new ImageToolbar.ToolbarItem();
        item.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) 
            {
                StatManager.getInstance().userBehaviorStatistics("BZPP004");
                StatManager.getInstance().userBehaviorStatistics("BMSY213");
                
                saveCurrentImage();
            }
        };
        item.iconId = R.drawable.icon_private_save;
        item.title = "加密保存";
        item.type = 2;
        
        return item;
    }
    
    /**
     * Toolbar entry of type 4 that calls shareImage on this controller; the qualified this reaches
     * the outer instance from inside the anonymous listener.
     */
    private ImageToolbar.ToolbarItem buildShareItem() 
    {
        ImageToolbar.ToolbarItem item = new ImageToolbar.ToolbarItem();
        item.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageReaderViewController.this.shareImage();
            }
        };
        item.iconId = R.drawable.icon_share;
        item.title = "分享";
        item.type = 4;
        
        return item;
    }
    
    /**
     * Toolbar entry that asks for confirmation before deleting the current image. For fromType 1
     * the dialog gets a title, a warning message and its own positive label; other sources get a
     * plain message. The button listener switches on the clicked view's id: 100 deletes and 101
     * only dismisses.
     */
    private ImageToolbar.ToolbarItem buildDeleteItem() 
    {
        ImageToolbar.ToolbarItem item = new ImageToolbar.ToolbarItem();
        item.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) 
            {
                StatManager.getInstance().userBehaviorStatistics(getStatCode("del"));
                
                DialogBuilder builder = new DialogBuilder();
                
                if (params.fromType == 1) 
                {
                    builder.setTitle("删除所选文件？");
                    builder.setMessage(context.getResources().getString(R.string.reader_web_delete_tip));
                    builder.setPositiveButton("彻底删除", 2);
                }
                else 
                {
                    builder.setMessage(              "删除所选文件？");
                    builder.setPositiveButton(context.getResources().getString(StringRes.delete), 2);
                }
                
                builder.setNegativeButton(context.getString(StringRes.cancel), 3);
                final AlertDialog dialog = builder.create();

                if (dialog != null) {
                    dialog.setButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                            case 100:
                                // The index is read before anything is removed, so the external
                                // delete callback and the local removal both refer to the page the
                                // user was viewing.
                                int index = getCurrentIndex();
                                
                                // The external delete hook runs first and gets the URL and index
                                // of the page being deleted; it is only called when one has been
                                // registered on ImageReaderDataDelivery.
                                if (ImageReaderDataDelivery.instance().deleteActionInterface != null) {
                                    ImageReaderDataDelivery.instance().deleteActionInterface.deleteAction(getCurrentUrl(), index);
                                }
                                
                                // Deleting the only page closes the reader instead of leaving an
                                // empty pager.
                                if (getPageCount() == 1) {
                                    finishWithAnimation(false);
                                } else {
                                    if (index < imageAdapter.items.size()
                                            || index == 0
                                            && imageAdapter.items.size() == 1) {
                                        imageAdapter.items.remove(index);
                                        imageAdapter.notifyDataSetChanged();
                                    }

                                    // Keeps the index inside the shrunken list. For example,
                                    // deleting index 2 of three items leaves two, so the index is
                                    // clamped to 1, the new last page.
                                    if (index >= imageAdapter.items.size()) {
                                        index = imageAdapter.items.size() - 1;
                                    }
                                    if (index < 0) {
                                        index = 0;
                                    }
                                  
                                    // The adapter is set on the pager again before jumpTo, so the
                                    // pager rebuilds its pages from the shortened list before
                                    // moving to the clamped index.
                                    pagerView.setAdapter(imageAdapter);
                                    pagerView.jumpTo(index);
                                    updateTitle();
                                
                                    dialog.dismiss();
                                }
                                
                                break;
                            case 101:
                                dialog.dismiss();
                                break;
                                
                            }
                        }
                    });

                    dialog.show();
                }
            }
        };
        item.iconId = R.drawable.reader_image_btn_delete;
        item.title = "删除";
        
        return item;
    }
    
    /**
     * Saves the current web image and then encrypts it into private storage, recording
     * buildStatTag results 0 for the attempt, 1 for success and 2 for failure. Base64 URLs, and
     * paths that come back null or empty from saveWebImage, fail at once with a toast. An empty
     * URL records only the attempt.
     */
    private void saveCurrentImage() 
    {
        if (toolbar != null) {
            toolbar.collapse();
        }
        StatManager.getInstance().userBehaviorStatistics(buildStatTag(0));
        final String url = getCurrentUrl(); 
        
        if ( QBUrlUtils.isBase64Url(url)) {
            MttToaster.show( "保存失败", 1000);
            StatManager.getInstance().userBehaviorStatistics(buildStatTag(2));
        }
        else if(!TextUtils.isEmpty(url)){

            final String path = QBContext.getInstance().getService(IHostFileServer.class).saveWebImage(url);
            
            if (path == null || StringUtils.isEmpty(path)) {
                MttToaster.show( "保存失败", 1000);
                StatManager.getInstance().userBehaviorStatistics(buildStatTag(2));
            }
            else {  
                File of = new File(path);
                
                final String secPicPath = of.getParent();
                // Example: a save to /dir/a.jpg for URL u gets the name md5(u).jpg in /dir, so
                // saving the same URL twice ends with one file of the same name.
                String fileName = Md5Utils.getMD5(url) + "." + FileUtils.getFileExt(path);
                           
                // try to rename the private pic to use the same name (md5 of url) when saving to the same url in different place
                
                File nf = new File(secPicPath, fileName);
                // When the target name is already taken, the new copy is deleted and the existing
                // file is kept; otherwise the saved file is renamed to the target name. When both
                // paths are the same, nothing is moved.
                if (nf.getAbsolutePath().equals(of.getAbsolutePath()) == false) {
                    if(nf.exists()) {
                        of.delete();
                    }
                    else {
                        of.renameTo(nf);
                    }
                }
                
                of = nf;
                
                // Checked again because the rename can fail, in which case the MD5-named file does
                // not exist.
                if (of.exists() == false) {
                    MttToaster.show( "保存失败", 1000);
                    StatManager.getInstance().userBehaviorStatistics(buildStatTag(2));
                }
                else {
                    // Encryption runs with a callback; result code 0 counts as success and any
                    // other code as failure. Progress and cancel are ignored.
                    com.tencent.mtt.file.secure.data.encrypt.SecureFileManager.getInstance().encryptFile(of.getAbsolutePath(), 
                            new IFileManager.FileCallback(){
        
                                @Override
                                public void onResult(int resultCode)
                                {
                                    if (resultCode == 0) {
                                        StatManager.getInstance().userBehaviorStatistics(buildStatTag(1));
                                    }
                                    else {
                                        StatManager.getInstance().userBehaviorStatistics(buildStatTag(2));
                                    }
                                }
        
                                @Override
                                public void onProgress(int resultCode) {}
        
                                @Override
                                public void onCancel(int resultCode) {}
                            
                    }, true);
                }
            }           
        }    
        
    }
    
    
    /**
     * Takes a snapshot of a view through its drawing cache. It copies the cache with createBitmap
     * before turning the cache off, so the returned bitmap stays valid afterwards. It returns null
     * when the cache is null or when an OutOfMemoryError is caught, after reporting the error to
     * the memory statistics service.
     */
    private Bitmap captureView(View view){    
    
        Bitmap bmp = null;
        
        try {
            long s = System.currentTimeMillis();

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();    
        
            Bitmap cacheBmp = view.getDrawingCache();    

            if(cacheBmp!=null)    
            {            
                bmp = Bitmap.createBitmap(cacheBmp);     
            }
            
            view.setDrawingCacheEnabled(false);
            Logger.d("jdoe", "snap screen cost:" + (System.currentTimeMillis() - s));
        }
        catch (OutOfMemoryError err) {
            QBContext.getInstance()
            .getService(IMemoryUsageStatService.class).handleOOMError(0);
        }
        return bmp;    
    }  

    /**
     * Only mode 1 gets a helper; every other mode leaves aiScanHelper null, so createToolbar falls
     * back to a plain toolbar for those modes.
     */
    private void initAiScanHelper(int mode) 
    {
        if (mode == 1) {
            aiScanHelper = new ImageAiScanHelper(this); 
        }
    }
    
    /**
     * Toolbar entry of type 1 whose click runs saveImage2.
     */
    ImageToolbar.ToolbarItem buildSaveItem(int mode) 
    {
        ImageToolbar.ToolbarItem item = new ImageToolbar.ToolbarItem();
        item.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) 
            {
                saveImage2();
            }
        };
        item.iconId = R.drawable.icon_save;
        item.type = 1;
        item.title = "保存";
        
        return item;
    }

        
    /**
     * Saves the current image to public storage. It does nothing unless canSave is true and the
     * toolbar is shown. It then blocks further saves for one second with a Handler tied to the
     * calling thread's looper. The branches are tried in order: download mode, base64 URL, direct
     * save by URL, save of cached bytes or bitmap to a generated file, and last a timestamp-named
     * PNG when the URL is empty.
     */
    @Override
    protected void saveImage2()
    {   
        super.saveImage2();
        StatManager.getInstance().userBehaviorStatistics(getStatCode("save"));
        
        if (canSave && toolbar.shown) {
            // block repeated saves for one second
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canSave = true;
                }
            }, 1000);
            canSave = false;

            final String url = getCurrentUrl();
                        
            if( isDownloadMode )
            {
                int index = getCurrentIndex();
                // In download mode the current page index picks the FileInfo, so fileInfos must
                // have one entry per page in pager order.
                FileInfo fileInfo = fileInfos.get(index);
                if( fileInfo == null )
                {
                    MttToaster.show(StringRes.image_save_failed, 0);
                }
                else {
                    DownloadInfo info = new DownloadInfo();
                    info.url = fileInfo.sUrl;
                    info.fileName = fileInfo.sFileName;
                    info.fileSize = fileInfo.lSize;

                    // The download folder is derived from the file name, and the task is set to
                    // show a chooser dialog, a toast and a notification.
                    info.fileFolderPath = QBContext.getInstance().getService(IHostFileServer.class).getDownloadFilePath(fileInfo.sFileName);

                    info.hasChooserDlg = true;
                    info.hasToast = true;
                    info.needNotification = true;
                    info.flag = 4194304;
                    info.fromWhere = 5;

                    info.listener = new BaseDownloadManager.OnDownloadFeedbackListener() {
                        @Override
                        public void notifyFeedbackEvent(int event) {
                            if( event == 2 ||event == 3)
                                StatManager.getInstance().userBehaviorStatistics("N226");
                        }
                    };
                    
                    QBContext.getInstance().getService(IBussinessDownloadService.class).startDownloadTask(info);
                }
            }
            else if( QBUrlUtils.isBase64Url(url)) {
                Bitmap bm = getCurrentBitmap();
                QBContext.getInstance().getService(IHostFileServer.class).saveBase64Image(bm, url, true);
            }
            else if(!TextUtils.isEmpty(url) &&QBContext.getInstance().getService(IHostFileServer.class).saveImage(url, true, true) )
            {
                
            }
            else if( !TextUtils.isEmpty(url) )
            {
                File imgFile = QBContext.getInstance().getService(IHostFileServer.class).generateImageFile(url, true);
                // Raw bytes from the adapter come before the decoded bitmap, so the original
                // encoded data is written when it is available.
                if( getImageBytes() != null ) {
                    QBContext.getInstance().getService(IHostFileServer.class).saveImage(imgFile, getImageBytes(), true);
                }
                else {
                    Bitmap bm = getCurrentBitmap();
                    if( bm != null ) {
                        QBContext.getInstance().getService(IHostFileServer.class).saveImage(imgFile, bm, true);
                    }
                    else {
                        MttToaster.show(StringRes.image_save_failed, 0);
                    }
                }
            }
            else 
            {
                Timestamp time =new Timestamp(System.currentTimeMillis());
                Bitmap bm = getCurrentBitmap();

                // With no URL, the name is the MD5 of the current timestamp's string form, and the
                // file goes into the directory returned by getMediaDir(2).
                String md5 = Md5Utils.getMD5( "" + time );
                File path = new File(QBContext.getInstance().getService(IHostFileServer.class).getMediaDir(2), md5+".png" );
                // Adds an increasing counter to the name until the path is free; for example, if
                // the plain name exists, counter 1 is tried next.
                for( int i = 1; path.exists(); i++ )
                    path = new File(QBContext.getInstance().getService(IHostFileServer.class).getMediaDir(2), md5+"(" + i + ")..png" );

                if( bm != null ) {
                    QBContext.getInstance().getService(IHostFileServer.class).saveImage(path, bm, true);
                }
                else {
                    MttToaster.show(StringRes.image_save_failed, 0);
                }
            }
        }
    

    }

    /**
     * Pager callback that opens the selection menu once the view is ready; imageAdapter must
     * already exist, because showSelectMenu reads its items.
     */
    @Override
    public void onViewReady() {
        
        showSelectMenu();
        
    }

    @Override
    public void onLoadFailed() {
        
    }

    /**
     * Both getters read from imageAdapter, so they are only valid after initAdapter has run.
     */
    protected byte[] getImageBytes()
    {
        return imageAdapter.getImageBytes();
    }

    protected Bitmap getSourceBitmap()
    {
        return imageAdapter.getSourceBitmap();
    }

    /**
     * Fallback enter animation, used when createEnterAnimator returns null. With no source rect or
     * source image, the style drops to the default. The animation is only played on the main
     * activity and its Animation object is loaded once and reused. Any exception skips the
     * animation without further action.
     */
    public void playEnterAnimation()
    {
        if( params.getSourceRect() == null || params.getSourceImage() == null )
        {
            style = ImageSourceStyle.DEFAFULT_IMAGE_STYLE;
        }

        
        try {
            if(FunctionWindowManager.getInstance().getCurrentActivity().isMainActivity()){
                if (showAnimation == null)
                {
                    showAnimation = AnimationUtils.loadAnimation(context, AnimRes.image_enter);
                }
                
                rootView.startAnimation(showAnimation);
            }
        }
        catch (Exception e) {}
    }
    

    /**
     * Under an MttFunctionActivity, pushes the pager below the status bar by setting its top
     * margin to the status bar height. It also makes the background view fully transparent.
     */
    @Override
    protected void adjustLayout() {
        super.adjustLayout();
        if (FunctionWindowManager.getInstance().getCurrentActivity() instanceof MttFunctionActivity){
            ((RelativeLayout.LayoutParams)pagerView.getLayoutParams()).topMargin = com.tencent.mtt.setting.SettingManager.getInstance().getStatusBarHeight();
        }
        if (overlay != null){
            if (!isFullScreen()){
            }
        }
        if (background != null){
            background.setBackgroundColor(0);
        }
    }

    /**
     * Id 2 saves the current web image and hands the resulting path, which may be null, to
     * onImageSaved. Id 4 only records a statistic, and other ids are ignored.
     */
    @Override
    public void onMenuAction(int id)
    {
        switch( id )
        {
            case 2:
                StatManager.getInstance().userBehaviorStatistics("BZWW020");
                StatManager.getInstance().userBehaviorStatistics("BMSY214");
                
                String url = getCurrentUrl();
                onImageSaved(QBContext.getInstance().getService(IHostFileServer.class).saveWebImage(url));
                break;
            case 4:
                StatManager.getInstance().userBehaviorStatistics("BZWW019");
                break;
        }
    }
    
    /**
     * Fades the header as the user pages toward or away from the recommendation page (an
     * ArticleItem). At positionOffset 0 the alpha snaps to 0 on an ArticleItem and to 1 otherwise.
     * Between pages the alpha is 1 - offset, so an offset of 0.7 toward an ArticleItem gives 0.3.
     * A fade only starts from a nearly opaque header (over 0.95) or a nearly clear one (under
     * 0.05), and it ends once it crosses the opposite threshold.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        ImageItem curItem = imageAdapter.getItemAt(position);
        
        // fade the header out when paging towards the recommendation page, and back in when leaving it
        if( positionOffset >= 0.5 )
        {
            ImageItem nxtItem = imageAdapter.getItemAt(position+1);
            if ( nxtItem instanceof ArticleItem && (alphaAnimating || container.getHeaderView().getAlpha() > 0.95) ) 
            {
                alphaAnimating = true;
                AlphaUtils.setAlpha(container.getHeaderView(),1.0f - positionOffset);
                if (container.getHeaderView().getAlpha() < 0.05) {alphaAnimating = false;}
            }
        }
        else if (positionOffset == 0) 
        {
            if (curItem instanceof ArticleItem)
            {
                AlphaUtils.setAlpha(container.getHeaderView(),0);
            }
            else
            {
                AlphaUtils.setAlpha(container.getHeaderView(),1);
            }
        }
        else {
            if ( !(curItem instanceof ArticleItem) && (alphaAnimating || container.getHeaderView().getAlpha() < 0.05)) 
            {
                alphaAnimating = true;
                AlphaUtils.setAlpha(container.getHeaderView(),1.0f - positionOffset);
                if (container.getHeaderView().getAlpha() > 0.95) {alphaAnimating = false;}
            }
        }
    }

    
    /**
     * Keeps a fade going across frames once it has started, so the 0.95 and 0.05 start checks do
     * not stop it halfway.
     */
    private boolean alphaAnimating = false;
    
    /**
     * Records the slide statistic unless onSlideTo has just set skipSlideStat, then clears the
     * flag. It tells the adapter which page was left and which was entered, and passes
     * lastPosition to a pager toolbar.
     */
    @Override
    public void onPageSelected(int position, int lastPosition)
    {
        super.onPageSelected(position, lastPosition);

        if (skipSlideStat == false) {
            StatManager.getInstance().userBehaviorStatistics(getStatCode("slide"));
        }
        skipSlideStat = false;
               
        if(imageAdapter != null){
            imageAdapter.switchPage(lastPosition, position);
        }
                
        if(toolbar instanceof ImagePagerView)
        {
            ((ImagePagerView)toolbar).selectPage(lastPosition,false);
        }
    }
    
    /**
     * Once paging stops, makes the toolbar match the current page's toolbarHidden flag and loads
     * the page if it has not loaded yet. It then calls onShown on the current view when that view
     * is an ImageAnimConfig.
     */
    @Override
    public void onPageSettled(int position, int lastPosition)
    {
        super.onPageSettled(position, lastPosition);

        if (imageAdapter.getCurrentPage() != null && imageAdapter.getCurrentPage().toolbarHidden && toolbar.shown) {
            toolbar.hide();
        }
        else if (imageAdapter.getCurrentPage() != null && !imageAdapter.getCurrentPage().toolbarHidden && !toolbar.shown) {
            toolbar.show();
        }

        if (imageAdapter.getCurrentPage() != null && !imageAdapter.getCurrentPage().loaded) {
            imageAdapter.getCurrentPage().load();
        }

        View currentView = (View) pagerView.getCurrentView();
        if (currentView instanceof ImageAnimConfig) {
            ((ImageAnimConfig) currentView).onShown();
        }
    }
    
    /**
     * Every scroll state change calls switchPage with 0 for both positions, whatever the state
     * value is.
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {
        super.onPageScrollStateChanged(state);
        if (imageAdapter != null) {
            imageAdapter.switchPage(0, 0);
        }
    }
    
    @Override
    public void onGeneralizationData(GetGeneralizationDataRsq rsq)
    {
    }

    @Override
    public void onImagesArticle(GetImagesArticleRsp rsp) {
    }
   

    /**
     * The loading flag is cleared before the response is checked, so a null response or a non-zero
     * code also ends the pending request without building a page.
     */
    @Override
    public void onRecommendedImagesArticle(GetRecommedImagesArticleRsp rsp) {
        isLoadingRecommend=false;
        
        if (rsp == null || rsp.code != 0) {
            return;
        }
        
        // The recommendation page has no image URL or bitmap; its content is the converted
        // articles and ads plus the response's docId.
        recommendItem = new ArticleItem(null, null);
        ArticleData articleData = new ArticleData();
        articleData.articles = ArticleConverter.convertArticles(rsp.articles);
        articleData.ads = ArticleConverter.convertAds(rsp.ads);
        articleData.docId = rsp.docId;
        recommendItem.articleData = articleData;

        refreshRecommend(recommendItem);
            
    }

    @Override
    public void onImageQuery(ImageQueryRsq rsq) {
        
    }
    
    
    
    /**
     * Used by initAdapter, whose adapter calls onExit to close the reader with finish(false).
     */
    public static interface OnExitListener
    {
        void onExit();
    }

    /**
     * The position is ignored; the title is rebuilt from the current state by updateTitle.
     */
    @Override
    public void refreshTitle(int position)
    {
        updateTitle();   
    }

    @Override
    public void onRelease(int _position) {
        releaseResources();
    }

    /**
     * Sets skipSlideStat before moving the pager, so the page change that follows is not counted
     * as a user slide.
     */
    @Override
    public void onSlideTo(int _position) {
        
        skipSlideStat = true;
        
        pagerView.setCurrentItem(_position);
    }
    
    /**
     * Installs the recommendItem field rather than the argument; the only shown caller passes that
     * same object.
     */
    public void refreshRecommend(ArticleItem item) 
    {
        imageAdapter.setArticleItem(recommendItem);
        imageAdapter.notifyDataSetChanged();
    }
    
    /**
     * Inner class, so each instance is tied to a controller. onPageScrolled tests for this type to
     * decide when to fade the header.
     */
    public class ArticleItem extends ImageItem 
    {
        public ArticleData articleData;
        public ArticleItem(String imgUrl, Bitmap imgBitmap) {
            super(imgUrl, imgBitmap);
        }
        
    }
    
    /**
     * Only a pager toolbar receives the loaded items, and it gets this controller as its callback
     * first; other toolbar types ignore the data.
     */
    @Override
    public void onDataLoaded(LinkedList<ImageItem> items)
    {
        if(toolbar instanceof ImagePagerView)
        {
            ((ImagePagerView)toolbar).setPagerCallback(this);
            ((ImagePagerView)toolbar).setItems(items);
        }
    }
    
    /**
     * Only stores the values. They take effect when initAdapter, createToolbar and
     * createImageSetView run, so this must be called before onShow.
     */
    public void setImageItems(LinkedList<ImageItem> items, int index)
    {
        pendingItems = items;
        startIndex = index;
    }
    
    /**
     * Refreshes the layout, passes the items to a pager toolbar, and then brings the toolbar and
     * then the container to the front, so the container ends up on top.
     */
    @Override
    public void onDataUpdated(LinkedList<ImageItem> items)
    {
        refreshLayout();
        
        if(toolbar instanceof ImagePagerView)
        {
            ((ImagePagerView)toolbar).setPagerCallback(this);
            ((ImagePagerView)toolbar).setItems(items);
        }
        
        toolbar.bringToFront();
        this.container.bringToFront();
    }
    
    /**
     * While finishing, every key is consumed. With no active dialog, back starts the exit
     * animation and menu is consumed without any action. Any other key, or any key while a dialog
     * is open, returns false so others can handle it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = true;
        if (!finishing) {
            // 4: back key, 82: menu key
            if (activeDialog == null && keyCode == 4) {
                finishWithAnimation(false);
            }
            else if (activeDialog != null || keyCode != 82) {
                handled = false;
            }
        }
        return handled;
    }
    
    /**
     * Consumes the release of back and menu when no dialog is open, and every key while finishing,
     * to match onKeyDown.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return finishing || activeDialog == null && keyCode == 4 || activeDialog == null && keyCode == 82;
    }
    
    /**
     * Order matters: the layout is adjusted and the adapter built before the enter animation, and
     * the animator set is preferred over the fallback view animation.
     */
    @Override
    public void onShow()
    {
        adjustLayout();
        preloadBackgroundImage();
        initAdapter();
        
        AnimatorSet enterAnimator = createEnterAnimator();
        if (enterAnimator != null) {
            enterAnimator.start();
        }
        else {
            playEnterAnimation();
        }
        
        if (rootView != null) {
            rootView.setBackgroundColor(0);
        }
        StatManager.getInstance().userBehaviorStatistics(getStatCode("show"));
    }
    
    /**
     * Passed to the adapter in initAdapter, so it must be set before onShow.
     */
    public void setFromUrl(String url)
    {
        fromUrl = url;
    }
    
    /**
     * Ignored once finishing is set. The source image style uses the base exit transition. On the
     * main activity the exit animation plays and finish(false) runs on the main thread when it
     * ends. In any other case, or if the animation throws, finish(true) runs at once.
     */
    @Override
    public void finishWithAnimation(boolean animate)
    {
        if (!finishing) {
            if (style == ImageSourceStyle.SOURCE_IMGE_STYLE) {
                super.finishWithAnimation(animate);
            }
            else if (FunctionWindowManager.getInstance().getCurrentActivity().isMainActivity()) {
                try {
                    if (hideAnimation == null) {
                        hideAnimation = AnimationUtils.loadAnimation(context, AnimRes.image_exit);
                    }
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                                @Override
                                public void run() {
                                    finish(false);
                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationStart(Animation animation) {}
                    });
                    rootView.startAnimation(hideAnimation);
                    // finishing is set only after the animation has started, so repeated calls
                    // during the exit animation are ignored.
                    finishing = true;
                }
                catch (Exception e) {
                    finish(true);
                }
            }
            else {
                finish(true);
            }
        }
    }

    /**
     * Returns the flag given to the constructor; the short constructor always passes false.
     */
    @Override
    protected boolean isFullScreen() {
        return this.fullScreenMode;
    }
    
    /**
     * Maps an event type and params.fromType to a statistics code. For example, "slide" with
     * fromType 3 gives "CQIB213". An unknown type, a fromType outside 0 to 3, or "del" with any
     * fromType but 1 falls through to "".
     */
    public String getStatCode(String type) 
    {
        switch(type)
        {
            case "show":
                if (params.fromType == 1) {
                    return "CQIB207";
                }
                if (params.fromType == 3){
                    return "CQIB212";
                }
                if (params.fromType == 2 || params.fromType == 0) {
                    return "BZPP001";
                }
                break;
            case "slide":
                if (params.fromType == 1) {
                    return "CQIB208";
                }
                if (params.fromType == 3){
                    return "CQIB213";
                }
                if (params.fromType == 2 || params.fromType == 0) {
                    return "BZPP002";
                }
                break;
            case "save":
                if (params.fromType == 1) {
                    return "CQIB208";
                }
                if (params.fromType == 3){
                    return "CQIB215";
                }
                if (params.fromType == 2 || params.fromType == 0) {
                    return "BZPP003";
                }
                break;
            case "share":
                if (params.fromType == 1) {
                    return "CQIB209";
                }
                if (params.fromType == 3){
                    return "CQIB214";
                }
                if (params.fromType == 2 || params.fromType == 0) { 
                    return "BZPP012";
                }
                break;
            case "del":
                if (params.fromType == 1) {
                    return "CQIB210";
                }
                break;
            case "aiscan":
                if (params.fromType == 1) {
                    return "CQIB211";
                }
                if (params.fromType == 3){
                    return "CQIB216";
                }
                if (params.fromType == 2 || params.fromType == 0) { 
                    return "BZPP005";
                }
                break;
            }
        return "";
    }    
    
    /**
     * Example: fromType 3 with result 1 gives "CQIB204_1"; any other fromType gives "CQIB205_1".
     */
    public String buildStatTag(int result)
    {
        return (params.fromType == 3 ? "CQIB204_" : "CQIB205_") + String.valueOf(result);
    }

    /**
     * The toolbar reappears only when the URL that started loading is the non-empty URL of the
     * current page; events for other pages are ignored.
     */
    @Override
    public void onUrlLoading(String url) {            
        if (toolbar.shown == false && TextUtils.isEmpty(url) == false && TextUtils.isEmpty(getCurrentUrl()) == false && getCurrentUrl().equals(url)) 
            toolbar.show();
    }
    @Override
    public void onUrlLoaded(String url) {
        if (toolbar.shown == false && TextUtils.isEmpty(url) == false && TextUtils.isEmpty(getCurrentUrl()) == false && getCurrentUrl().equals(url)) 
            toolbar.show();
    }
    /**
     * Hides the toolbar only when the removed URL is that of the current page.
     */
    @Override
    public void onUrlRemoved(String url) {
        if (toolbar.shown == true && TextUtils.isEmpty(url) == false && TextUtils.isEmpty(getCurrentUrl()) == false && getCurrentUrl().equals(url)) 
            toolbar.hide();
    }
    
    
    /**
     * Starts fetching the promo image so it is cached; both results are ignored, and
     * releaseResources releases the request with the same URL.
     */
    @Override
    protected  void preloadBackgroundImage(){
        QImageFetcher.getInstance().fetchPicture(promoImageUrl, this.context, new QImageManagerBase.RequestPicListener(){

            @Override
            public void onRequestFail(Throwable error, String url)
            {
                
            }

            @Override
            public void onRequestSuccess(Bitmap bitmap, String url, Object extra)
            {
                
            }
        });
    }
    
    @Override
    public void onPageExit()
    {
        exitReader();
    }
    
    /**
     * Builds the adapter with a listener for taps and drags. A tap toggles the toolbar only when
     * the current page's image is not animating. A drag release either finishes the reader or
     * cancels the drag. The adapter gets the pending items, download mode and source URL, and the
     * pager is then moved to startIndex.
     */
    @Override
    protected void initAdapter()
    {
        ImageSetListener listener = new ImageSetListener(){
            @Override
            public void onViewTap(View view, MotionEvent event) {
                if (imageAdapter.getCurrentPage() == null || imageAdapter.getCurrentPage().imageView.getAnimation() == null)
                {
                    toggleToolbar();
                }
            }

            @Override
            public void onDragRelease(int position, boolean finishing)
            {
                if (finishing) {
                    finish(true);
                }
                else {
                    cancelDrag();
                }
            }
            
            @Override
            public void onDragMove(int position, float delta, float absy)
            {
                // Background alpha falls linearly with vertical drag and is clamped to 0 to 1; for
                // example, a drag of half maxDragDistance gives 0.5.
                float alpha = 1 - absy / ImageAnimConfig.maxDragDistance;
                if (alpha < 0) {alpha = 0;}
                if (alpha > 1) {alpha = 1;}
                setBackgroundAlpha(alpha);
            }
            
            @Override
            public void onViewScroll(View view, float dx, float dy) {}

            @Override
            public void onTouchEvent(int position, MotionEvent event)
            {
                
            }
        };
              
        // Created here, not in the constructor, so the getters below and every toolbar action
        // depend on onShow having run.
        imageAdapter = new ImageSetAdapter(pagerView, pendingItems, listener, isDownloadMode, fromUrl,this,this);
        pagerView.setAdapter(imageAdapter);

        OnExitListener imageExitListener = new OnExitListener(){

            @Override
            public void onExit()
            {
                finish(false);
            }};
        imageAdapter.setExitListener(imageExitListener);

        imageAdapter.notifyDataSetChanged();
        pagerView.setCurrentItem(startIndex);
    }
    
    @Override
    protected int getPageCount()
    {
        return imageAdapter.getCount();
    }
    
    @Override
    protected int getCurrentIndex()
    {
        return imageAdapter.getCurrentIndex(); 
    }
    
    @Override
    public String getCurrentUrl()
    {
        return imageAdapter.getCurrentUrl();
    }
 
    @Override
    protected Bitmap getCurrentBitmap()
    {
        return imageAdapter.getCurrentBitmap();
    }    
    
    /**
     * For readerMode 0 the entries are added in this order: private save, save, share, delete, AI
     * scan, each controlled by its params flag. usePagerToolbar then chooses an ImagePagerView or
     * a plain ImageToolbar. Other modes use the AI scan menu when the helper exists and otherwise
     * a toolbar with no entries.
     */
    @Override
    protected View createToolbar()
    {
        ArrayList<ImageToolbar.ToolbarItem> items = new ArrayList();
        
        if (params.readerMode == 0){

            if (params.showPrivateSave) {
                ImageToolbar.ToolbarItem privateItem = buildPrivateSaveItem();

                items.add(privateItem);
            }
            
            if (params.showSave) {
                items.add(buildSaveItem(params.readerMode));
            }
            
            if (params.showShare) {
                items.add(buildShareItem());
            }

            if (params.showDelete) {
                ImageToolbar.ToolbarItem deleteItem = buildDeleteItem();
                items.add(deleteItem);
                
                toolbar = new ImageToolbar(context, items);
            }
            
            if (params.showAiScan) {
                ImageToolbar.ToolbarItem aiItem = buildAiScanItem();
                items.add(aiItem);
            }
            
            if (params.usePagerToolbar){
                toolbar = new ImagePagerView(context, items);
            }
            else{
                toolbar = new ImageToolbar(context, items);
            }

            // A pager toolbar starts at startIndex, so setImageItems must come before the toolbar
            // is created.
            if(toolbar instanceof ImagePagerView)
            {
                ((ImagePagerView)toolbar).setStartIndex(startIndex);
            }
                
        }
        else {
            if (aiScanHelper != null) {                
                StatManager.getInstance().userBehaviorStatistics("PICBQ_1");
                
                List<ImageToolbar.ToolbarItem> aiItems = aiScanHelper.createMenuItems(); 
                
                toolbar = new ImageAiScanMenu(context, aiItems);
            }
            else {            
                toolbar = new ImageToolbar(context, items);
            }
        }
        
        toolbar.setVisibility(View.VISIBLE);
        
        return toolbar;
    }
    
    /**
     * The feeds gallery is only built when the active window answers true to can(14); it gets the
     * pending items and start index. Every other case returns null.
     */
    @Override
    protected com.tencent.mtt.external.reader.image.gallery.ImageGalleryView createImageSetView() {
        BrowserWindow w = BrowserWindowManager.getActiveWindow();
        if (w != null && w.getClass() != null && w.can(14) == true) {
            com.tencent.mtt.external.reader.image.gallery.ImageGalleryView view = new com.tencent.mtt.external.reader.image.gallery.FeedsImageGalleryView(context);
            view.setData(pendingItems, startIndex);
            return view;
        }
        
        return null;
    }
    
    /**
     * Calls the base release first, then frees the promo image request, the views and the
     * float-view listener registered under key 1. The adapter's current page and the AI scan
     * helper are released last, each only if it exists.
     */
    @Override
    public void releaseResources()
    {
        super.releaseResources();
        QImageFetcher.getInstance().onReleaseRequestPicture(promoImageUrl, context);
        releaseViews(true);
        
        FloatViewManager.getInstance().removeListener(1);

        if (imageAdapter != null && imageAdapter.getCurrentPage() != null) {
            imageAdapter.getCurrentPage().release();            
        }

        if (aiScanHelper != null) {
            aiScanHelper.release();
        }
    }

    /**
     * Whenever float views are hidden, they are restored straight away.
     */
    @Override
    public void onFloatViewHidden()
    {
        FloatViewManager.getInstance().restoreFloatViews();        
    }
    
    /**
     * Shares the current image only while the toolbar is shown. A base64 URL is shared as a bitmap
     * with an empty title, with blur and alpha set only when the bitmap exists. Other URLs are
     * shared with the bitmap, title and URLs when a bitmap exists, as a URL alone when there is
     * only a URL, and otherwise a failure toast is shown. In this branch the content is set and
     * the message is sent in every case.
     */
    @Override
    protected void shareImage() 
    {
        super.shareImage();
        StatManager.getInstance().userBehaviorStatistics(getStatCode("share"));
        
        if (toolbar.shown) {
            if (QBUrlUtils.isBase64Url(getCurrentUrl())) {
                Bitmap bitmap = getCurrentBitmap();
                // This local ShareBundle hides the params field inside the block, so params here
                // refers to the share bundle and not to the reader params.
                ShareBundle params = new ShareBundle(1);
                params.bitmap = bitmap;
                if(params.bitmap != null)
                {
                    params.title = "";
                    params.blurLevel = 1;
                    params.alpha = 100;
                }
                params.fromWhere = 4;
                QBContext.getInstance().getService(IFrameworkDelegate.class).handleMttMessage(
                        57, 0, 0,
                        params, 0L);
            }
            else {            
                String shareText = ResourceUtils.getString(R.string.common_share_pic_hint_body);
                ShareBundle params = new ShareBundle(1);

                if (getCurrentBitmap() != null){
                    params.title = shareText;
                    params.bitmap = getCurrentBitmap();
                    
                    params.url = getCurrentUrl();
                    params.sourceUrl = getCurrentUrl();
                    params.fromWhere = 3;
                }
                else if (!TextUtils.isEmpty(getCurrentUrl())){
                    params.url = getCurrentUrl();
                    params.sourceUrl = getCurrentUrl();
                    params.picUrl = null;
                    params.fromWhere = 3;
                }
                else{
                    MttToaster.show(StringRes.share_failed, 0);
                }
                
                params.content = shareText;
                
                QBContext.getInstance().getService(IFrameworkDelegate.class).handleMttMessage(
                        57, 0, 0,
                        params, 0L);
            }           
        }
    }
}
