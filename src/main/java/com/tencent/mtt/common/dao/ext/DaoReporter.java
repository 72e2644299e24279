/*
 * Forwards database failure events to two optional reporting services obtained through
 * ModuleProxy. Each notify method calls the extended reporter first, passing database and table
 * names as well, and then the older reporter with fewer arguments. A null from either proxy skips
 * that reporter. Every call is wrapped in a catch of Throwable, so a failure inside a reporter, or
 * while building its arguments, never reaches the DAO code that called it.
 */
package com.tencent.mtt.common.dao.ext;

import android.content.Context;
import android.database.SQLException;

import com.tencent.basesupport.ModuleProxy;
import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.common.dao.async.AsyncOperation;
import com.tencent.mtt.common.dao.async.AsyncOperation.OperationType;
import com.tencent.mtt.common.dao.internal.DaoConfig;
import com.tencent.mtt.common.dao.query.Query;

public class DaoReporter {
    public final static ModuleProxy<IDaoReporter> PROXY = ModuleProxy.newProxy(IDaoReporter.class);
	public final static ModuleProxy<IDaoReporterEx1> PROXYEX1 = ModuleProxy.newProxy(IDaoReporterEx1.class);
	
	public static void notifyDBUpgradeFailed(String dbName, String dbCatagory, int oldVersion,
			int newVersion, Exception e) {
		IDaoReporterEx1 reporterEx = PROXYEX1.get();
		if (reporterEx!=null) {
			try {
				// The table name comes from DBUpgradeUtil.sUpdatingTableName, the last table whose
				// upgrade began, with null turned into an empty string.
				String tableName = DBUpgradeUtil.sUpdatingTableName==null ? "" : DBUpgradeUtil.sUpdatingTableName;
				reporterEx.notifyDBUpgradeFailed(dbName, tableName, dbCatagory, oldVersion, newVersion, e);
			} catch (Throwable e2) {
			}
		}
		IDaoReporter reporter = PROXY.get();
		if (reporter != null) {
			try {
				reporter.notifyDBUpgradeFailed(dbCatagory, oldVersion, newVersion,  e);
			} catch(Throwable e2) {
			} 
		}
	}
	
	public static void notifyUpgradeFailed(String tableName, Throwable e) {
		IDaoReporterEx1 reporterEx = PROXYEX1.get();
		if (reporterEx!=null) {
			try {
				// The database name is not available here, so it is sent as an empty string.
				reporterEx.notifyUpgradeFailed("", tableName, e);
			} catch (Throwable e2) {
			}
		}
		IDaoReporter reporter = PROXY.get();
		if (reporter != null) {
			try {
				reporter.notifyUpgradeFailed(e);
			} catch(Throwable e2) {
			} 
		}
	}

	public static void notifyDiskFull(DaoConfig config, Exception e) {
		try {
			// Any failure while reading names from config, such as a null config or helper, is
			// swallowed, and nothing is reported.
			notifyDiskFull(config.dbhelp.getDatabaseName(), config.tablename, e);
		} catch (Throwable e2) {
		}
	}
	
	public static void notifyDiskFull(String dbName, String dbCatagory, Exception e) {
		IDaoReporterEx1 reporterEx = PROXYEX1.get();
		if (reporterEx!=null) {
			try {
				reporterEx.notifyDiskFull(dbName, dbCatagory, e);
			} catch (Throwable e2) {
			}
		}
		IDaoReporter reporter = PROXY.get();
		if (reporter != null) {
			try {
				reporter.notifyDiskFull();
			} catch(Throwable e2) {
			} 
		}
	}

	public static void notifyAsyncOperationFailed(AsyncOperation operation, Throwable e, Exception e2) {
		IDaoReporterEx1 reporterEx = PROXYEX1.get();
		if (reporterEx!=null) {
			try {
				OperationType type = operation.getType();
				String tableName = "";
				// For QueryList the table name comes from the Query's DAO, since the parameter
				// carries it; otherwise the operation's own DAO is used, and with neither the name
				// stays empty.
				if (type==OperationType.QueryList && operation.getParameter() instanceof Query) {
					Query query = (Query) operation.getParameter();
					tableName = query.getDao().getTablename();
				} else if (operation.dao!=null) {
					tableName = operation.dao.getTablename();
				}
				reporterEx.notifyAsyncOperationFailed("", tableName, type, e, e2);
			} catch (Throwable e3) {
			}
		}
		IDaoReporter reporter = PROXY.get();
		if (reporter != null) {
			try {
				reporter.notifyAsyncOperationFailed(operation, e, e2);
			} catch (Throwable e3) {
			}
		}
	}

	public static void notifyDropOldTableFailed(String tableName, SQLException e) {
		IDaoReporterEx1 reporterEx = PROXYEX1.get();
		if (reporterEx!=null) {
			try {
				reporterEx.notifyDropOldTableFailed("", tableName, e);
			} catch (Throwable e2) {
			}
		}
		IDaoReporter reporter = PROXY.get();
		if (reporter != null) {
			try {
				reporter.notifyDropOldTableFailed(e);
			} catch (Throwable e2) {
			}
		}
	}

	public static void notifyOtherProcessOperationCaughted(Context context, String tableName) {
		IDaoReporterEx1 reporterEx = PROXYEX1.get();
		if (reporterEx!=null) {
			try {
				// processName identifies the current process, and the new Exception carries the
				// caller's stack trace into the report.
				String processName = ThreadUtils.getCurrentProcessName(context);
				reporterEx.notifyOtherProcessOperationCaughted(processName, tableName, "", new Exception());
			} catch (Throwable e2) {
			}
		}
		IDaoReporter reporter = PROXY.get();
		if (reporter != null) {
			try {
				reporter.notifyOtherProcessOperationCaughted();
			} catch (Throwable e2) {
			}
		}
	}
	
	/**
	 * Older reporter interface, whose methods receive only the failure itself or a few values.
	 */
	@Service
	public interface IDaoReporter {
		
		void notifyDiskFull();
		
		void notifyDropOldTableFailed(SQLException e);
		
		void notifyUpgradeFailed(Throwable e);
		
		void notifyDBUpgradeFailed(String dbCatagory, 
				int oldVersion, int newVersion, Exception e);
		
		void notifyAsyncOperationFailed(AsyncOperation operation, Throwable e,
				Exception e2);
		
		void notifyOtherProcessOperationCaughted();
	}
	
	/**
	 * Extended reporter interface, whose methods also receive database, table or process names.
	 */
	@Service
	public interface IDaoReporterEx1 {
		
		void notifyDiskFull(String dbName, String tableName, Throwable e);
		
		void notifyDropOldTableFailed(String dbName, String tableName, Throwable e);
		
		void notifyUpgradeFailed(String dbName, String tableName, Throwable e);
		
		void notifyDBUpgradeFailed(String dbName, String tableName, String dbCatagory, 
				int oldVersion, int newVersion, Throwable e);
		
		void notifyAsyncOperationFailed(String dbName, String tableName, OperationType operationType, Throwable e,
				Throwable e2);
		
		void notifyOtherProcessOperationCaughted(String processName, String dbName, String tableName, Throwable e);
	}

}
