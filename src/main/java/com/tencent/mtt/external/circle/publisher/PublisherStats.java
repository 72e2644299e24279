/*
 * Reports publisher upload events to the stats service; the methods are static and keep no state.
 * reportUpload builds a behavior event name from the media kind, the status and, except for sends,
 * the reason. For non-send states it also sends a beacon with the type, result and reason.
 * reportUploadTime sends one beacon per file with its per-attempt times and their total.
 */
package com.tencent.mtt.external.circle.publisher;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.log.api.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

public final class PublisherStats {
    public static void reportUpload(@UploadState int status, String filters, int mediaType, String reason) {
        HashMap<String, String> statMap = new HashMap<>();
        // Status 2 is a send, 0 a success, and any other value counts as a failure. Media types 1,
        // 2 and 3 map to image, voice and video; any other type adds no type key and fires no
        // behavior event.
        switch (status) {
            case 2:
                switch (mediaType) {
                    case 1:
                        statMap.put("type", "image");
                        StatManager.getInstance().userBehaviorStatistics("CPPUB_IMAGE_SEND");
                        break;
                    case 2:
                        statMap.put("type", "voice");
                        StatManager.getInstance().userBehaviorStatistics("CPPUB_VOICE_SEND");
                        break;
                    case 3:
                        statMap.put("type", "video");
                        StatManager.getInstance().userBehaviorStatistics("CPPUB_VIDEO_SEND");
                        break;
                }
                break;
            case 0:
                switch (mediaType) {
                    case 1:
                        statMap.put("type", "image");
                        // Success events put the reason right after SUC with no separator, so
                        // reason "_x" gives CPPUB_IMAGE_SUC_x.
                        StatManager.getInstance().userBehaviorStatistics("CPPUB_IMAGE_SUC" + reason);
                        break;
                    case 2:
                        statMap.put("type", "voice");
                        StatManager.getInstance().userBehaviorStatistics("CPPUB_VOICE_SUC" + reason);
                        break;
                    case 3:
                        statMap.put("type", "video");
                        StatManager.getInstance().userBehaviorStatistics((String) "CPPUB_VIDEO_SUC" + reason);
                        break;
                }
                break;
            default:
                switch (mediaType) {
                    case 1:
                        statMap.put("type", "image");
                        // Failure events put an underscore before the reason, so status 5, image
                        // and reason "timeout" give CPPUB_IMAGE_FAILED_timeout.
                        StatManager.getInstance().userBehaviorStatistics((String) "CPPUB_IMAGE_FAILED_" + reason);
                        break;
                    case 2:
                        statMap.put("type", "voice");
                        StatManager.getInstance().userBehaviorStatistics((String) "CPPUB_VOICE_FAILED_" + reason);
                        break;
                    case 3:
                        statMap.put("type", "video");
                        StatManager.getInstance().userBehaviorStatistics((String) "CPPUB_VIDEO_FAILED_" + reason);
                        break;
                }
                break;
        }
        // Sends stop at the behavior counter, while success and failure also go out as a beacon
        // whose result is the raw status as text, such as "0".
        if (status != 2) {
            statMap.put("result", status + "");
            statMap.put("reason", reason);
            StatManager.getInstance().statWithBeacon("CP_UPLOAD_RES", statMap);
        }
    }

    /**
     * 上传耗时
     *
     * @param isSuc  是否上传成功
     * @param name   文件名称
     * @param type   类型
     * @param len    文件大小
     * @param net    网络类型
     * @param times  每次上传时间
     */
    public static void reportUploadTime(boolean isSuc, String name, int type, int len,
                                        String net, ArrayList<Long> times) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("type", String.valueOf(type));
        map.put("length", String.valueOf(len));
        map.put("net", net);
        // Every time, negatives included, goes into the times string with a trailing semicolon,
        // but only non-negative ones count toward the total. For example, [120, -1, 80] gives
        // "120;-1;80;" and 200, and an empty list gives "" and 0.
        StringBuilder sb = new StringBuilder();
        int totalT = 0;
        if (times.size() > 0) {
            for (Long time : times) {
                sb.append(time).append(";");
                if (time >= 0) {
                    totalT += time;
                }
            }
        }
        map.put("times", sb.toString());
        map.put("totalTime", String.valueOf(totalT));
        map.put("result", isSuc ? "1" : "0");
        StatManager.getInstance().statWithBeacon("mtt_publisher_res_upload_time_event", map);
        Logger.d("fileUpdateEvent", "name" + name + ",l=" + len + ":[" + sb + "]");
    }

    /**
     * 上传状态：0 成功，2 发送，其他为失败
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface UploadState {
    }
}
