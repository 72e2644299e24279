/*
 * Collects login start time, login type and caller app details, then persists them through save.
 */
package com.tencent.mtt.base.stat.interfaces;

public interface ILoginInfoReporter
{
	public void setUserStartTime(long startTime);
	public void setLoginType(int typeLogin);
	public void statCallerAppInfo(String appName, int login_type, String login_msg);
	public void save(boolean bReportImmediately);

}
