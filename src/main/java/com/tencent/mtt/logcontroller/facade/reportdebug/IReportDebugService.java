/*
 * Three calls: isEnable tells whether reports are collected, addReportInfo takes any ReportInfo or
 * subclass, and showDebugWindow shows them.
 */
package com.tencent.mtt.logcontroller.facade.reportdebug;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.logcontroller.facade.reportdebug.info.ReportInfo;

/**
 * Shows the reports that the app sends, for debugging, while it is enabled.
 */
@Service
public interface IReportDebugService {

    boolean isEnable();

    void addReportInfo(ReportInfo info);

    void showDebugWindow();
}
