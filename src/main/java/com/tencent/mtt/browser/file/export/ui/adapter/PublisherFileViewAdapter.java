/*
 * Drives a publisher file-picking page by wrapping an IndependentPasswordState list view and the
 * WeiyunRefresher presenter built on its content. Lifecycle, filter, flag, tab and back calls are
 * forwarded to the presenter. The constructor registers a screen-change listener and, for
 * non-embedded pages, two event-bus receivers, and onDestroy undoes exactly those registrations.
 * createToolbar adds take-picture and record-video buttons whose clicks check the camera
 * permission before opening the capture page. Captured files come back through onActivityResult or
 * the event receivers: pictures from the event go to business.addFileInfos, while other paths are
 * added to PublishFileHolder before business.reload.
 */
package com.tencent.mtt.browser.file.export.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.FilePageParam;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.permission.PermissionRequest;
import com.tencent.mtt.base.functionwindow.FunctionPage;
import com.tencent.mtt.base.res.MttResources;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.ui.MttToaster;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.permission.PermissionUtils;
import com.tencent.mtt.browser.file.CameraUtils;
import com.tencent.mtt.browser.file.PublishFileHolder;
import com.tencent.mtt.browser.file.export.FileDecoder;
import com.tencent.mtt.browser.file.export.FileManagerBusiness;
import com.tencent.mtt.browser.file.export.ui.IndependentPasswordState;
import com.tencent.mtt.browser.file.export.ui.FileListView;
import com.tencent.mtt.browser.file.export.ui.FileViewCallback;
import com.tencent.mtt.browser.file.export.ui.VideoRecordLauncher;
import com.tencent.mtt.browser.file.export.ui.adapter.strategys.FileStrategy;
import com.tencent.mtt.browser.file.export.FileFilter;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.external.setting.facade.IRotateScreenManagerService;
import com.tencent.mtt.external.setting.facade.ScreenChangeListener;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.uifw2.QBUIAppEngine;
import com.tencent.mtt.uifw2.base.ui.editablerecyclerview.EditableRecyclerView;
import com.tencent.mtt.uifw2.base.ui.widget.DividerView;
import com.tencent.mtt.uifw2.base.ui.widget.ImageTextButton;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.WidgetResources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublisherFileViewAdapter extends BaseFileViewAdapter
        implements View.OnClickListener, ScreenChangeListener {

    /**
     * Volatile because setStatus reads and writes it from whichever thread calls it; once set by
     * status 2, nothing shown here clears it.
     */
    public volatile boolean stopped = false;
    /**
     * Gates only the record button; taking a picture is not checked against it.
     */
    private boolean enabled = true;
    /**
     * Both buttons stay null unless createToolbar builds them for the matching child filter type.
     */
    public ImageTextButton takePicButton;
    public ImageTextButton recordButton;

    IndependentPasswordState listView;
    public WeiyunRefresher presenter;

    public PublisherFileViewAdapter(FileManagerBusiness business, FilePageParam par) {
        super(business, par);
        IRotateScreenManagerService service = QBContext.getInstance().getService(IRotateScreenManagerService.class);
        if (service != null) {
            service.registerOnScreenChangeListner(this);
        }

        // The list view is created first because the presenter is built on its content, and it is
        // then handed back to the list view, so this order cannot be swapped.
        listView = new IndependentPasswordState(this.business.context, param, param.filterType, param.pageMode);

        presenter = new WeiyunRefresher(listView.getContent(), this.business, param, param.filterType);
        listView.setPresenter(presenter);

        presenter.setCallback(this);
        // Installs a FileDecoder on the global QBUIAppEngine, so it outlives this adapter.
        QBUIAppEngine.getInstance().setFileDecoder(new FileDecoder());

        // Embedded pages never register these receivers, so onTakePicSuccess and
        // onVideoRecordSuccess fire only for standalone pages; onDestroy uses the same check to
        // unregister.
        if (!this.business.isEmbedded()) {
            EventEmiter.getDefault().register("browser.video.editor.takePic", this);
            EventEmiter.getDefault().register("browser.video.editor.selectVideo", this);
        }

        StatManager.getInstance().statUserAction("AWSP031");
    }

    @Override
    public void setStatus(byte status) {
        // Nothing happens until status 2 has been seen. For example, setStatus(1) first does
        // nothing. setStatus(2) then sets stopped, sends message 3, clears the selection and
        // forwards 2. A later setStatus(1) sends message 4 and forwards 1.
        if (this.stopped || status == 2) {
            // The handler is null after onDestroy, so messaging is skipped there while the
            // presenter still receives the status.
            if (this.handler != null) {
                Message msg;
                if (status == 2) {
                    this.stopped = true;
                    msg = handler.obtainMessage(3);
                } else {
                    msg = handler.obtainMessage(4);
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
            }
            if (presenter != null) {
                if (status == 2) {
                    presenter.clearSelection();
                }
                presenter.setStatus(status);
            }
        }
    }

    public void onTabChanged(int index) {
        listView.onActivate();
        // Index 1 selects the first tab and every other index, including 0, selects the second.
        if (index == 1) {
            business.selectFirstTab();
        } else {
            business.selectSecondTab();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 103) {
            String path = null;
            // A camera file that exists takes priority over the returned intent data.
            File cameraFile = CameraUtils.getCameraFile();
            if (cameraFile != null && cameraFile.exists()) {
                path = cameraFile.getAbsolutePath();
            } else if (data != null && data.getData() != null) {
                String url = data.getDataString();
                // A local-file URL string is used as the path directly; any other URI is resolved
                // through IHostFileServer using the MediaStore DATA column.
                if (FileUtils.isLocalFile(url))
                    path = url;
                else
                    path = QBContext.getInstance().getService(IHostFileServer.class).getFilePathFromUri(MediaStore.Images.Media.DATA, data.getData());
            } else {
                // With neither a camera file nor returned data there is nothing to add, so the
                // page is not reloaded.
                return;
            }
            PublishFileHolder.getInstance().addFile(path);
            business.reload();
        }
    }

    @Override
    public void applyFilter(FileFilter filter) {
        presenter.applyFilter(filter);
    }

    public void setCallback(FileViewCallback callback) {
        this.callback = callback;
    }

    public void addTo(QBLinearLayout content) {
        content.addView(listView);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onFlagsChanged(boolean[] flags) {
        presenter.onFlagsChanged(flags);


        // After forwarding, a page with filter type 52 moves the presenter to status 4 when the
        // flag at type index 34 or 35 is set.
        if (param.filterType == 52
                && (flags[FilePageParam.getTypeIndex((byte) 34)]
                || flags[FilePageParam.getTypeIndex((byte) 35)])) {
            presenter.setStatus((byte) 4);
        }
    }

    @Override
    public FileStrategy getStrategy() {
        // This adapter supplies no FileStrategy, so callers get null.
        return null;
    }

    @Override
    public FunctionPage.ContentView getContent() {
        return presenter.getContent();
    }

    @Override
    public void onActivate() {
        presenter.onActivate();
    }

    @Override
    public void onDeactivate() {
        presenter.onDeactivate();
    }

    public QBLinearLayout createToolbar() {
        QBLinearLayout ret;
        // Defaults to 32 only when extras are absent; extras without "child_filterType" give
        // Bundle's default 0, which adds no buttons and leaves an empty row.
        byte type = 32;
        if (param.extras != null){
            type = param.extras.getByte("child_filterType");
        }

        // the page can hide the camera and record buttons
        boolean takepic = true;
        if(param.extras != null){
            // When "unshow_camer" is true, null is returned, so callers must accept having no
            // toolbar.
            takepic = !param.extras.getBoolean("unshow_camer");
        }

        if (!takepic) {
            ret = null;
        } else {
            ret = new QBLinearLayout(business.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, MttResources.getDimensionPixelSize(R.dimen.publisher_toolbar_height));
            ret.setOrientation(LinearLayout.HORIZONTAL);
            params.topMargin = MttResources.getDimensionPixelSize(qb.R.dimen.common_margin_top);
            params.leftMargin = MttResources.getDimensionPixelSize(qb.R.dimen.common_margin_side);
            params.rightMargin = MttResources.getDimensionPixelSize(qb.R.dimen.common_margin_side);
            ret.setLayoutParams(params);

            int w = MttResources.getDimensionPixelSize(R.dimen.publisher_toolbar_divider_width);
            // Type 32 shows picture, divider and record buttons; 34 shows only the picture button
            // and 35 only the record button.
            if (type == 32 || type == 34) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                // Weight 1 on each button splits the row width equally between the buttons
                // present.
                lp.weight = 1;
                takePicButton = new ImageTextButton(business.context, 3, true);
                takePicButton.setBackgroundNormalIds(R.drawable.publisher_button_bg, 0);
                takePicButton.setLayoutParams(lp);
                takePicButton.setClickable(false);
                takePicButton.setFocusable(false);
                takePicButton.setTextColorNormalIds(R.color.publisher_button_text);
                takePicButton.setTextSize(MttResources.getDimensionPixelSize(qb.R.dimen.common_text_size));
                takePicButton.setImageNormalIds(R.drawable.publisher_take_pic_icon);
                takePicButton.setText(MttResources.getString(R.string.publisher_take_pic));
                takePicButton.setOnClickListener(this);
                // Ids 17 and 18 are the cases onClick switches on, so they must stay in step with
                // it.
                takePicButton.setId(17);
                takePicButton.setUseMaskForNightMode(true);
                takePicButton.imageView.setUseMaskForNightMode(true);
                ret.addView(takePicButton);
            }

            if (type == 32) {
                DividerView line = new DividerView(business.context);
                line.setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
                line.setBackgroundIds(WidgetResources.NO_ID, R.color.publisher_divider);
                line.setNightMaskEnabled(true);
                ret.addView(line);
            }

            if (type == 35 || type == 32) {


                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                lp.weight = 1;
                recordButton = new ImageTextButton(business.context, 3, true);
                recordButton.setBackgroundNormalIds(R.drawable.publisher_button_bg, 0);
                recordButton.setLayoutParams(lp);
                recordButton.setClickable(false);
                recordButton.setFocusable(false);
                recordButton.setTextColorNormalIds(R.color.publisher_button_text);
                recordButton.setTextSize(MttResources.getDimensionPixelSize(qb.R.dimen.common_text_size));
                recordButton.setImageNormalIds(R.drawable.publisher_record_icon);
                recordButton.setText(MttResources.getString(R.string.publisher_record_video));
                recordButton.setOnClickListener(this);
                recordButton.setId(18);
                recordButton.setUseMaskForNightMode(true);
                recordButton.imageView.setUseMaskForNightMode(true);
                ret.addView(recordButton);
            }

        }
        return ret;
    }

    @Override
    public void onHide() {
        presenter.onHide();
    }

    @Override
    public void onDestroy() {
        if (this.handler != null) {
            // Drops pending messages 3 and 4 so none are handled after destroy; nulling the
            // handler makes setStatus skip messaging from then on.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (listView != null) {
            listView.release();
        }

        IRotateScreenManagerService service = QBContext.getInstance().getService(IRotateScreenManagerService.class);
        if (service != null) {
            service.unregisterOnScreenChangeListner(this);
        }
        // The presenter is destroyed last, after the listeners that might call into it are
        // unregistered.
        presenter.onDestroy();

        if (!business.isEmbedded()) {
            EventEmiter.getDefault().unregister("browser.video.editor.takePic", this);
            EventEmiter.getDefault().unregister("browser.video.editor.selectVideo", this);
        }
    }

    @Override
    public FunctionPage.ContentView getTabView(int index) {
        return presenter.getTabView(index);
    }

    void takePicture() {
        StatManager.getInstance().statUserAction("CCFBQ020");
        Bundle b = new Bundle();
        // This adapter's toString is passed as "clientSession" to the opened capture page.
        b.putString("clientSession", toString());
        VideoRecordLauncher.open("qb://videorecord/takepic", b);
    }

    void recordVideo() {
        StatManager.getInstance().statUserAction("CCFBQ019");
        Bundle b = new Bundle();
        b.putString("clientSession", toString());
        VideoRecordLauncher.open("qb://videorecord/record", b);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case 17:   //拍照
                    // Below API 23 the camera permission is granted at install, so only newer
                    // devices check and request it at run time.
                    if (DeviceUtils.getSdkVersion() >= 23) {
                        if (!PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
                            // On denial nothing happens; the picture is taken only from the grant
                            // callback.
                            PermissionUtils.requestPermission(PermissionUtils.buildRequest(16), new PermissionRequest.Callback() {

                                @Override
                                public void onDenied() {

                                }

                                @Override
                                public void onGranted(boolean suc) {
                                    takePicture();
                                }
                            }, true);
                        } else {
                            takePicture();
                        }
                    } else {
                        takePicture();
                    }
                    break;
                case 18:   //录像

                    // When recording is disabled, a toast is shown and no permission is requested.
                    if(!enabled){
                        MttToaster.show(MttResources.getString(R.string.publisher_record_disabled), 0);
                    }else {
                        if (DeviceUtils.getSdkVersion() >= 23) {
                            if (!PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
                                PermissionUtils.requestPermission(PermissionUtils.buildRequest(16), new PermissionRequest.Callback() {

                                    @Override
                                    public void onDenied() {

                                    }

                                    @Override
                                    public void onGranted(boolean suc) {
                                        recordVideo();
                                    }
                                }, true);
                            } else {
                                recordVideo();
                            }
                        } else {
                            recordVideo();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onScreenChange(Activity act, int orientation) {
        EditableRecyclerView view = listView.getContent();
        // On rotation a FileListView is reset to its default mode; other content views are left
        // unchanged.
        if (view instanceof FileListView) {
            FileListView flv = (FileListView) view;
            flv.setMode(FileListView.getDefaultMode());
        }
    }

    @EventReceiver(eventName = "browser.video.editor.takePic",
            createMethod = CreateMethod.NONE)
    public void onTakePicSuccess(EventMessage message) {
        // The instanceof test also rejects a null arg, and messages without "takePicPath" are
        // ignored.
        if (message.arg instanceof Bundle) {
            Bundle bundle = (Bundle) message.arg;
            if (bundle != null && bundle.containsKey("takePicPath")) {
                List<FSFileInfo> list = new ArrayList<>();
                FSFileInfo info = new FSFileInfo();
                // Both name and path are set to the full path from the event.
                info.fileName = bundle.getString("takePicPath");
                info.filePath = bundle.getString("takePicPath");
                list.add(info);

                business.addFileInfos(list);
                // Data is refreshed before the view so the view draws the newly added entry.
                business.refreshData();
                business.refreshView();
            }
        }
    }

    @EventReceiver(eventName = "browser.video.editor.selectVideo",
            createMethod = CreateMethod.NONE)
    public void onVideoRecordSuccess(EventMessage message) {
        if (message.arg instanceof Bundle) {
            Bundle bundle = (Bundle) message.arg;
            if (bundle != null && bundle.containsKey("recordVideoPath")) {
                String path = bundle.getString("recordVideoPath");
                // Unlike pictures, recorded videos go to PublishFileHolder and the whole page is
                // reloaded, the same as in onActivityResult.
                PublishFileHolder.getInstance().addFile(path);
                business.reload();
            }
        }
    }

    @Override
    public void onBack() {
        // Back is forwarded only once a callback has been set through setCallback.
        if (callback != null){
            presenter.onBack();
        }
    }

}
