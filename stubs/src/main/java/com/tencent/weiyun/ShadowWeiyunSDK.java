// Stands in for the cloud disk SDK's native library (libWeiyunSDK.so), a Robolectric shadow of WeiyunSDK:
// each request goes through the program's WeiyunHTTP to the server that WeiyunSDK.domain names, with its
// command and an empty body (the library's wire format is not here), and its callback hears the error of
// the reply; a reply without error can't be read here, so it is answered with ERROR_UNREADABLE.
package com.tencent.weiyun;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(value = WeiyunSDK.class, isInAndroidSdk = false)
public class ShadowWeiyunSDK {

	public static final int ERROR_UNREADABLE = -996;

	private static final AtomicInteger ids = new AtomicInteger();
	private static final Map<Long, Object> pending = new ConcurrentHashMap<Long, Object>();

	static void send(String cmd, Object handler) {
		long id = ids.incrementAndGet();
		pending.put(id, handler);
		WeiyunHTTP.sendRequest(cmd, new byte[0], id);
	}

	/**
	 * Hands the reply's error to the request's callback: the callback's last int parameter takes
	 * the error, the others their empty values.
	 */
	static void answer(long id, int error) {
		Object handler = pending.remove(id);
		if (handler == null) {
			return;
		}
		for (Method method : handler.getClass().getMethods()) {
			if (!method.getName().equals("callback")) {
				continue;
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				if (types[i] == int.class) {
					args[i] = i == types.length - 1 ? (error == 0 ? ERROR_UNREADABLE : error) : 0;
				} else if (types[i] == long.class) {
					args[i] = 0L;
				} else if (types[i] == boolean.class) {
					args[i] = false;
				}
			}
			try {
				method.setAccessible(true);
				method.invoke(handler, args);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return;
		}
	}

	@Implementation
	protected void nativeReset() {
		pending.clear();
	}

	@Implementation
	protected String nativeVersion() {
		return "0";
	}

	@Implementation
	protected void nativeSetScenarioOption(int scenario) {
	}

	@Implementation
	protected void nativeRegisterContext(WeiyunSDKContext weiyundelegate) {
	}

	@Implementation
	protected void nativeFetchUserInfo(FetchUserInfoCallback handler) {
		send("FetchUserInfo", handler);
	}

	@Implementation
	protected void nativeFetchDirFileList(byte[] dirkey, boolean withsize, int option, FetchDirFileListCallback handler) {
		send("FetchDirFileList", handler);
	}

	@Implementation
	protected void nativeFetchFileList(int filetype, boolean withsize, int option, FetchFileListCallback handler) {
		send("FetchFileList", handler);
	}

	@Implementation
	protected void nativeFetchFileCount(FetchFileCountCallback handler) {
		send("FetchFileCount", handler);
	}

	@Implementation
	protected void nativeCreateDir(byte[] dirkey, String dirname, CreateDirCallback handler) {
		send("CreateDir", handler);
	}

	@Implementation
	protected void nativeDeleteDirFile(ArrayList<WeiyunDir> dirlist, ArrayList<WeiyunFile> filelist, DeleteDirFileCallback handler) {
		send("DeleteDirFile", handler);
	}

	@Implementation
	protected void nativeDeleteFile(ArrayList<WeiyunFile> filelist, DeleteFileCallback handler) {
		send("DeleteFile", handler);
	}

	@Implementation
	protected void nativeMoveDirFile(ArrayList<WeiyunDir> dirlist, ArrayList<WeiyunFile> filelist, WeiyunDir srcdir,
			WeiyunDir dstdir, MoveDirFileCallback handler) {
		send("MoveDirFile", handler);
	}

	@Implementation
	protected void nativeRenameDir(WeiyunDir dir, String dirname, RenameDirCallback handler) {
		send("RenameDir", handler);
	}

	@Implementation
	protected void nativeRenameFile(WeiyunFile file, String filename, RenameFileCallback handler) {
		send("RenameFile", handler);
	}

	@Implementation
	protected void nativeUploadFile(String filepath, int option, UploadFileCallback handler) {
		send("UploadFile", handler);
	}

	@Implementation
	protected void nativeUploadFile(String filepath, byte[] dirkey, int option, UploadFileCallback handler) {
		send("UploadFile", handler);
	}

	@Implementation
	protected void nativeCancelUploadFile(String taskid) {
		try {
			pending.remove(Long.parseLong(taskid));
		} catch (NumberFormatException e) {
			// not a task of this stand-in
		}
	}

	@Implementation
	protected void nativeCancelAllUpload() {
		for (Map.Entry<Long, Object> entry : pending.entrySet()) {
			if (entry.getValue() instanceof UploadFileCallback) {
				pending.remove(entry.getKey());
			}
		}
	}

	@Implementation
	protected void nativeDownloadFile(WeiyunFile file, DownloadFileCallback handler) {
		send("DownloadFile", handler);
	}

	@Implementation
	protected void nativeDownloadOfflineFile(String url, DownloadOfflineFileCallback handler) {
		send("DownloadOfflineFile", handler);
	}

	@Implementation
	protected void nativeFetchOfflineTaskList(FetchOfflineTaskListCallback handler) {
		send("FetchOfflineTaskList", handler);
	}

	@Implementation
	protected void nativeRetryOfflineTask(long taskid, RetryOfflineTaskCallback handler) {
		send("RetryOfflineTask", handler);
	}

	@Implementation
	protected void nativeDeleteOfflineTask(long taskid, DeleteOfflineTaskCallback handler) {
		send("DeleteOfflineTask", handler);
	}

	@Implementation
	protected void nativeQueryPassword(QueryPasswordCallback handler) {
		send("QueryPassword", handler);
	}

	@Implementation
	protected void nativeVerifyPassword(byte[] pwd, VerifyPasswordCallback handler) {
		send("VerifyPassword", handler);
	}

	@Implementation
	protected void nativeCheckShareFile(ArrayList<WeiyunFile> filelist, CheckShareFileCallback handler) {
		send("CheckShareFile", handler);
	}
}
