/*
 * Reports the outcome of a Tinker patch run: it starts the log service, logs step markers and
 * sends a success or failure report. onPatchServiceStart creates a PatchReport that onPatchResult
 * takes and clears, and onPatchResult builds a new one if none is waiting. On failure, the free
 * space in the patch directory and the exception's cause chain choose the error code. Afterwards
 * it blocks for up to two 10-second waits while beacon data and log records are flushed.
 */
package com.tencent.mtt.patch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.external.beacon.BeaconUploader;
import com.tencent.mtt.log.framework.engine.ILogRecorder;
import com.tencent.mtt.log.framework.engine.RecordCallback;
import com.tencent.mtt.log.logging.Logger;
import com.tencent.mtt.log.logrecord.LogRecordManager;
import com.tencent.mtt.logcontroller.facade.ILogService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class QBPatchReporter extends DefaultPatchReporter {
    PatchReport report;
    PatchInfo patchInfo;

    public QBPatchReporter(Context ctn) {
        super(ctn);
        // coreInit runs before postInit, and both run before the first Logger call below.
        QBContext.getInstance().getService(ILogService.class).coreInit(ctn.getApplicationContext());
        QBContext.getInstance().getService(ILogService.class).postInit(GUIDManager.getInstance().getStrGuid(), null);
        Logger.log("QBPatchReporter", "<init> logsdk loaded in " + LoadTimer.describe(ctn.getApplicationContext()));
        this.patchInfo = PatchInfo.load("patch_info_");
    }

    @Override
    public void onPatchResult(PatchResult patchResult) {
        super.onPatchResult(patchResult);
        Logger.log("QBPatchReporter", "onPatchResult(" + patchResult + ") info=" + this.patchInfo);
        PatchReport.reportStep("BONPH_NT_FIN");
        // The pending report is taken and cleared so it is used only once. A result with no prior
        // service start still gets a fresh report.
        PatchReport report = this.report;
        this.report = null;
        if (report == null) {
            report = new PatchReport(this.patchInfo, "3", null);
        }
        if (patchResult.isSuccess) {
            report.reportSuccess();
            PatchReport.reportStep("BONPH_NT_OK");
        } else {
            File spacePath = SharePatchFileUtil.getPatchDirectory(PatchConstants.appContext);
            // Bytes are turned into whole megabytes by integer division, so 5,000,000 bytes gives
            // 4 MB.
            long spc = (FileUtils.getSdcardFreeSpace(spacePath.getAbsolutePath()) / 1024) / 1024;
            String num = "free=" + spc + "MB&e=" + patchResult.e;
            String errcode = "3003";
            // Walk the cause chain looking for out-of-space failures
            Throwable cause = patchResult.e;
            while (cause != null) {
                String msg = cause.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    msg = msg.toLowerCase();
                    if (msg.contains("no space") || msg.contains("disc space overflow")) {
                        errcode = "3007";
                        break;
                    }
                    // A dex-open failure counts as out of space only when little room is left. For
                    // example, 30 MB free gives 3007, while 100 MB keeps 3003.
                    if (msg.contains("unable to open dex file") && 40 >= spc) {
                        errcode = "3007";
                        break;
                    }
                }
                cause = cause.getCause();
            }
            report.reportFailure(errcode, "" + patchResult.resultCode, num);
        }
        // y serves as both the monitor and the object handed to the beacon flush. Each wait ends
        // on notify or after 10000 ms, and interruption is ignored.
        Object y = new String[]{"lock"};
        // Give the beacon flush up to 10 seconds to finish
        synchronized (y) {
            BeaconUploader.getInstance().triggerFlushDataToBeacon(y);
            try {
                y.wait(10000);
            } catch (InterruptedException e) {
            }
        }
        Logger.log("QBPatchReporter", "onPatchResult ends");
        final Object obj = y;
        // Wait up to 10 seconds for the log records to be written
        synchronized (y) {
            // Because the flush starts while the monitor is held, a callback on another thread
            // blocks until wait releases it, so its notify is not lost.
            LogRecordManager.flush(new RecordCallback() {
                @Override
                public void onComplete(ILogRecorder iLogRecorder, int i, String javaTraceFilePath) {
                    synchronized (obj) {
                        obj.notify();
                    }
                }
            });
            try {
                y.wait(10000);
            } catch (InterruptedException e2) {
            }
        }
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        this.report = new PatchReport(this.patchInfo, "3", null);
    }
}
