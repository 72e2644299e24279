/*
 * Collects show and click statistics for push messages, keyed by app id and message id, and
 * uploads them DES-encrypted over WUP either at once or in batches. Deferred reports are merged
 * into reportMap and the file statservice.dat is rewritten after each change, so they survive
 * restarts; the singleton's constructor reloads them. flushReports uploads the whole map and sets
 * sending, which diverts new reports into pendingMap until the WUP callback calls mergeCache. A
 * successful upload clears the map and the file, a failed one keeps them, and pending entries are
 * then folded back in. The public report methods all pass through reportPushMsg to updateMsg once
 * PushReportFilter approves.
 */
package com.tencent.mtt.browser.push.service;

import MTT.PushReportMsg;
import MTT.ReportPushMsgReq;

import android.text.TextUtils;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceSynchronizedPool;
import com.tencent.common.utils.DesUtils;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.QBKeyStore;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.common.wup.extension.WUPStatClient;
import com.tencent.common.wup.extension.WUPStatRequest;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PushReportManager implements IWUPRequestCallBack {
    private static PushReportManager instance = null;
    /**
     * True from flushReports until its callback; while set, deferred reports go to pendingMap so
     * the batch being uploaded is not altered.
     */
    private boolean sending = false;
    /**
     * Deferred reports keyed by '<appId>key<msgId>' and mirrored to statservice.dat.
     */
    private HashMap<String, PushReportMsg> reportMap = new HashMap();
    /**
     * Reports collected while a batch upload is in flight; kept only in memory until mergeCache
     * moves them into reportMap.
     */
    private HashMap<String, PushReportMsg> pendingMap = new HashMap();

    /**
     * Creates the singleton lazily with double-checked locking; construction loads stored reports
     * from disk.
     */
    public static PushReportManager getInstance() {
        if (instance == null) {
            synchronized (PushReportManager.class) {
                if (instance == null) {
                    instance = new PushReportManager();
                }
            }
        }
        return instance;
    }

    private PushReportManager() {
        loadFromFile();
    }

    /**
     * Sends one report at once through WUPStatClient, bypassing the maps and the file. When the
     * GUID is invalid or key 13 cannot be read, nothing is sent and the report is not kept.
     */
    private void sendReport(PushReportMsg msg) {
        GUIDManager guidManager = GUIDManager.getInstance();
        byte[] guid = guidManager.getByteGuid();
        if (!guidManager.isGuidInValid(guid)) {
            ReportPushMsgReq req = new ReportPushMsgReq();
            req.vGuid = guid;
            ArrayList<PushReportMsg> list = new ArrayList();
            list.add(msg);
            req.vtReportMsg = list;
            byte[] key;
            try {
                key = QBKeyStore.getKeyBytesById(13);
            } catch (Exception e) {
                return;
            }
            // The serialized request is DES-encrypted with that key and sent as the single vtData
            // field, the same payload shape flushReports uses.
            byte[] encrypt = DesUtils.DesEncrypt(key, req.toByteArray(), 1);
            WUPStatRequest request = new WUPStatRequest("pushreport", "reportMsgStatus");
            request.setUrl("https://report.example");
            request.setIsFromService(true);
            request.setClassLoader(PushReportManager.class.getClassLoader());
            request.put("vtData", encrypt);
            WUPStatClient.getDefault().sendRealTime(request);
        }
    }

    static File getStatFile() {
        return new File(FileUtils.getDataDir(), "statservice.dat");
    }

    /**
     * Rewrites the whole file from reportMap: version string "50", entry count as a short, then
     * each message as a length-prefixed Jce blob. An empty map writes nothing. Write errors,
     * running out of memory included, are swallowed, leaving the in-memory map as the only copy.
     */
    private void saveToFile() {
        if (this.reportMap != null && this.reportMap.size() > 0) {
            File file = getStatFile();
            if (file != null) {
                DataOutputStream dos = null;
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    dos = new DataOutputStream(FileUtils.openOutputStream(file));
                    dos.writeUTF("50");
                    dos.writeShort(this.reportMap.size());
                    for (PushReportMsg c : this.reportMap.values()) {
                        JceOutputStream jos = JceSynchronizedPool.getInstance().acquireout();
                        c.writeTo(jos);
                        byte[] bytes = jos.toByteArray();
                        dos.writeShort(bytes.length);
                        dos.write(bytes, 0, bytes.length);
                        JceSynchronizedPool.getInstance().releaseOut(jos);
                    }
                } catch (Exception e) {
                } catch (OutOfMemoryError e2) {
                } finally {
                    FileUtils.closeQuietly(dos);
                }
            }
        }
    }

    /**
     * Reads the format saveToFile writes, accepting any version string of 44 or above, and
     * rebuilds each entry's key from its app and message ids. Files with an older or empty version
     * are ignored; a corrupt file stops loading at the bad entry and keeps the entries read before
     * it.
     */
    private synchronized void loadFromFile() {
        if (this.reportMap == null) {
            this.reportMap = new HashMap();
        }
        File file = getStatFile();
        if (file != null && file.exists()) {
            DataInputStream dis = null;
            try {
                dis = new DataInputStream(FileUtils.openInputStream(file));
                String strVersion = dis.readUTF();
                if (!StringUtils.isEmpty(strVersion) && Integer.parseInt(strVersion) >= 44) {
                    int nSize = dis.readShort();
                    for (int i = 0; i < nSize; i++) {
                        // Each entry is prefixed with its length, so exactly that many bytes go to
                        // the Jce decoder.
                        short shLen = dis.readShort();
                        ByteBuffer read = FileUtils.read(dis, shLen);
                        JceInputStream jis = new JceInputStream(read);
                        PushReportMsg data = new PushReportMsg();
                        data.readFrom(jis);
                        String key = data.iAppId + "key" + data.iMsgId;
                        this.reportMap.put(key, data);
                        FileUtils.getInstance().releaseByteBuffer(read);
                    }
                    FileUtils.closeQuietly(dis);
                    return;
                }
                FileUtils.closeQuietly(dis);
            } catch (Exception e) {
                FileUtils.closeQuietly(dis);
            } catch (Throwable th) {
                FileUtils.closeQuietly(dis);
                throw th;
            }
        }
    }

    private synchronized void startSending() {
        this.sending = true;
    }

    /**
     * The file must be deleted here because saveToFile skips empty maps; otherwise the uploaded
     * batch would be reloaded on the next start.
     */
    private void clearAll() {
        if (this.reportMap != null) {
            this.reportMap.clear();
        }
        File file = getStatFile();
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Reports a show or open event with no click position or click status (-1 for both).
     */
    public void reportWithOpenType(int appId, int msgId, int showStatus, byte openType, boolean sendRightNow, String strInfo) {
        reportPushMsg(appId, msgId, showStatus, -1, -1, openType, null, sendRightNow, strInfo);
    }

    /**
     * Builds a report from the arguments and records clicks with PushClickRecorder when
     * clickStatus is not -1. Exactly one of showStatus and clickStatus may be set; updateMsg
     * throws IllegalArgumentException when neither is -1.
     */
    public void reportPushMsg(int appId, int msgId, int showStatus, int cPosition, int clickStatus, byte openType, String mOpenEvents, boolean sendRightNow, String strInfo) {
        if (PushReportFilter.getInstance().shouldReport(appId, msgId, showStatus, clickStatus)) {
            PushReportMsg msg = new PushReportMsg();
            msg.iAppId = appId;
            msg.iMsgId = msgId;
            msg.eShowStatus = showStatus;
            msg.eCPosition = cPosition;
            msg.eClickStatus = clickStatus;
            msg.cOpenType = openType;
            msg.sOpenEvents = mOpenEvents;
            msg.sExtraInfo = "";
            if (!TextUtils.isEmpty(strInfo)) {
                msg.sExtraInfo = strInfo;
            }
            if (clickStatus != -1) {
                PushClickRecorder.getInstance().recordClick(appId, msgId);
            }
            updateMsg(msg, sendRightNow);
        }
    }

    /**
     * A click with showStatus -1 and openType -1, so updateMsg keeps any stored open type;
     * forceStore is passed on as sendRightNow.
     */
    public void reportClick(int appId, int msgId, int cposition, int clickStatus, boolean forceStore, String strInfo) {
        reportPushMsg(appId, msgId, -1, cposition, clickStatus, (byte) -1, null, forceStore, strInfo);
    }

    /**
     * A show with open type 0, which updateMsg stores because it is not -1.
     */
    public void reportShow(int appId, int msgId, int showStatus, boolean forceStore, String strInfo) {
        reportWithOpenType(appId, msgId, showStatus, (byte) 0, forceStore, strInfo);
    }

    /**
     * A click at position 4 with click status 1 and no open type.
     */
    public void reportDefaultClick(int appId, int msgId, boolean sendRightNow, String strInfo) {
        reportPushMsg(appId, msgId, -1, 4, 1, (byte) -1, null, sendRightNow, strInfo);
    }

    /**
     * Takes an already-built message and ignores null or negative ids. Unlike updateMsg it copies
     * cReportbit as given instead of deriving it. On an existing entry it overwrites every status
     * field, -1 values included, and leaves cOpenType unchanged.
     */
    public synchronized void reportMsg(PushReportMsg msg, boolean sendRightNow) {
        if (!(msg == null || msg.iAppId < 0 || msg.iMsgId < 0)) {
            if (sendRightNow) {
                PushReportMsg report = new PushReportMsg();
                report.iAppId = msg.iAppId;
                report.iMsgId = msg.iMsgId;
                report.eShowStatus = msg.eShowStatus;
                report.cReportbit = msg.cReportbit;
                report.eClickStatus = msg.eClickStatus;
                report.eCPosition = msg.eCPosition;
                report.iTipsNum = msg.iTipsNum;
                report.iPosition = msg.iPosition;
                report.cOpenType = msg.cOpenType;
                report.sExtraInfo = msg.sExtraInfo;
                sendReport(report);
            } else {
                // While an upload is in flight, entries go to pendingMap, but saveToFile below
                // still writes only reportMap.
                HashMap<String, PushReportMsg> map = this.reportMap;
                if (this.sending) {
                    map = this.pendingMap;
                }
                String key = msg.iAppId + "key" + msg.iMsgId;
                PushReportMsg exist = map.get(key);
                if (exist == null) {
                    PushReportMsg report = new PushReportMsg();
                    report.iAppId = msg.iAppId;
                    report.iMsgId = msg.iMsgId;
                    report.eShowStatus = msg.eShowStatus;
                    report.cReportbit = msg.cReportbit;
                    report.eClickStatus = msg.eClickStatus;
                    report.eCPosition = msg.eCPosition;
                    report.iTipsNum = msg.iTipsNum;
                    report.iPosition = msg.iPosition;
                    report.cOpenType = msg.cOpenType;
                    report.sExtraInfo = msg.sExtraInfo;
                    map.put(key, report);
                } else {
                    exist.eShowStatus = msg.eShowStatus;
                    exist.eClickStatus = msg.eClickStatus;
                    exist.eCPosition = msg.eCPosition;
                    exist.iTipsNum = msg.iTipsNum;
                    exist.iPosition = msg.iPosition;
                    exist.cReportbit = msg.cReportbit;
                    exist.sExtraInfo = msg.sExtraInfo;
                }
                saveToFile();
            }
        }
    }

    /**
     * Ends the in-flight state. On success the uploaded batch is removed from memory and disk
     * first, then pendingMap is folded in. For an existing key, pending fields that are -1 keep
     * the stored value and report bits are ORed, so stored bits 2 plus pending bits 4 give 6. The
     * merged map is written to disk only by the next saveToFile call.
     */
    synchronized void mergeCache(boolean clear) {
        if (clear) {
            clearAll();
        }
        this.sending = false;
        if (this.pendingMap != null && !this.pendingMap.isEmpty()) {
            int i;
            // With nothing stored, pending entries are taken over as they are.
            if (this.reportMap.isEmpty()) {
                this.reportMap.putAll(this.pendingMap);
            } else {
                for (Map.Entry<String, PushReportMsg> entry : this.pendingMap.entrySet()) {
                    int intValue;
                    String key = entry.getKey();
                    PushReportMsg msg = entry.getValue();
                    PushReportMsg exist = this.reportMap.get(key);
                    if (exist == null) {
                        this.reportMap.put(key, msg);
                    } else {
                        intValue = msg.eClickStatus;
                        if (intValue != -1) {
                            exist.eClickStatus = msg.eClickStatus;
                        }
                        intValue = msg.eCPosition;
                        if (intValue != -1) {
                            exist.eCPosition = msg.eCPosition;
                        }
                        intValue = msg.eShowStatus;
                        if (intValue != -1) {
                            exist.eShowStatus = msg.eShowStatus;
                        }
                        byte b = exist.cReportbit;
                        i = msg.cReportbit;
                        exist.cReportbit = (byte) (i | b);
                    }
                }
            }
            this.pendingMap.clear();
        }
    }

    /**
     * Main path for one event. An immediate report is sent alone with report bit 2 for a show, 4
     * for a click, or 1 when neither status is set. A deferred report creates or updates the entry
     * for its key and ORs in the bit, so a show followed by a click leaves bits 6 and both
     * statuses. Message type fields come from PushMsgInfoManager only when the entry is created.
     */
    public synchronized void updateMsg(PushReportMsg msg, boolean sendRightNow) {
        if (!(msg == null || msg.iAppId < 0 || msg.iMsgId < 0)) {
            // One call may carry either a show or a click, not both.
            if (msg.eShowStatus != -1 && msg.eClickStatus != -1) {
                throw new IllegalArgumentException("");
            } else if (sendRightNow) {
                PushReportMsg report = new PushReportMsg();
                report.iAppId = msg.iAppId;
                report.iMsgId = msg.iMsgId;
                report.sExtraInfo = msg.sExtraInfo;
                PushMsgInfoManager.MsgInfo msgInfo = PushMsgInfoManager.getInstance().getMsgInfo(msg.iAppId, msg.iMsgId);
                if (msgInfo != null) {
                    report.sMsgStatstcType = msgInfo.statType;
                    report.cMsgType = msgInfo.msgType;
                }
                if (msg.eShowStatus != -1) {
                    report.eShowStatus = msg.eShowStatus;
                    report.cReportbit = (byte) 2;
                } else if (msg.eClickStatus != -1) {
                    report.eClickStatus = msg.eClickStatus;
                    report.eCPosition = msg.eCPosition;
                    report.iTipsNum = msg.iTipsNum;
                    report.iPosition = msg.iPosition;
                    report.cReportbit = (byte) 4;
                } else {
                    report.cReportbit = (byte) 1;
                }
                sendReport(report);
            } else {
                HashMap<String, PushReportMsg> map = this.reportMap;
                if (this.sending) {
                    map = this.pendingMap;
                }
                String key = msg.iAppId + "key" + msg.iMsgId;
                PushReportMsg exist = map.get(key);
                if (exist == null) {
                    exist = new PushReportMsg();
                    exist.iAppId = msg.iAppId;
                    exist.iMsgId = msg.iMsgId;
                    exist.sExtraInfo = msg.sExtraInfo;
                    PushMsgInfoManager.MsgInfo msgInfo = PushMsgInfoManager.getInstance().getMsgInfo(msg.iAppId, msg.iMsgId);
                    if (msgInfo != null) {
                        exist.sMsgStatstcType = msgInfo.statType;
                        exist.cMsgType = msgInfo.msgType;
                    }
                    map.put(key, exist);
                    if (msg.eShowStatus != -1) {
                        exist.eShowStatus = msg.eShowStatus;
                        exist.cReportbit = (byte) 2;
                    } else if (msg.eClickStatus != -1) {
                        exist.eClickStatus = msg.eClickStatus;
                        exist.eCPosition = msg.eCPosition;
                        exist.iTipsNum = msg.iTipsNum;
                        exist.iPosition = msg.iPosition;
                        exist.cReportbit = (byte) 4;
                    } else {
                        exist.cReportbit = (byte) 1;
                    }
                } else {
                    // On an existing entry, a call with neither status set changes only the extra
                    // info and the open type; bit 1 is set only when the entry is created.
                    exist.sExtraInfo = msg.sExtraInfo;
                    if (msg.eShowStatus != -1) {
                        exist.eShowStatus = msg.eShowStatus;
                        exist.cReportbit |= 2;
                    } else if (msg.eClickStatus != -1) {
                        exist.eClickStatus = msg.eClickStatus;
                        exist.eCPosition = msg.eCPosition;
                        exist.iTipsNum = msg.iTipsNum;
                        exist.iPosition = msg.iPosition;
                        exist.cReportbit |= 4;
                    }
                }
                // -1 means no open type, so a click report never erases one stored by a show.
                if (msg.cOpenType != -1) {
                    exist.cOpenType = msg.cOpenType;
                }
                saveToFile();
            }
        }
    }

    /**
     * Uploads every stored report in one encrypted WUP request, with this object as callback.
     * sending is set first so reports made in the meantime go to pendingMap. Nothing is sent when
     * the map is empty or the GUID is invalid.
     */
    public synchronized void flushReports() {
        if (this.reportMap != null) {
            if (!this.reportMap.isEmpty()) {
                GUIDManager guidManager = GUIDManager.getInstance();
                byte[] guid = guidManager.getByteGuid();
                if (!guidManager.isGuidInValid(guid)) {
                    startSending();
                    ReportPushMsgReq req = new ReportPushMsgReq();
                    req.vGuid = guid;
                    ArrayList<PushReportMsg> list = new ArrayList(this.reportMap.values());
                    for (PushReportMsg msg : list) {
                    }
                    req.vtReportMsg = list;
                    byte[] key;
                    try {
                        key = QBKeyStore.getKeyBytesById(13);
                    } catch (Exception e) {
                        return;
                    }
                    // The request is serialized here, so later edits to the stored objects do not
                    // change what is sent.
                    byte[] encrypt = DesUtils.DesEncrypt(key, req.toByteArray(), 1);
                    WUPRequest request = new WUPRequest("pushreport", "reportMsgStatus", this);
                    request.setUrl("https://report.example");
                    request.setIsFromService(true);
                    request.put("vtData", encrypt);
                    WUPTaskProxy.send(request);
                }
            }
        }
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase task) {
        // A failed upload keeps the batch for the next flush and merges pending reports into it.
        mergeCache(false);
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase wuptaskbase, WUPResponseBase wup) {
        // The uploaded batch is cleared only when the response reports success; otherwise it is
        // kept, as on failure.
        mergeCache(wup.isSuccess());
    }
}
