/*
 * Base for runnable Beacon reporting tasks that carry a name, an emergency flag and an uploader,
 * which must be set before run. BeaconUploadTask reads the emergency flag to force a database
 * flush after upload.
 */
package com.tencent.mtt.external.beacon;

public abstract class AbstractBeaconTask implements Runnable {

    protected String mTaskName;
    protected BeaconUploader mUploader;
    protected boolean mIsEmergencyTask = false;

    public String getTaskName() {
        return mTaskName;
    }

    public boolean isEmergencyTask() {
        return mIsEmergencyTask;
    }

    public void setBeaconUploader(BeaconUploader uploader) {
        mUploader = uploader;
    }

    public void setEmergencyTask(boolean isEmergencyTask) {
        this.mIsEmergencyTask = isEmergencyTask;
    }

}
