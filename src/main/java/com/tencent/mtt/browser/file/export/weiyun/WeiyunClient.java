/*
 * Wraps the cloud disk SDK singleton in one lazily created client whose constructor registers an
 * account context before any request can run. Each request method passes its arguments and
 * callback straight to the SDK, and the answers come back on those callbacks. The context asks the
 * account service afresh on every call, so the SDK always sees whoever is signed in at that
 * moment. With no one signed in it gets LOGIN_NONE and empty strings.
 */
package com.tencent.mtt.browser.file.export.weiyun;

import android.util.Log;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.weiyun.CheckShareFileCallback;
import com.tencent.weiyun.DeleteOfflineTaskCallback;
import com.tencent.weiyun.DownloadOfflineFileCallback;
import com.tencent.weiyun.FetchOfflineTaskListCallback;
import com.tencent.weiyun.QueryPasswordCallback;
import com.tencent.weiyun.RetryOfflineTaskCallback;
import com.tencent.weiyun.UploadFileCallback;
import com.tencent.weiyun.VerifyPasswordCallback;
import com.tencent.weiyun.WeiyunFile;
import com.tencent.weiyun.WeiyunSDK;
import com.tencent.weiyun.WeiyunSDKContext;

import java.net.Proxy;
import java.util.ArrayList;

/**
 * The program's link to the cloud disk SDK: it registers the signed-in user of the account service
 * with the SDK (a QQ user by uid and key, a WeChat user by open id and token; with nobody signed
 * in the login type is -1) and hands the requests on.
 */
public class WeiyunClient {

    /** The program has no app id of its own at the cloud disk. */
    static final int APP_ID = 0;
    /**
     * The login type reported when the account service is missing or its current user is not
     * logged in.
     */
    static final int LOGIN_NONE = -1;

    private static WeiyunClient instance;
    private final WeiyunSDK sdk = WeiyunSDK.getInstance();

    public static synchronized WeiyunClient getInstance() {
        if (instance == null) {
            instance = new WeiyunClient();
        }
        return instance;
    }

    private WeiyunClient() {
        // Registered once, in the private constructor, so the context is in place before
        // getInstance hands out the client.
        sdk.registerContext(new AccountContext());
    }

    public void checkShareFile(ArrayList<WeiyunFile> files, CheckShareFileCallback callback) {
        sdk.checkShareFile(files, callback);
    }

    public void queryPassword(QueryPasswordCallback callback) {
        sdk.queryPassword(callback);
    }

    public void verifyPassword(byte[] pwd, VerifyPasswordCallback callback) {
        sdk.verifyPassword(pwd, callback);
    }

    public void downloadOfflineFile(String url, DownloadOfflineFileCallback callback) {
        sdk.downloadOfflineFile(url, callback);
    }

    public void fetchOfflineTaskList(FetchOfflineTaskListCallback callback) {
        sdk.fetchOfflineTaskList(callback);
    }

    public void retryOfflineTask(long taskId, RetryOfflineTaskCallback callback) {
        sdk.retryOfflineTask(taskId, callback);
    }

    public void deleteOfflineTask(long taskId, DeleteOfflineTaskCallback callback) {
        sdk.deleteOfflineTask(taskId, callback);
    }

    /**
     * Uploads the file into the disk's root; a file of the same name there is kept and the new
     * one renamed.
     */
    public void uploadFile(String path, UploadFileCallback callback) {
        sdk.uploadFile(path, WeiyunSDK.WeiyunUploadOptionRename, callback);
    }

    public void cancelUpload(String taskId) {
        sdk.cancelUploadFile(taskId);
    }

    static class AccountContext extends WeiyunSDKContext {

        /**
         * Returns null when the account service is absent, has no current user, or that user is
         * not logged in. Every getter below turns that null into its default.
         */
        private AccountInfo user() {
            IAccountService service = QBContext.getInstance().getService(IAccountService.class);
            AccountInfo info = service == null ? null : service.getCurrentUserInfo();
            return info != null && info.isLogined() ? info : null;
        }

        @Override
        public Proxy getProxy() {
            return null;
        }

        @Override
        public int getLoginType() {
            AccountInfo info = user();
            if (info == null) {
                return LOGIN_NONE;
            }
            // isQQAccount is checked first and gives 2; otherwise isWXAccount gives 1, and a
            // logged-in user matching neither gives 0.
            return info.isQQAccount() ? 2 : info.isWXAccount() ? 1 : 0;
        }

        @Override
        public String getUid() {
            AccountInfo info = user();
            // Returns an empty string, never null, when no one is signed in or the qq field is
            // null.
            return info == null || info.qq == null ? "" : info.qq;
        }

        @Override
        public int getAppID() {
            return APP_ID;
        }

        @Override
        public String getAppVersion() {
            try {
                // Returns the version name of this app's own package; any exception from the
                // lookup yields an empty string.
                return ContextHolder.getAppContext().getPackageManager()
                        .getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public String getSKEY() {
            AccountInfo info = user();
            // Only a missing user gives an empty string here and in the getters below. For a
            // logged-in user the field is returned as it is, so it may be null.
            return info == null ? "" : info.A2;
        }

        @Override
        public String getOpenAppID() {
            AccountInfo info = user();
            return info == null ? "" : info.appid;
        }

        @Override
        public String getOpenID() {
            AccountInfo info = user();
            return info == null ? "" : info.openid;
        }

        @Override
        public String getAccessToken() {
            AccountInfo info = user();
            return info == null ? "" : info.access_token;
        }

        @Override
        public void traceLog(String message, int level) {
            // SDK levels of 3 and above are logged as warnings and lower ones as info, all under
            // the WeiyunClient tag. String.valueOf turns a null message into the text "null".
            Log.println(level >= 3 ? Log.WARN : Log.INFO, "WeiyunClient", String.valueOf(message));
        }
    }
}
