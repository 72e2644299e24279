/*
 * Builds checkUpgrade requests that call back into this object; a successful answer with a url is
 * kept as upgradeInfo, which getInstallPath, canInstall and doManualDownload read later. A type 0
 * check may start a download by itself, and its task id is kept so clearAutoTask can delete it.
 * Results go to the one callback set on the lazily made singleton.
 */
package com.tencent.mtt.browser.update;

import MTT.UpgradeReq;
import MTT.UpgradeRsp;

import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.update.facade.IUpdateInfoCallback;
import com.tencent.mtt.browser.update.facade.IUpgradeService;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.File;

/**
 * Asks the upgrade server (through the WUP server) for a new version of the app and downloads it.
 */
public class UpgradeService implements IUpgradeService, IWUPRequestCallBack {
    private static UpgradeService sInstance;

    private IUpdateInfoCallback callback;
    private UpgradeRsp upgradeInfo;
    private int autoTaskId = -1;

    public static synchronized UpgradeService getInstance() {
        if (sInstance == null) {
            sInstance = new UpgradeService();
        }
        return sInstance;
    }

    @Override
    public void manualUpdate() {
        // Type 1 marks a check the user asked for, so it never starts the automatic download,
        // which needs type 0.
        WUPTaskProxy.send(getUpdateRequest(1));
    }

    @Override
    public void setUpdateInfoCallback(IUpdateInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public WUPRequest getUpdateRequest(int type) {
        UpgradeReq req = new UpgradeReq();
        IConfigService config = QBContext.getInstance().getService(IConfigService.class);
        if (config != null) {
            req.stCub = config.getCommonUserBase();
        }
        req.iType = type;
        WUPRequest request = new WUPRequest("upgrade", "checkUpgrade");
        request.put("req", req);
        // The type rides along as the bind object, autoboxed to Integer, and comes back in
        // onWUPTaskSuccess, where Integer 0 selects the automatic download.
        request.setBindObject(type);
        request.setRequestCallBack(this);
        return request;
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        Object rsp = response == null ? null : response.get("rsp");
        UpgradeRsp info = rsp instanceof UpgradeRsp ? (UpgradeRsp) rsp : null;
        // Read once, so a callback replaced meanwhile can't split the null check from the call.
        IUpdateInfoCallback cb = callback;
        // A missing answer, a response of another type or an empty url all count as no update, and
        // upgradeInfo keeps its earlier value.
        if (info == null || TextUtils.isEmpty(info.sUrl)) {
            if (cb != null) {
                cb.onNoUpdate();
            }
            return;
        }
        upgradeInfo = info;
        // The check made at start downloads the new version by itself, on a network not charged by traffic.
        if (Integer.valueOf(0).equals(request.getBindObject()) && !Apn.isCharge() && !canInstall()) {
            // Only reached when the package is not downloaded yet; the task id is kept for
            // clearAutoTask, and a null task leaves the old id in place.
            DownloadTask task = startDownload(info);
            if (task != null) {
                autoTaskId = task.getDownloadTaskId();
            }
        }
        if (cb != null) {
            cb.onUpdateInfo(info);
        }
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        IUpdateInfoCallback cb = callback;
        if (cb != null) {
            cb.onCheckFailed();
        }
    }

    @Override
    public boolean canInstall() {
        String path = getInstallPath();
        // True only when the download service reports a completed file for the answer's url and it
        // exists as a regular file; before a successful check this is false.
        return path != null && new File(path).isFile();
    }

    @Override
    public String getInstallPath() {
        IBussinessDownloadService download = QBContext.getInstance().getService(IBussinessDownloadService.class);
        if (upgradeInfo == null || download == null) {
            return null;
        }
        File file = download.getCompletedTaskFile(upgradeInfo.sUrl);
        return file == null ? null : file.getAbsolutePath();
    }

    @Override
    public void clearAutoTask() {
        IBussinessDownloadService download = QBContext.getInstance().getService(IBussinessDownloadService.class);
        // The id is reset even when no service is found, so that task is no longer tracked here.
        if (autoTaskId != -1 && download != null) {
            download.deleteTask(autoTaskId, true);
        }
        autoTaskId = -1;
    }

    @Override
    public void doManualDownload() {
        if (upgradeInfo != null) {
            // A download started here does not set autoTaskId, so clearAutoTask leaves it alone;
            // before a successful check nothing happens.
            startDownload(upgradeInfo);
        }
    }

    private DownloadTask startDownload(UpgradeRsp info) {
        IBussinessDownloadService download = QBContext.getInstance().getService(IBussinessDownloadService.class);
        if (download == null) {
            return null;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.url = info.sUrl;
        // The standard Android package mime type, so the file is handled as an app package.
        downloadInfo.mimeType = "application/vnd.android.package-archive";
        return download.startDownloadTask(downloadInfo);
    }
}
