/*
 * Converts between the app's file data and the cloud disk SDK's. It turns a file name into the
 * SDK's type as text, and turns an SDK offline task into the database bean.
 */
package com.tencent.mtt.browser.file.export.weiyun;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.mtt.browser.db.user.WeiyunOfflineTaskBean;
import com.tencent.weiyun.WeiyunOfflineTask;
import com.tencent.weiyun.WeiyunSDK;

/**
 * The cloud disk's file types and records.
 */
public class WeiyunFileUtils {

    /**
     * The cloud disk's type of a file by its name, as text: "1" document, "2" photo, "3" music,
     * "4" video, "5" other (WeiyunSDK's WeiyunFileType values).
     */
    public static String getFileType(String fileName) {
        int type;
        // The checker's category 2 becomes photo, 3 video, 4 music and 5 document; any other
        // category becomes other.
        switch (FileCategoryChecker.getFileType(fileName)) {
        case 2:
            type = WeiyunSDK.WeiyunFileTypePhoto;
            break;
        case 3:
            type = WeiyunSDK.WeiyunFileTypeVideo;
            break;
        case 4:
            type = WeiyunSDK.WeiyunFileTypeMusic;
            break;
        case 5:
            type = WeiyunSDK.WeiyunFileTypeDocument;
            break;
        default:
            type = WeiyunSDK.WeiyunFileTypeOther;
            break;
        }
        return String.valueOf(type);
    }

    public static WeiyunOfflineTaskBean toOfflineTaskBean(WeiyunOfflineTask task) {
        WeiyunOfflineTaskBean bean = new WeiyunOfflineTaskBean();
        bean.taskId = task.taskId;
        bean.taskName = task.fileName;
        bean.totalSize = task.fileSize;
        // A new bean starts with nothing downloaded and no error; only the id, name, size,
        // creation time and status come from the SDK task.
        bean.currentSize = 0L;
        bean.createTime = task.ctime;
        bean.status = task.status;
        bean.errorCode = 0;
        return bean;
    }
}
