/*
 * One callback, with the business, the task id and a result code.
 */
package com.tencent.mtt.operation.res;

public interface ResTaskFinishListener {
    void onAllResTaskFinished(int bussiness, String taskId, int resultCode);
}
