/*
 * The contract that UserActionStatManager's public methods follow: getters and setters for session
 * values, two adders for action codes, a log appender, and the report builder. The builder's three
 * flags choose whether it clears the actions, adds the device actions and adds the session values.
 */
package com.tencent.mtt.base.stat.facade;

/**
 * User action statistics: the action codes and session values sent with the user action report.
 */
public interface IUserActionStatServer
{
	public abstract String getBookId();
	public abstract void setBookId(String bookId);
	public abstract String getFunctionArgs();
	public abstract void setFunctionArgs(String args);
	public abstract void setANRStackTrace(String stackTrace);
	public abstract void setPatchLoaded(String aPatchLoaded);
	public abstract void setPatchLdResult(String aPatchLdResult);
	public abstract void setPatchFastCrash(String aPatchFastCrash);
	public abstract void setGameInfo(String aGameInfo);
	public abstract void setLauncherName(String aLauncherName);
	public abstract void addUserAction(int iAction);
	public abstract void addDeviceUserAction(int iAction);
	public abstract void saveLogToFile(String strLog);
	public abstract String generateUserAcList(boolean bIsNeedDelView, boolean bIsWithUA, boolean bIsWithRefers);
}
