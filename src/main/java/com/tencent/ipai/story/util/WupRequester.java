/*
 * Wraps one Jce request in a WUP call and turns the asynchronous reply into a task whose Result
 * carries only the named value from the response.
 */
package com.tencent.ipai.story.util;

import com.taf.JceStruct;
import com.tencent.common.task.Continuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.WUPRequest;

/**
 * Sends one story request to the WUP server and hands back the reply's value under the given
 * name; the task's result holds no response when the request failed.
 */
public class WupRequester {

    public static class Result {
        public Object response;
    }

    public static TaskExecutor<Result> send(JceStruct request, String servantName, String funcName,
            String requestName, final String responseName) {
        WUPRequest wup = new WUPRequest(servantName, funcName);
        wup.put(requestName, request);
        // Gives decoding of the reply this class's loader for finding the structure types.
        wup.setClassLoader(WupRequester.class.getClassLoader());
        return TaskExecutor.fromRequest(wup).continueWith(new Continuation<WUPResponseBase, Result>() {
            @Override
            public Result then(TaskExecutor<WUPResponseBase> task) throws Exception {
                Result result = new Result();
                // A failed request leaves the task without a result, so response stays null
                // instead of the lookup being made on null.
                if (task.getResult() != null) {
                    result.response = task.getResult().get(responseName);
                }
                return result;
            }
        });
    }
}
