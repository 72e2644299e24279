/*
 * Sends one report, made of a type and a string key/value map, to the server and turns the reply
 * into a Boolean task. The request goes out through WupRequester, and the continuation yields true
 * only when a response arrived and its iRet is 0.
 */
package com.tencent.ipai.story.report.jce;

import com.tencent.common.task.Continuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.ipai.story.util.WupRequester;
import com.tencent.ipai.story.report.jce.MTT.IpaiReportReq;
import com.tencent.ipai.story.report.jce.MTT.IpaiReportRsp;

import java.util.Map;

public class IpaiReporter
{
    public static TaskExecutor<Boolean> report(int iReportType, Map<String , String> mpKeyValue){
        IpaiReportReq ipaiReportReq = new IpaiReportReq();
        ipaiReportReq.iReportType = iReportType;
        ipaiReportReq.mpKeyValue = mpKeyValue;
        
        return WupRequester.send(ipaiReportReq, "VideoExplorer", "reportIpaiInfos", "stReq", "").continueWith(new Continuation() {
            @Override
            public Boolean then(TaskExecutor task) throws Exception {
                // The task result and its response can each be missing, for example when the
                // request failed, and either case yields false.
                if(task.getResult() != null && ((WupRequester.Result)task.getResult()).response != null){
                    IpaiReportRsp rsp = (IpaiReportRsp) ((WupRequester.Result)task.getResult()).response;
                    if(rsp.iRet == 0){
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
