/*
 * A Beacon report task that can be saved to and restored from a data stream, and that uploads
 * itself when run. run asks the injected uploader whether Beacon is ready. If it is, the task
 * uploads its fields and flushes the database when the uploader has shut down or the task is
 * marked emergency; otherwise it hands itself to the uploader as pending. writeTo and readFrom
 * share one field order, so change both together. The emergency flag and uploader are not written,
 * so a restored task needs them set again.
 */
package com.tencent.mtt.external.beacon;

import com.tencent.basesupport.FLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Map;

public class BeaconUploadTask extends AbstractBeaconTask {

    public static final String TAG = "BeaconUploadTask";

    public boolean mIsSucceed;
    public boolean mIsRealTime;
    public boolean mIsInstantTask;

    public long mElapse;
    public long mSize;

    public String mEventName;
    public Map<String, String> mParams;

    public BeaconUploadTask() {
        // Creates the map that readFrom fills. The other constructor keeps the caller's map by
        // reference, and a null map there makes writeTo return false.
        mParams = new HashMap<>();
    }

    public BeaconUploadTask(String eventName, boolean isSuceed, long eplapse,
                            long size, Map<String, String> params,
                            boolean isRealTime ,boolean isInstantTask) {
        mEventName = eventName;
        mIsSucceed = isSuceed;
        mElapse = eplapse;
        mSize = size;
        mParams = params;
        mIsRealTime = isRealTime;
        mIsInstantTask = isInstantTask;
    }

    @Override
    public String getTaskName() {
        return mEventName;
    }

    /**
     * Reads fields in writeTo's order, and only an int of 1 counts as true. Any exception or
     * out-of-memory error returns false, possibly after some fields were already set; for example,
     * a stream that ends after the event name still leaves mEventName updated.
     */
    public boolean readFrom(DataInputStream dis) {
        boolean succ = false;
        try {
            mEventName = dis.readUTF();
            mIsSucceed = (dis.readInt() == 1);
            mElapse = dis.readLong();
            mSize = dis.readLong();
            int count = dis.readInt();
            String key = null;
            String value = null;
            for (int i = 0; i < count; i++) {
                key = dis.readUTF();
                value = dis.readUTF();
                // Entries are added to the existing map, so a repeated key keeps the later value.
                mParams.put(key, value);
            }

            mIsRealTime = (dis.readInt() == 1);
            mIsInstantTask = (dis.readInt() == 1);
            succ = true;
        } catch (Exception e){
            succ = false;
        } catch (OutOfMemoryError error) {
            succ = false;
        }
        return succ;
    }

    @Override
    public void run() {
        if (mUploader == null) {
            FLogger.d(TAG, "Uploader in BeaconUploadTask is NULL!");
            return;
        }
        FLogger.d(TAG, "BeaconUploadTask begins: eventName = " + mEventName);
        boolean isSucceed = false;
        // initBeaconIfNeeded decides between uploading now and deferring through addPendingTask.
        if (mUploader.initBeaconIfNeeded()) {
            isSucceed = mUploader.doUploadToBeacon(mEventName, mIsSucceed, mElapse, mSize, mParams, mIsRealTime,mIsInstantTask);
            // The flush happens only after a successful upload; a failed upload is neither flushed
            // nor re-queued.
            if (isSucceed && (mUploader.hasShutDown() || isEmergencyTask())) {
                FLogger.d(TAG, "uploader has shut down, flush to db: name=" + mEventName);
                mUploader.flushBeaconDB(true);
            }
            FLogger.d(TAG, "Beacon is ready, upload to beacon complete: eventName = " + mEventName);
            FLogger.d("DebugTestBeacon", "EventName = " + mEventName + ", details = " + mParams.toString());
        } else {
            mUploader.addPendingTask(this);
            FLogger.d(TAG, "Beacon is NOT ready, add to pending tasks: eventName = " + mEventName);
        }

    }

    @Override
    public String toString() {

        // mIsInstantTask and the params are left out of this summary.
        StringBuilder sb = new StringBuilder();
        sb.append("eventName=");
        sb.append(mEventName);
        sb.append(", isSuceed=");
        sb.append(mIsSucceed);
        sb.append(", eplapse=");
        sb.append(mElapse);
        sb.append(", size=");
        sb.append(mSize);
        sb.append(", isRealTime=");
        sb.append(mIsRealTime);

        return sb.toString();
    }

    public boolean writeTo(DataOutputStream dos) {
        boolean succ = false;
        try {
            dos.writeUTF(mEventName);
            dos.writeInt(mIsSucceed ? 1 : 0);
            dos.writeLong(mElapse);
            dos.writeLong(mSize);

            // The count goes first so readFrom knows how many pairs to read. writeUTF throws on a
            // null key or value, or on a string over 65535 encoded bytes, and the method then
            // returns false.
            dos.writeInt(mParams.size());
            String key = null;
            String value = null;
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                dos.writeUTF(key);
                dos.writeUTF(value);
            }
            dos.writeInt(mIsRealTime ? 1 : 0);
            dos.writeInt(mIsInstantTask ? 1 : 0);
            succ = true;
        } catch (Exception e) {
        } catch (OutOfMemoryError error) {
        }
        return succ;
    }
}
