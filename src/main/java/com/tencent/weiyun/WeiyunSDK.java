/*
 * Exposes the cloud-disk operations as a process-wide singleton whose public methods forward their
 * arguments and callback objects straight to native code. registerContext stores the host-supplied
 * context both here and natively. WeiyunHTTP reads that context, along with domain and version, on
 * every request, so it must be registered before any operation runs. domain is built from a stored
 * setting when the singleton is constructed, and enableDebugMode can switch it to the debug server
 * setting. The native library loads when the class initialises.
 */
package com.tencent.weiyun;

import android.net.Uri;

import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;

public class WeiyunSDK {
	public static final int WeiyunScenarioOptionLaunch = 1;
	public static final int WeiyunScenarioOptionPage = 2;
	/**
	 * Fetch options are distinct bits, and the default below combines all three: 1 | 2 | 4 = 7.
	 */
	public static final int WeiyunFetchOptionMemoryCache = 1;
	public static final int WeiyunFetchOptionDiskCache = 2;
	public static final int WeiyunFetchOptionCloudSync = 4;
	public static final int WeiyunFetchOptionDefault = (WeiyunFetchOptionMemoryCache
			| WeiyunFetchOptionDiskCache | WeiyunFetchOptionCloudSync);

	public static final int WeiyunFileTypeDocument = 1;// 文件类型：文档
	public static final int WeiyunFileTypePhoto = 2;// 文件类型：照片
	public static final int WeiyunFileTypeMusic = 3;// 文件类型：音乐
	public static final int WeiyunFileTypeVideo = 4;// 文件类型：视频
	public static final int WeiyunFileTypeOther = 5;// 文件类型：其他

	public static final int WeiyunUploadOptionOverride = 0;// 上传选项:覆盖
	public static final int WeiyunUploadOptionRename = 1;// 上传选项:重命名

	/** Settings naming the cloud disk's server and its debug server (this machine unless set). */
	public static final String KEY_SERVER_URL = "key_weiyun_server_url";
	public static final String KEY_DEBUG_SERVER_URL = "key_weiyun_debug_server_url";
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

	/**
	 * Created lazily by getInstance and then reused for the rest of the process.
	 */
	private static WeiyunSDK instance = null;
	public String domain = serverHost(KEY_SERVER_URL);
    /**
     * Stays null until registerContext. WeiyunHTTP dereferences it on every request, so it must be
     * registered first; in sendRequest a null context ends as -999.
     */
    public WeiyunSDKContext context = null;
	private WeiyunSDK(){
	}
	public static WeiyunSDK getInstance(){
		if(instance == null){
            instance = new WeiyunSDK();			
		}
		return instance;
	}
	public String version(){
		return nativeVersion();
	}
	public void reset(){
		nativeReset();
	}
	/**
	 * Only changes domain. sendRequest reads domain when its worker thread starts, so a request
	 * whose thread has already read it keeps the old server.
	 */
	public void enableDebugMode(boolean enable) {
		if(enable){
			domain = serverHost(KEY_DEBUG_SERVER_URL);
		}else{
			domain = serverHost(KEY_SERVER_URL);
		}
	}
	private static String serverHost(String key) {
		Uri uri = Uri.parse(SettingManager2.getInstance().getString(key, DEFAULT_SERVER_URL));
		return uri.getHost() + ":" + (uri.getPort() > 0 ? uri.getPort() : 80);
	}
	public void setScenarioOption(int scenario) {
		nativeSetScenarioOption(scenario);
	}
	/**
	 * The field is set before native registration, and the same object is handed to native code.
	 */
	public void registerContext(WeiyunSDKContext weiyundelegate) {
		context = weiyundelegate;
		nativeRegisterContext(weiyundelegate);
	}
	public void fetchUserInfo(FetchUserInfoCallback handler) {
		nativeFetchUserInfo(handler);
	}
	/**
	 * Passes WeiyunFetchOptionDefault, so all three fetch flags (7) are set.
	 */
	public void fetchDirFileList(byte[] dirkey, boolean withsize,
			FetchDirFileListCallback handler) {
		fetchDirFileList(dirkey, withsize, WeiyunFetchOptionDefault, handler);
	}
	public void fetchDirFileList(byte[] dirkey, boolean withsize, int option,
			FetchDirFileListCallback handler) {
		nativeFetchDirFileList(dirkey, withsize, option, handler);
	}
	/**
	 * Like fetchDirFileList, this overload passes option 7 through.
	 */
	public void fetchFileList(int filetype, boolean withsize,
			FetchFileListCallback handler) {
		fetchFileList(filetype, withsize, WeiyunFetchOptionDefault, handler);
	}
	public void fetchFileList(int filetype, boolean withsize, int option,
			FetchFileListCallback handler) {
		nativeFetchFileList(filetype, withsize, option, handler);
	}
	public void fetchFileCount(FetchFileCountCallback handler) {
		nativeFetchFileCount(handler);
	}
	public void createDir(byte[] dirkey, String dirname,
			CreateDirCallback handler) {
		nativeCreateDir(dirkey, dirname, handler);
	}
	public void deleteDirFile(ArrayList<WeiyunDir> dirlist,
			ArrayList<WeiyunFile> filelist, DeleteDirFileCallback handler) {
		nativeDeleteDirFile(dirlist, filelist, handler);
	}
	public void deleteFile(ArrayList<WeiyunFile> filelist,
			DeleteFileCallback handler) {
		nativeDeleteFile(filelist, handler);
	}
	public void moveDirFile(ArrayList<WeiyunDir> dirlist,
			ArrayList<WeiyunFile> filelist, WeiyunDir srcdir, WeiyunDir dstdir,
			MoveDirFileCallback handler) {
		nativeMoveDirFile(dirlist, filelist, srcdir, dstdir, handler);
	}
	public void renameDir(WeiyunDir dir, String dirname,
			RenameDirCallback handler) {
		nativeRenameDir(dir, dirname, handler);
	}

	public void renameFile(WeiyunFile file, String filename,
			RenameFileCallback handler) {
		nativeRenameFile(file, filename, handler);
	}

	public void uploadFile(String filepath, int option,
			UploadFileCallback handler) {
		nativeUploadFile(filepath, option, handler);
	}

	public void uploadFile(String filepath, byte[] dirkey, int option,
			UploadFileCallback handler) {
		nativeUploadFile(filepath, dirkey, option, handler);
	}

	/**
	 * Upload tasks are cancelled by a String id, while the offline task methods below take a long
	 * id.
	 */
	public void cancelUploadFile(String taskid) {
		nativeCancelUploadFile(taskid);
	}

	public void cancelAllUpload() {
		nativeCancelAllUpload();
	}

	public void downloadFile(WeiyunFile file, DownloadFileCallback handler) {
		nativeDownloadFile(file, handler);
	}

	public void downloadOfflineFile(String url,
			DownloadOfflineFileCallback handler) {
		nativeDownloadOfflineFile(url, handler);
	}

	public void fetchOfflineTaskList(FetchOfflineTaskListCallback handler) {
		nativeFetchOfflineTaskList(handler);
	}

	public void retryOfflineTask(long taskid, RetryOfflineTaskCallback handler) {
		nativeRetryOfflineTask(taskid, handler);
	}
	
	public void deleteOfflineTask(long taskid,
			DeleteOfflineTaskCallback handler) {
		nativeDeleteOfflineTask(taskid, handler);
	}
	
	public void queryPassword(QueryPasswordCallback handler){
		nativeQueryPassword(handler);
	}
	
	/**
	 * The password bytes are passed through unchanged.
	 */
	public void verifyPassword(byte[] pwd, VerifyPasswordCallback handler){
		nativeVerifyPassword(pwd, handler);
	}
	
	public void checkShareFile(ArrayList<WeiyunFile> filelist, CheckShareFileCallback handler){
		nativeCheckShareFile(filelist, handler);
	}
	
	/**
	 * Each public method above forwards to one of these, and they can run only after the library
	 * below has loaded.
	 */
	private native void nativeReset();
	private native String nativeVersion();

	private native void nativeSetScenarioOption(int scenario);

	private native void nativeRegisterContext(WeiyunSDKContext weiyundelegate);

	private native void nativeFetchUserInfo(FetchUserInfoCallback handler);

	private native void nativeFetchDirFileList(byte[] dirkey, boolean withsize,
			int option, FetchDirFileListCallback handler);

	private native void nativeFetchFileList(int filetype, boolean withsize,
			int option, FetchFileListCallback handler);

	private native void nativeFetchFileCount(FetchFileCountCallback handler);

	private native void nativeCreateDir(byte[] dirkey, String dirname,
			CreateDirCallback handler);

	private native void nativeDeleteDirFile(ArrayList<WeiyunDir> dirlist,
			ArrayList<WeiyunFile> filelist, DeleteDirFileCallback handler);

	private native void nativeDeleteFile(ArrayList<WeiyunFile> filelist,
			DeleteFileCallback handler);

	private native void nativeMoveDirFile(ArrayList<WeiyunDir> dirlist,
			ArrayList<WeiyunFile> filelist, WeiyunDir srcdir, WeiyunDir dstdir,
			MoveDirFileCallback handler);

	private native void nativeRenameDir(WeiyunDir dir, String dirname,
			RenameDirCallback handler);

	private native void nativeRenameFile(WeiyunFile file, String filename,
			RenameFileCallback handler);

	private native void nativeUploadFile(String filepath, int option,
			UploadFileCallback handler);

	private native void nativeUploadFile(String filepath, byte[] dirkey,
			int option, UploadFileCallback handler);

	private native void nativeCancelUploadFile(String taskid);

	private native void nativeCancelAllUpload();

	private native void nativeDownloadFile(WeiyunFile file,
			DownloadFileCallback handler);

	private native void nativeDownloadOfflineFile(String url,
			DownloadOfflineFileCallback handler);

	private native void nativeFetchOfflineTaskList(
			FetchOfflineTaskListCallback handler);

	private native void nativeRetryOfflineTask(long taskid,
			RetryOfflineTaskCallback handler);

	private native void nativeDeleteOfflineTask(long taskid,
			DeleteOfflineTaskCallback handler);
	
	private native void nativeQueryPassword(QueryPasswordCallback handler);
	
	private native void nativeVerifyPassword(byte[] pwd, VerifyPasswordCallback handler);
	
	private native void nativeCheckShareFile(ArrayList<WeiyunFile> filelist, CheckShareFileCallback handler); 
	static {
		// Runs when the class is first used, so the library is in place before any native call
		// here or in WeiyunHTTP. If it cannot be found, UnsatisfiedLinkError is thrown and the
		// class fails to initialise.
		System.loadLibrary("WeiyunSDK");
	}
}
