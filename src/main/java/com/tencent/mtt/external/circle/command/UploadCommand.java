/*
 * Uploads one local file to the circle server in fragments over a persistent WUP stream
 * connection, reporting progress, timings and the outcome. execute() opens the connection and
 * requests a session. onSessionReady opens the file, computes the fragment count and sends
 * fragment 0. From then on each server reply in onReceiveData drives the next step: a reply with a
 * file URL ends the upload, and a reply without one supplies the fileId and checkKey for the next
 * fragment. Failures lead to finishWithError and the final reply to finishWithSuccess; both close
 * the stream, notify the listener, report timings and drop the connection, while cancel() releases
 * them without any callback.
 */
package com.tencent.mtt.external.circle.command;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taf.UniPacket;
import com.tencent.common.http.Apn;
import com.tencent.common.utils.ByteUtils;
import com.tencent.common.utils.Md5Utils;
import com.tencent.mtt.base.network.ConnectionListener;
import com.tencent.mtt.base.network.Packet;
import com.tencent.mtt.base.network.PacketWriteObserver;
import com.tencent.mtt.base.wup.WUPConnectionListener;
import com.tencent.mtt.base.wup.WUPStreamConnection;
import com.tencent.mtt.external.circle.facade.ICircleSessionManager;
import com.tencent.mtt.external.circle.implement.CircleSessionManager;
import com.tencent.mtt.external.circle.publisher.PublisherStats;
import com.tencent.mtt.external.circle.resourceuploader.CPUploaderException;
import com.tencent.mtt.external.cooperate.facade.ICooperateService;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import qb.circle.ClientFileItem;
import qb.circle.FileFragment;
import qb.circle.FileUploadReq;
import qb.circle.FileUploadRsp;
import qb.circle.UserSession;

public class UploadCommand implements WUPConnectionListener, Uploader, ICircleSessionManager.SessionListener {

    private int fileType;
    /**
     * Byte length of the file. It is set in onSessionReady and used in the timing report.
     */
    public int fileSize;

    /**
     * Read buffer of fragmentSize bytes, reused for every fragment. Each send copies out only the
     * bytes actually read.
     */
    private final byte[] buffer;
    private final int fragmentSize;
    /**
     * Number of fragments confirmed by a reply without a URL, plus one when the URL arrives. It
     * serves both as the next fragment index and as the progress numerator.
     */
    private int fragmentsSent;
    /**
     * Byte position of the next read in the file. It is used as the fragment's begin position and
     * advances by each sent fragment's length.
     */
    private int offset;
    /**
     * Request id for the next packet. It starts at 1 and increases only when a packet is handed to
     * a live connection.
     */
    private int requestId = 1;
    private int lastRequestId = 0;
    private int totalFragments;

    private boolean finished = false;
    private boolean failed = false;

    private int maxRetries = 2;

    private String fileName;
    private UploadInfo fileInfo;
    private String filePath;

    private UploadListener listener;
    /**
     * Guards every access to mConnection in connect, sendFragment and disconnect.
     */
    private final Object lock = new Object();
    private boolean cancelled;
    private boolean paused = false;
    private String fileId;
    private String checkKey;

    private BufferedInputStream stream;
    private WUPStreamConnection mConnection = null;
    private byte mConnectionId = 0;
    private UserSession session;

    // 统计上传时间
    private long startTime;
    private long fragmentStartTime;
    private String apnName;
    /**
     * Round-trip time of each fragment in milliseconds, with -1 appended when all servers fail.
     * The list is passed to the timing report when the upload finishes.
     */
    private final ArrayList<Long> timings = new ArrayList<>();

    // 统计日志使用的key
    private String statKey;

    public UploadCommand(String uniq, String path, UploadInfo info, int type, UploadListener listener) {
        statKey = uniq;
        filePath = path;
        fileInfo = info;
        fileName = fileInfo.fileName;
        fileType = type;
        this.listener = listener;
        // Type 3 uses 512 KB fragments (524288 bytes). Every other type uses 64 KB fragments
        // (65536 bytes).
        if (fileType == 3) {
            fragmentSize = 1024 * 512;
            buffer = new byte[fragmentSize];
        } else {
            fragmentSize = 1024 * 64;
            buffer = new byte[fragmentSize];
        }
    }

    /**
     * Returns the package name of obj's class. It returns empty when obj is null, when the lookup
     * throws, or when the name matches one of the listed names ignoring case. The result is set as
     * the protocol class-name prefix on both the packet and the connection.
     */
    private static String sanitizePackageName(Object obj) {
        String packageName = "";

        if (obj != null) {
            try {
                packageName = obj.getClass().getPackage().getName();
            } catch (Exception ignored) { }
            if (!TextUtils.isEmpty(packageName)) {
                if (packageName.equalsIgnoreCase("MTTGP")
                        || packageName.equalsIgnoreCase("MTT")
                        || packageName.equalsIgnoreCase("TIRI")
                        || packageName.equalsIgnoreCase("circle")
                        || packageName.equalsIgnoreCase("AppMarket")) {
                    packageName = "";
                }
            }
        }
        return packageName;
    }


    /**
     * Reads the next fragment at offset and sends it as an uploadFile packet tagged with
     * fragmentIndex. Progress is reported before the read, so fragment 0 reports 0%. Fragment 0 is
     * sent without fileId and checkKey; later fragments send the values from the previous reply.
     */
    private void sendFragment(int fragmentIndex) {

        notifyProgress();
        fragmentStartTime = System.currentTimeMillis();

        if (stream == null) {
            Logger.d("UploadCommand", "mStream == null");
            PublisherStats.reportUpload(1, fileName, fileType, "SEND-STEAM-NULL");
            finishWithError("SEND-STEAM-NULL");
            return;
        }

        // The stream is closed once the last fragment has been read
        boolean isLast = false;
        try {
            final int beginPos = offset;
            // Remaining bytes that fit in one fragment make this read the last one. For example, a
            // 153600-byte file with 64 KB fragments has 22528 bytes left after two fragments,
            // which is at most 65536, so the third read is the last.
            if (stream.available() <= fragmentSize) {
                isLast = true;
            }


            // -1 means the stream is already at end of file, so there is nothing to send.
            int readLen = stream.read(buffer);
            if (-1 == readLen) {
                PublisherStats.reportUpload(1, fileName, fileType, "SEND-READ-0");
                finishWithError("SEND-READ-0");
                return;
            }

            // Trims the shared buffer to the bytes read, so a short last fragment carries no
            // leftover data from the previous read.
            byte[] sendBuffer = Arrays.copyOf(buffer, readLen);

            FileUploadReq req = new FileUploadReq();
            req.stSession = session;
            req.stClientFile = new ClientFileItem();
            // The whole-file fields are repeated in every fragment. iEndPos is exclusive, so a
            // 65536-byte fragment at offset 0 spans 0 to 65536.
            req.stClientFile.iTotalFragment = totalFragments;
            req.stClientFile.sPid = "";
            req.stClientFile.eFileType = fileType;
            req.stClientFile.iIndex = 0;
            req.stClientFile.sFileMd5 = fileInfo.fileMd5;
            req.stClientFile.sFileSHA = fileInfo.fileSha;
            req.stClientFile.iFileSize = fileInfo.fileSize;
            req.stClientFile.sFileName = fileName;
            if (fragmentIndex > 0) {
                req.stClientFile.sFileId = fileId;
                req.stClientFile.sCheckKey = checkKey;
            }
            req.stClientFile.stFragment = new FileFragment();
            req.stClientFile.stFragment.iBeginPos = beginPos;
            req.stClientFile.stFragment.iEndPos = beginPos + readLen;
            req.stClientFile.stFragment.iFragmentIndex = fragmentIndex;
            req.stClientFile.stFragment.vData = sendBuffer;
            // Each fragment carries its own MD5 in hex, computed over exactly the trimmed bytes
            // that are sent.
            req.stClientFile.stFragment.sFragmentMd5 = ByteUtils.byteToHexString(Md5Utils.getMD5(sendBuffer)) ;

            // Once cancelled, no packet is sent and offset does not advance; cancel has released
            // the stream and the connection.
            if (!cancelled) {
                String packagename = sanitizePackageName(req);
                UniPacket packet = new UniPacket();
                packet.setEncodeName("UTF-8");
                packet.setServantName("circle");
                packet.setFuncName("uploadFile");
                packet.setRequestId(requestId);
                packet.setProtocolClassNamePrefs(packagename);
                packet.put("stReq", req);

                // If disconnect has already cleared mConnection, the packet is not sent and
                // requestId does not advance.
                synchronized (lock) {
                    if (mConnection != null) {
                        mConnection.setProtocolClassNamePrefs(packagename);
                        mConnection.sendData(packet);
                        requestId++;
                    }
                }

                offset += readLen;
            }
        } catch (Exception e) {
            // Any failure while reading or building the packet is reported, wrapped with the file
            // name for the cooperate service's exception handler, and ends the upload.
            PublisherStats.reportUpload(1, fileName, fileType, "EXCEPTION");
            CPUploaderException exception = new CPUploaderException("CPUloaderEx:"+fileName, e);
            QBContext.getInstance().getService(ICooperateService.class).handleCatchException(
                    Thread.currentThread(),
                    exception,
                    "",
                    null);
            finishWithError("EXCEPTION");
        } catch (OutOfMemoryError e) {
            // Running out of memory during the copy or the packet build is handled the same way,
            // with its own error tag.
            PublisherStats.reportUpload(1, fileName, fileType, "OO");
            CPUploaderException exception = new CPUploaderException("CPUloaderEx:"+fileName, e);
            QBContext.getInstance().getService(ICooperateService.class).handleCatchException(
                    Thread.currentThread(),
                    exception,
                    "",
                    null);
            finishWithError("OO");
        } finally {
            // Also closes the stream after a cancel. closeStream nulls the field, so any later
            // sendFragment fails with SEND-STEAM-NULL.
            if (isLast || cancelled) {
                closeStream();
            }
        }
    }

    /**
     * Common failure exit: closes the file, tells the listener, reports the failed attempt with
     * the collected timings and drops the connection. closeStream and disconnect both tolerate a
     * resource that is already released.
     */
    private void finishWithError(String errmsg) {
        McLogger.log("UPPIC", statKey, "上传失败", errmsg, "circledev", -1);

        closeStream();
        if (listener != null) {
            listener.onFail(errmsg);
        }

        PublisherStats.reportUploadTime(false, fileName, fileType, fileSize, apnName, timings);
        disconnect();
    }

    /**
     * Success exit that mirrors finishWithError and passes the server's URL and MD5 to the
     * listener.
     */
    private void finishWithSuccess(String url, String md5) {
        McLogger.log("UPPIC", statKey, "图片上传成功", "", "circledev", 1);

        closeStream();
        if (listener != null) {
            listener.onSuccess(url, md5);
        }
        PublisherStats.reportUploadTime(true, fileName, fileType, fileSize, apnName, timings);
        disconnect();
    }

    private void notifyProgress() {
        if (listener != null) {
            listener.onProgress(getProgress());
        }
    }

    /**
     * Nulling the field after close lets later calls skip it and lets sendFragment detect the
     * released stream. A close error is ignored.
     */
    private void closeStream() {
        try {
            if (stream != null) {
                stream.close();
                stream = null;
            }
        } catch (IOException ignored) { }
    }

    /**
     * Under the lock, creates the stream connection only if none exists, registers this object for
     * replies and adds the close and write-failure handlers. It then connects if the connection is
     * not already connected.
     */
    private void connect() {
        if (finished) {
            return;
        }

        synchronized (lock) {
            if (mConnection == null) {
                mConnection = new WUPStreamConnection();
                mConnectionId = 0;
                mConnection.setFromWhere((byte) 1);
                //连接WUP服务器
                mConnection.setWupConnectionListener(this);
                mConnection.addConnectionListener(new ConnectionListener() {
                    @Override
                    public void connectionClosed() {
                    }

                    @Override
                    public void connectionClosedOnError(Exception e) {
                        finishWithError("TCP-WUP-CLOSE");
                    }
                });
                mConnection.addWriteObserver(new PacketWriteObserver() {
                    @Override
                    public void onWritePacketSuccess(Packet paramPacket) {

                    }

                    @Override
                    public void onWritePacketFailed(Packet paramPacket, Exception e) {
                        // An IOException on write is only logged. Any other write failure ends the
                        // upload, as does a connection closed on error; a normal close does
                        // nothing.
                        if (e instanceof IOException) {
                            Logger.d("UploadCommand", "IOException");
                        } else {
                            finishWithError("TCP-WUP-CLOSE");
                        }
                    }
                });
            }

            if (!mConnection.isConnected()) {
                try {
                    // After an out-of-memory error the half-built connection is dropped, so a
                    // later connect() creates a fresh one.
                    mConnection.connectServer(0L);
                } catch (OutOfMemoryError e) {
                    mConnection = null;
                    finishWithError("TCP-WUP-OO");
                }
            }
        }
    }

    /**
     * The connection and the session request are started together. No fragment is sent until
     * onSessionReady, which needs both the session and the file.
     */
    @Override
    public void execute() {
        startTime = System.currentTimeMillis();
        McLogger.log("UPPIC", statKey, "建立连接", "", "circledev", 1);

        connect();

        McLogger.log("UPPIC", statKey, "获取token", "", "circledev", 1);

        CircleSessionManager sessionManager = CircleSessionManager.getInstance();
        sessionManager.requestSession(false, this);
    }

    /**
     * The failure is reported with a SESSION- prefix on the server message, so errmsg "timeout"
     * becomes "SESSION-timeout".
     */
    @Override
    public void onSessionFail(int errcode, int type, String errmsg) {
        McLogger.log("UPPIC", statKey, "获取token失败", "", "circledev", -1);
        PublisherStats.reportUpload(1, fileName, fileType, "SESSION-" + errmsg);
        if (listener != null) {
            listener.onFail("SESSION-" + errmsg);
        }
    }

    @Override
    public void onSessionReady(int errcode, @NonNull UserSession session) {
        McLogger.log("UPPIC", statKey, "获取token成功", "", "circledev", 1);
        this.session = session;

        try {
            File file = new File(filePath);
            // The fragment count is the length divided by fragmentSize, rounded up. For example,
            // 153600 bytes with 65536-byte fragments gives 2 with remainder 22528, so 3 fragments.
            fileSize = (int) file.length();
            stream = new BufferedInputStream(new FileInputStream(file));
            totalFragments = fileSize % fragmentSize == 0 ? fileSize / fragmentSize : fileSize / fragmentSize + 1;
        } catch (FileNotFoundException e) {
            // A missing file leaves stream null, so the sendFragment call below fails with
            // SEND-STEAM-NULL instead of throwing.
            Logger.error("UploadCommand", e);
        }

        try {
            // The APN name is used only in the timing report. Any error records it as "unknown".
            apnName = Apn.getApnName(Apn.getApnType());
        } catch (Exception e) {
            apnName = "unknown";
        }

        sendFragment(0);
        // Reported after the first fragment has been handed off or has failed.
        PublisherStats.reportUpload(2, fileName, fileType, null);
    }

    @Override
    public float getProgress() {
        // Percentage of fragments confirmed; 2 of 3 gives about 66.7. It reaches 100 only when the
        // URL reply increments fragmentsSent for the last fragment.
        return (fragmentsSent * 100.0f) / totalFragments;
    }

    @Override
    public void cancel() {
        // Stops further sends and releases the file stream and the connection. No listener
        // callback is made.
        cancelled = true;
        closeStream();
        disconnect();
    }

    /**
     * A second call finds mConnection null under the lock and does nothing.
     */
    public void disconnect() {
        synchronized (lock) {
            if (mConnection != null) {
                mConnection.disConnectServer();
                mConnection = null;
            }
        }
    }

    /**
     * Appends -1 to timings, marking a round that ended without a reply.
     */
    @Override
    public void onAllServerFail() {
        timings.add(-1L);
        PublisherStats.reportUpload(1, fileName, fileType, "TCP-WUP");
        finishWithError("TCP-WUP");
    }

    @Override
    public void onConnectionFail(Throwable throwable, int i) {
    }

    @Override
    public void onReceiveData(UniPacket packet) {
        // Records the time from the matching sendFragment to this reply for each fragment.
        long now = System.currentTimeMillis();
        timings.add(now - fragmentStartTime);

        lastRequestId = packet.getRequestId();
        Integer iRetCode = (Integer) packet.get("");
        // A non-zero or missing return code ends the upload with that code as the error text: -3
        // gives "-3" and a missing code gives "null".
        if (iRetCode != null && iRetCode == 0) {
            McLogger.log("UPPIC", statKey, "分片发送成功", "", "circledev", 1);

            FileUploadRsp rsp = (FileUploadRsp) packet.get("stRsp", false, FileUploadRsp.class.getClassLoader());
            if (rsp != null) {
                // A non-empty URL means the server has the whole file. fragmentsSent is
                // incremented first so that the final progress report is 100%.
                if (!TextUtils.isEmpty(rsp.stServerFile.sFileUrl)) {

                    McLogger.log("UPPIC", statKey, "收到cdn地址", "", "circledev", 1);

                    fragmentsSent++;
                    notifyProgress();
                    finishWithSuccess(rsp.stServerFile.sFileUrl, rsp.stServerFile.sFileMd5);

                    // The total duration becomes a suffix for the success report: 45000 ms is over
                    // 30000 but not over 60000, so "-30", while 10000 ms or less leaves it empty.
                    String timeOut = "";
                    long uploadTime = now - startTime;
                    if (uploadTime > 60000L) {
                        timeOut = "-60";
                    } else if (uploadTime > 30000L) {
                        timeOut = "-30";
                    } else if (uploadTime > 10000L) {
                        timeOut = "-10";
                    }
                    PublisherStats.reportUpload(0, fileName, fileType, timeOut);
                } else {
                    // A reply without a URL supplies fileId and checkKey for the next fragment.
                    // The pre-increment makes the next index equal to the number of fragments
                    // already confirmed, so the reply to fragment 0 leads to sending fragment 1.
                    if (fragmentsSent < totalFragments) {
                        fileId = rsp.stServerFile.sFileId;
                        checkKey = rsp.stServerFile.sCheckKey;
                        sendFragment(++fragmentsSent);
                    }
                    else {
                        // All fragments were confirmed but no URL arrived, so the upload fails
                        // with URL.
                        McLogger.log("UPPIC", statKey, "分片发送失败", "", "circledev", -1);
                        PublisherStats.reportUpload(1, fileName, fileType, "URL");
                        finishWithError("URL");
                    }
                }
            } else {
                // A success code with no decodable stRsp body is treated as a failed reply.
                McLogger.log("UPPIC", statKey, "分片发送失败", "", "circledev", -1);
                PublisherStats.reportUpload(1, fileName, fileType, "RSP");
                finishWithError("RSP");
            }
        } else {
            McLogger.log("UPPIC", statKey, "分片发送失败", "", "circledev", -1);

            PublisherStats.reportUpload(1, fileName, fileType, iRetCode + "");
            finishWithError(iRetCode + "");
        }
    }

    /**
     * A receive error ends the upload the same way as a send failure.
     */
    @Override
    public void onReceiveDataError() {
        PublisherStats.reportUpload(1, fileName, fileType,  "TCP-SEND");
        finishWithError("TCP-SEND");
    }

    @Override
    public String toString() {
        // Shows confirmed fragments over the total, for example [2/3].
        return "[" + fragmentsSent + "/" + totalFragments + "]";
    }
}
