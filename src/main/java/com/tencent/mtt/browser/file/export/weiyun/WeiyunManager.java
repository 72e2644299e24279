/*
 * Central singleton for the cloud-drive feature: it tracks the signed-in account, fans login,
 * upload and password results out to registered listeners, and maps server error codes to toasts
 * or dialogs. Work on the main thread goes through mHandler, which handles message codes 0, 2, 3
 * and 5 in handleMessage. Password verification runs on a lazily started worker thread. Upload
 * work is delegated to UploadTaskManager and WeiyunUploader. Token refreshes are merged through
 * tryRefreshToken, so concurrent token failures share one account-service refresh and each queued
 * callback is told the outcome.
 */
package com.tencent.mtt.browser.file.export.weiyun;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.FileIconRegistry.FileCategoryChecker;
import com.tencent.common.http.Apn;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.account.facade.UserSwitchListener;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.ui.MttToaster;
import com.tencent.mtt.base.utils.PasswordEncoder;
import com.tencent.mtt.browser.account.service.IAccountTokenRefreshListener;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.engine.AppBroadcastObserver;
import com.tencent.mtt.browser.engine.AppBroadcastReceiver;
import com.tencent.mtt.browser.file.export.FileManagerBusiness;
import com.tencent.mtt.browser.file.facade.IWeiyunManager;
import com.tencent.mtt.browser.file.filestore.FileBaseInfo;
import com.tencent.mtt.browser.file.filestore.FileStore;
import com.tencent.mtt.browser.file.filestore.FileStoreGroup;
import com.tencent.mtt.browser.share.facade.IShare;
import com.tencent.mtt.browser.share.facade.ShareBundle;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.browser.file.facade.ResultCallback;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.tbs.common.download.BaseDownloadManager;
import com.tencent.weiyun.CheckShareFileCallback;
import com.tencent.weiyun.QueryPasswordCallback;
import com.tencent.weiyun.VerifyPasswordCallback;
import com.tencent.weiyun.WeiyunFile;
import com.tencent.weiyun.WeiyunSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class WeiyunManager implements Handler.Callback, AccountUIListener, UserSwitchListener, IWeiyunManager {
   /**
    * Created lazily by getInstance with a double check on the class lock; haInstance reports
    * whether it exists yet without creating it.
    */
   static WeiyunManager sInstance = null;
   /**
    * Static, so the file picked for sharing is shared by every caller; setPaperShareFile and
    * getPaperShareFile read and write this field rather than per-instance state.
    */
   public static WeiyunFile mPaperToShareFile = null;
   public static final String BUNDLE_KEY_MODE_ID = "mode_id";
   public static final String BUNDLE_KEY_TYPE_ID = "type_id";
   public static final String WEIYUN_DEFAULT_TYPE_ID = "other";
   public static final int ERROR_CODE_LOCAL_CACHE_ERROE = -1;
   public static final int ERROR_CODE_LOCAL_FILE_NOT_EXITS = 1020;
   public static final int ERROR_CODE_LOCAL_FILE_NAME_ERROR = 1088;
   public static final int ERROR_CODE_LOCAL_FILE_DIR_ERROR = 1026;
   public static final int ERROR_CODE_LOCAL_FILE_COUNT_OVER = 1028;
   public static final int ERROR_CODE_LOCAL_FILE_SIZE_OVER = 1029;
   public static final int ERROR_CODE_NORMAL_SIZE_OVER = 25315;
   public static final int ERROR_CODE_SERVER_ERROR = 190041;
   public static final int ERROR_CODE_INVALID_ERROR = 190011;
   public static final int ERROR_CODE_EXTEND_FREQUENT_LIMIT_ERROR = 190054;
   public static final int ERROR_CODE_PERSONAL_SERVER_SIZE_OVER = 1053;
   public static final int ERROR_CODE_DAY_UPDATE_OVER_COUNT = 1127;
   public static final int ERROR_CODE_TOKEN_ERRORE = 20410;
   public static final int ERROR_CODE_TOKEN_OVER_TIME_ERRORE = 20418;
   public static final int ERROR_CODE_VIP_TASK_NUM_LIMIT = 25312;
   public static final int ERROR_CODE_NORMAL_TAKS_NUM_LIMIT = 25313;
   public static final int ERROR_CODE_2NDPSW_ERROR = 1900;
   public static final int ERROR_CODE_LOCAL_FILE_SIZE_OVER_VIP = 22080;
   public static final int ERROR_CODE_DAY_UPDATE_OVER_COUNT_VIP = 22000;
   public static final int ERROR_CODE_LOCAL_FILE_NAME_TOO_LONG = 1080;
   public static final int ERROR_CODE_PERSONAL_SERVER_SIZE_OVER_VIP = 22081;
   /**
    * Passed to notifyStateChanged by onUserSwitch to tell upload observers that the account
    * changed.
    */
   public static final int STATE_USER_CHANGE = -1;
   /**
    * Replaced with a new set on every login, logout or failure notification, so listeners added
    * during a callback land in the new set and not in the one being iterated.
    */
   private Set<LoginListener> loginListeners;
   Set<WeiyunManager.DataObserver> dataObservers;
   /**
    * Created on first addIndependentPasswordListener; stays null until then, which the verify and
    * remove paths check for.
    */
   private Set<IndependentPasswordListener> independentPasswordListeners;
   /**
    * Guards creation of and changes to independentPasswordListeners.
    */
   Object independentPasswordLock;
   public boolean mIsInitiated;
   public String mCurrentUserName;
   /**
    * String resource id of the error dialog on screen, or 0 when none; showErrorDialog uses it to
    * suppress a second dialog with the same message.
    */
   public int mLastErrMsgId;
   public WeiyunSDK mWeiYun;
   public boolean isWeiyunMainViewNeedRefresh;
   /**
    * Callbacks waiting for the token refresh in progress; guarded by lockObject and cleared once
    * the refresh reports.
    */
   public LinkedList<WeiyunManager.TokenRefreshCallback> mRefreshTokenList;
   public boolean isRefreshingToken;
   /**
    * Start time in milliseconds of the latest token refresh; 0 at start, so the first refresh is
    * never throttled.
    */
   public long lastRefreshTime;
   public Object lockObject;
   /**
    * Set from outside through setHasVeryfiedIndependentPwd; while true, queryIndependentPassword
    * does not ask the business to prompt for the password.
    */
   private boolean hasVerifiedIndependentPwd;
   UploadTaskManager uploadManager;
   public HandlerThread mWeiyunHandlerThread;
   private Handler weiyunHandler;
   /**
    * Bound to the main looper with this instance as its callback, so messages sent to it run in
    * handleMessage on the UI thread.
    */
   public Handler mHandler;

   public static WeiyunManager getInstance() {
      if(sInstance == null) {
         synchronized(WeiyunManager.class) {
            if(sInstance == null) {
               sInstance = new WeiyunManager();
            }
         }
      }

      return sInstance;
   }

   public static boolean haInstance() {
      return sInstance != null;
   }

   private WeiyunManager() {
      this.loginListeners = new HashSet();
      this.dataObservers = new HashSet();
      this.independentPasswordLock = new Object();
      this.mIsInitiated = false;
      this.mCurrentUserName = null;
      this.mLastErrMsgId = 0;
      this.mWeiYun = null;
      this.isWeiyunMainViewNeedRefresh = true;
      this.mRefreshTokenList = new LinkedList();
      this.isRefreshingToken = false;
      this.lastRefreshTime = 0L;
      this.lockObject = new Object();
      this.hasVerifiedIndependentPwd = false;
      this.mWeiyunHandlerThread = new HandlerThread("weiyunManagerWork");
      this.weiyunHandler = null;
      this.mHandler = new Handler(Looper.getMainLooper(), this);
      // Registers for account switches first, then caches the current user name so onUserSwitch
      // can tell a real change from a repeat notification.
      IAccountService accountService = QBContext.getInstance().getService(IAccountService.class);
      accountService.addUserSwitchListener(this);
      if(this.mCurrentUserName == null) {
         this.mCurrentUserName = accountService.getCurrentUserName();
      }

      if(this.uploadManager == null) {
         this.uploadManager = UploadTaskManager.getInstance();
      }

      // On each connectivity change to a metered network, when mobile uploads are not allowed,
      // every upload task whose status is not 0 is paused and the user is asked whether to
      // continue.
      AppBroadcastReceiver.getInstance().addBroadcastObserver(new AppBroadcastObserver() {
         public void onBroadcastReceiver(Intent intent) {
            if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && Apn.isMobileNetwork() && !UploadTaskManager.getInstance().isMobileNetworkAllowed()) {
               // The paused list is captured here so the dialog callback resumes exactly the tasks
               // paused by this broadcast.
               final List tasks = UploadTaskManager.getInstance().getUploadItems("");
               Iterator taskIter = tasks.iterator();

               while(taskIter.hasNext()) {
                  UploadTask task = (UploadTask)taskIter.next();
                  if(task.status != 0) {
                     UploadTaskManager.getInstance().pauseTask(task);
                  }
               }

               DialogBuilder dialogBuilder = new DialogBuilder();
               dialogBuilder.setMessage("正在使用移动数据网络，备份文件会消耗流量，确定备份？").setPositiveButton("备份", 1).setNegativeButton("取消").setOnButtonClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                     // A click on the view with id 100 resumes the tasks paused above; id 101
                     // leaves them paused.
                     if(view.getId() == 100) {
                        Iterator resumeIter = tasks.iterator();

                        while(resumeIter.hasNext()) {
                           UploadTask pausedTask = (UploadTask)resumeIter.next();
                           if(pausedTask.status != 0) {
                              UploadTaskManager.getInstance().resumeTask(pausedTask);
                           }
                        }
                     } else if(view.getId() == 101) {
                        ;
                     }

                  }
               }).create().show();
            }

         }
      });
   }

   public void initWeiYunIfNeeded(ResultCallback result) {}

   /**
    * Shows a message with a button that opens the page named by the limit-dialog URL resource;
    * cancel just closes the dialog.
    */
   private void showMessageDialog(String title) {
      DialogBuilder builder = new DialogBuilder();
      builder.setMessage(title);
      builder.setPositiveButton(ResourceUtils.getString(R.string.weiyun_limit_dialog_button), 1);
      builder.setNegativeButtonRes(qb.R.string.cancel);
      builder.setOnButtonClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            if(view.getId() == 100) {
               FunctionWindowParams page = new FunctionWindowParams(ResourceUtils.getString(R.string.weiyun_limit_dialog_url));
               QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(page);
            }

         }
      });
      builder.create().show();
   }

   /**
    * Errors are reported only when the account service is missing or a user is signed in. The
    * toast or dialog is posted to mHandler because SDK callbacks can arrive on other threads. Code
    * -1 is ignored. Codes 1902 to 1914 show the password error. The others are matched against the
    * constants above. Anything unmatched shows the server error text with the code appended, so 42
    * shows that text followed by "-42".
    */
   public void errorCodeDeal(final int errorCode) {
      try {
         throw new Exception("Weiyun Exception;" + errorCode);
      } catch (Exception e) {
         IAccountService it = QBContext.getInstance().getService(IAccountService.class);
         if(it == null || it.getCurrentUserInfo() != null) {
            this.mHandler.post(new Runnable() {
               public void run() {
                  if(errorCode != -1) {
                     // Only codes above 1914 or at most 1901 go through the table below; 1905, for
                     // example, falls to the password toast at the end.
                     if(errorCode > 1914 || errorCode <= 1901) {
                        if(190054 == errorCode) {
                           MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_frequent_limit), 0);
                        } else if(190011 <= errorCode && errorCode <= 190014) {
                           MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_invalid), 0);
                        } else if(190041 <= errorCode && errorCode <= 190045) {
                           MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_server), 0);
                        } else if(1020 == errorCode) {
                           MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_file_not_exist), 0);
                        } else if(25315 == errorCode) {
                           // Some size and task-count limits use showMessageDialog rather than a
                           // toast, so the user can open the limit page.
                           WeiyunManager.this.showMessageDialog(ResourceUtils.getString(R.string.weiyun_error_normal_size_over));
                        } else if(1026 == errorCode) {
                           MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_file_dir), 0);
                        } else if(1028 == errorCode) {
                           MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_file_count_over), 0);
                        } else if(1029 == errorCode) {
                           WeiyunManager.this.showMessageDialog(ResourceUtils.getString(R.string.weiyun_error_file_size_over));
                        } else if(22080 == errorCode) {
                           MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_file_size_over_vip), 0);
                        } else if(1053 != errorCode && 22081 != errorCode) {
                           if(1053 != errorCode && 22081 != errorCode) {
                              if(1080 == errorCode) {
                                 MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_file_name_too_long), 0);
                              } else if(1088 == errorCode) {
                                 MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_file_name), 0);
                              } else if(1127 == errorCode || 22000 == errorCode) {
                                 MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_day_upload_over_count), 0);
                              } else if(25313 == errorCode) {
                                 WeiyunManager.this.showMessageDialog(ResourceUtils.getString(R.string.weiyun_error_normal_task_num_limit));
                              } else if(25312 == errorCode) {
                                 MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_vip_task_num_limit), 0);
                              } else if(-999 == errorCode) {
                                 MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_request_failed), 0);
                              } else {
                                 MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_server) + "-" + errorCode, 0);
                              }
                           } else {
                              MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_server_size_over), 0);
                           }
                        } else {
                           MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_server_size_over), 0);
                        }
                     } else {
                        MttToaster.show(ResourceUtils.getString(R.string.weiyun_error_password), 0);
                     }
                  }

               }
            });
         }
      }
   }

   @Override
   public boolean shareFileToWeiyun() {
      boolean ret = false;
      if(this.getPaperShareFile() != null) {
         ret = true;
         ArrayList files = new ArrayList();
         files.add(this.getPaperShareFile());
         WeiyunClient.getInstance().checkShareFile(files, new CheckShareFileCallback() {
            public void callback(final String url, final int ec) {
               WeiyunManager.this.mHandler.post(new Runnable() {
                  public void run() {
                     if(ec != 0) {
                        WeiyunManager.this.errorCodeDeal(ec);
                     } else {
                        ShareBundle shareUrlInfo = new ShareBundle(0);
                        shareUrlInfo.url = url;
                        shareUrlInfo.shareSource = 0;
                        // The share icon comes from the file-category icon for the shared file's
                        // name, so its extension decides the picture.
                        shareUrlInfo.icon = ResourceUtils.getBitmap(FileCategoryChecker.getIconId(((WeiyunFile)files.get(0)).getName()));
                        shareUrlInfo.title = ResourceUtils.getString(R.string.weiyun_share_title);
                        shareUrlInfo.description = ResourceUtils.getString(R.string.weiyun_share_title);
                        shareUrlInfo.share(QBContext.getInstance().getService(IShare.class));
                     }

                  }
               });
            }
         });
      }

      return ret;
   }

   /**
    * Signs out of the account service only for QQ accounts, but resets initialisation for every
    * account. Each listener gets onLogout, and listeners flagged as canceled are dropped from the
    * set afterwards.
    */
   public void logout() {
      IAccountService accountService = QBContext.getInstance().getService(IAccountService.class);
      if(accountService.getCurrentUserInfo().isQQAccount()) {
         accountService.logout();
      }

      this.mIsInitiated = false;
      Set listeners = this.loginListeners;
      this.loginListeners = new HashSet();
      Iterator iter = listeners.iterator();

      while(iter.hasNext()) {
         LoginListener l = (LoginListener)iter.next();
         if(!l.isLoginCanceled) {
            this.loginListeners.add(l);
         }

         l.onLogout();
      }

   }

   /**
    * Flags the listener as canceled before adding it, so it is one-shot and is dropped at the next
    * notification. When a user is already signed in and show is false, no login UI opens: canceled
    * listeners, including this one, are pruned at once without any callback.
    */
   public void login(LoginListener listener, boolean show, String title) {
      listener.isLoginCanceled = true;
      this.addLoginListener(listener);
      IAccountService accountService = QBContext.getInstance().getService(IAccountService.class);
      if(!accountService.isUserLogined() || show) {
         Bundle bundle = new Bundle();
         bundle.putInt("key_from_where", 8);
         bundle.putBoolean(ResourceUtils.getString(R.string.weiyun_login_bundle_key), false);
         bundle.putString("LOGIN_CUSTOM_TITLE", title);
         bundle.putInt("LOGIN_CUSTOM_TYPE", 3);
         accountService.callUserLogin(FunctionWindowManager.getInstance().getCurrentActivity(), bundle);
         // Registers for UI results only when the login screen is opened; onLoginSuccess removes
         // the registration again.
         accountService.addUIListener(this);
      } else {
         Set listeners = this.loginListeners;
         this.loginListeners = new HashSet();
         Iterator iter = listeners.iterator();

         while(iter.hasNext()) {
            LoginListener l = (LoginListener)iter.next();
            if(!l.isLoginCanceled) {
               this.loginListeners.add(l);
            }
         }
      }

   }

   /**
    * Null observers are ignored; the set holds each observer once.
    */
   public void addDataObserver(WeiyunManager.DataObserver dataObserver) {
      if(dataObserver != null) {
         this.dataObservers.add(dataObserver);
      }

   }

   public void addLoginListener(LoginListener listener) {
      if(listener != null) {
         this.loginListeners.add(listener);
      }

   }

   public void removeDataObserver(WeiyunManager.DataObserver dataObserver) {
      this.dataObservers.remove(dataObserver);
   }

   public void removeLoginListener(LoginListener listener) {
      this.loginListeners.remove(listener);
   }

   @Override
   public boolean hasInterruptedUploadTask() {
      return this.uploadManager.hasInterruptedTask();
   }

   /**
    * True while no account is signed in.
    */
   public boolean needLogin() {
      IAccountService accountService = QBContext.getInstance().getService(IAccountService.class);
      return !accountService.isUserLogined();
   }

   public void clearFinishedUploadTask() {
      this.uploadManager.clearFinishedTasks();
   }

   @Override
   public void pauseInterruptedUploadTask() {
      // Does nothing when the upload manager reports no interrupted task;
      // continueInterruptedUploadTask below follows the same rule.
      UploadTask task = this.uploadManager.getInterruptedTask();
      if(task != null) {
         this.uploadManager.pauseTask(task);
      }

   }

   @Override
   public void continueInterruptedUploadTask() {
      UploadTask task = this.uploadManager.getInterruptedTask();
      if(task != null) {
         this.uploadManager.resumeTask(task);
      }

   }

   @Override
   public int getUnFinishedUploadTaskCount() {
      return this.getAllUploadCounts();
   }

   @Override
   public void upload(final String[] filePathes) {
      StatManager.getInstance().userBehaviorStatistics("BMSY1287");
      if(Apn.isMobileNetwork()) {
         DialogBuilder builder = new DialogBuilder();
         builder.setMessage("正在使用移动数据网络，备份文件会消耗流量，确定备份？").setPositiveButton("备份", 1).setNegativeButton("取消").setOnButtonClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               if(view.getId() == 100) {
                  WeiyunUploader.getInstance().upload(filePathes);
               }

            }
         }).create().show();
      } else {
         WeiyunUploader.getInstance().upload(filePathes);
      }

   }

   /**
    * Asks the server whether an independent password is set. A token error triggers a merged token
    * refresh and a retry of this query on success. Any other nonzero code is reported through
    * errorCodeDeal. When a password exists, the state becomes 1 and, unless it was already
    * verified, the business is asked on the main thread to prompt for it.
    */
   public void queryIndependentPassword(final FileManagerBusiness business) {
      WeiyunClient.getInstance().queryPassword(new QueryPasswordCallback() {
         @Override
         public void callback(final boolean hasPPD, final int ec) {
            if(WeiyunManager.this.isTokenError(ec)) {
               // tryRefreshToken returns false inside the 5 second throttle window; the error is
               // then reported directly instead of waiting for a refresh.
               if(!WeiyunManager.this.tryRefreshToken(new WeiyunManager.TokenRefreshCallback() {
                  @Override
                  public void onTokenRefreshResult(boolean isRefreshSuccessed) {
                     if(isRefreshSuccessed) {
                        WeiyunManager.this.queryIndependentPassword(business);
                     } else {
                        WeiyunManager.this.errorCodeDeal(ec);
                     }

                  }
               })) {
                  WeiyunManager.this.errorCodeDeal(ec);
               }
            } else if(ec != 0) {
               WeiyunManager.this.errorCodeDeal(ec);
            } else if(hasPPD) {
               IndependentPasswordState.getInstance().setState(1);
               (new Handler(Looper.getMainLooper())).post(new Runnable() {
                  public void run() {
                     if(!WeiyunManager.this.hasVerifiedIndependentPwd) {
                        business.onIndependentPasswordRequired();
                     }

                  }
               });
            }

         }
      });
   }

   /**
    * The password is encoded before it leaves the worker thread. Codes 0 to 1000 count as success
    * and every listener gets (true, 0); any other code, for example -3 or 1001, is passed to every
    * listener with false.
    */
   public void verfifyIndependentPassword(final String pwd) {
      this.getWeiyunHandler().post(new Runnable() {
         public void run() {
            WeiyunClient.getInstance().verifyPassword(PasswordEncoder.encode(pwd), new VerifyPasswordCallback() {
               @Override
               public void callback(int ec) {
                  if(ec >= 0 && ec <= 1000) {
                     if(WeiyunManager.this.independentPasswordListeners != null) {
                        Iterator iter = WeiyunManager.this.independentPasswordListeners.iterator();

                        while(iter.hasNext()) {
                           WeiyunManager.IndependentPasswordListener listener = (WeiyunManager.IndependentPasswordListener)iter.next();
                           listener.onVerifyResult(true, 0);
                        }
                     }
                  } else if(WeiyunManager.this.independentPasswordListeners != null) {
                     Iterator failIter = WeiyunManager.this.independentPasswordListeners.iterator();

                     while(failIter.hasNext()) {
                        WeiyunManager.IndependentPasswordListener failListener = (WeiyunManager.IndependentPasswordListener)failIter.next();
                        failListener.onVerifyResult(false, ec);
                     }
                  }

               }
            });
         }
      });
   }

   public int getAllUploadCounts() {
      return this.uploadManager.getAllUploadCounts();
   }

   public int getUploadCounts(String typeId) {
      return this.uploadManager.getUploadCounts(typeId);
   }

   public ArrayList<UploadTask> getUploadItems(String typeId) {
      return this.uploadManager.getUploadItems(typeId);
   }

   /**
    * Returns the upload status from the first file-store group that knows the key, or -1 when no
    * group has it.
    */
   public int getUploadStatus(String fileKey) {
      Iterator iterator = FileStore.getInstance().getGroups().values().iterator();

      FileBaseInfo fileBaseInfo;
      do {
         if(!iterator.hasNext()) {
            return -1;
         }

         FileStoreGroup fileStoreGroup = (FileStoreGroup)iterator.next();
         fileBaseInfo = fileStoreGroup.getFileInfo(fileKey);
      } while(fileBaseInfo == null);

      return fileBaseInfo.uploadStatus;
   }

   public void setPaperShareFile(WeiyunFile file) {
      mPaperToShareFile = file;
   }

   public WeiyunFile getPaperShareFile() {
      return mPaperToShareFile;
   }

   public void setHasVeryfiedIndependentPwd(boolean value) {
      this.hasVerifiedIndependentPwd = value;
   }

   public void tryStartUpload() {
      this.uploadManager.tryStartUpload();
   }

   public boolean isWeiyunMainViewNeedRefresh() {
      return this.isWeiyunMainViewNeedRefresh;
   }

   /**
    * Queues a download of a cloud file into the host's download folder for that file name, with
    * renaming forbidden and source 5. The load parameter is sent as the cookie only when it is
    * non-empty. With the feedback flag, events 2 and 3 are each logged as a statistic.
    */
   public void addDownloadWenyunFileTask(FSFileInfo fileInfo, boolean hasChooserDlg, boolean hasToast, boolean needNotification, boolean needFeededbackListener, String loadParam) {
      DownloadInfo d = new DownloadInfo();
      d.url = fileInfo.filePath;
      d.fileName = fileInfo.fileName;
      d.fileSize = fileInfo.fileSize;
      d.fileFolderPath = QBContext.getInstance().getService(IHostFileServer.class).getDownloadFilePath(fileInfo.fileName);
      d.hasChooserDlg = hasChooserDlg;
      d.hasToast = hasToast;
      d.needNotification = needNotification;
      d.forbidRename = true;
      d.fromWhere = 5;
      if(!TextUtils.isEmpty(loadParam)) {
         d.mCookie = loadParam;
      }

      if(needFeededbackListener) {
         d.listener = new BaseDownloadManager.OnDownloadFeedbackListener() {
            public void notifyFeedbackEvent(int feedBackEvent) {
               if(feedBackEvent == 2) {
                  StatManager.getInstance().userBehaviorStatistics("BMSY1280");
               } else if(feedBackEvent == 3) {
                  StatManager.getInstance().userBehaviorStatistics("BMSY1281");
               }

            }
         };
      }

      QBContext.getInstance().getService(IBussinessDownloadService.class).startDownloadTask(d);
   }

   /**
    * Matches the two token codes, 20418 and 20410, that tryRefreshToken can recover from.
    */
   public boolean isTokenError(int ec) {
      return ec == 20418 || ec == 20410;
   }

   /**
    * Shows a one-button dialog for a string resource id unless a dialog for that same id is
    * already shown. The optional action runs only on the click with id 100, and dismissing the
    * dialog resets mLastErrMsgId to 0 so the message can appear again.
    */
   public void showErrorDialog(int errMsgId, final Runnable action) {
      if(this.mLastErrMsgId != errMsgId) {
         this.mLastErrMsgId = errMsgId;
         DialogBuilder builder = new DialogBuilder();
         builder.setMessage(ResourceUtils.getString(errMsgId));
         builder.setTitle((String)null);
         builder.setPositiveButtonRes(qb.R.string.ok, 1);
         if(action != null) {
            builder.setOnButtonClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  switch(v.getId()) {
                  case 100:
                     action.run();
                  default:
                  }
               }
            });
         }

         AlertDialog dialog = builder.create();
         dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
               WeiyunManager.this.mLastErrMsgId = 0;
            }
         });
         dialog.show();
      }

   }

   @Override
   public void shutdown() {
      IAccountService accountService = QBContext.getInstance().getService(IAccountService.class);
      accountService.removeUserSwitchListener(this);
      if(this.uploadManager != null) {
         this.uploadManager.shutdown();
      }

   }

   @Override
   public void onUserSwitch(String oldName, String newName) {
      if(!TextUtils.equals(this.mCurrentUserName, newName)) {
         IAccountService accountService = QBContext.getInstance().getService(IAccountService.class);
         accountService.setWeiyunUploading(false);
         this.mCurrentUserName = accountService.getCurrentUserName();
         WeiyunCacheManager.getInstance().clear();
         this.mIsInitiated = false;
         UploadTaskManager.getInstance().notifyStateChanged("", -1);
      }

   }

   @Override
   public void onLoginSuccess() {
      Set listeners = this.loginListeners;
      this.loginListeners = new HashSet();
      Iterator iter = listeners.iterator();

      while(iter.hasNext()) {
         LoginListener l = (LoginListener)iter.next();
         if(!l.isLoginCanceled) {
            this.loginListeners.add(l);
         }

         l.onLoginSuccess();
      }

      QBContext.getInstance().getService(IAccountService.class).removeUIListenerPost(this);
   }

   @Override
   public void onLoginFailed(int flag, String info) {
      Set listeners = this.loginListeners;
      this.loginListeners = new HashSet();
      Iterator iter = listeners.iterator();

      while(iter.hasNext()) {
         LoginListener l = (LoginListener)iter.next();
         if(!l.isLoginCanceled) {
            this.loginListeners.add(l);
         }

         l.onLoginFailed();
      }

   }

   /**
    * Boxed in a message (code 5) so observers are notified on the main thread whatever thread
    * reports the upload.
    */
   public void notifyUploadSuccess(boolean isWeiyun) {
      this.mHandler.sendMessage(this.mHandler.obtainMessage(5, Boolean.valueOf(isWeiyun)));
   }

   /**
    * Sends code 3 to mark the main view for refresh; handleMessage does not read the user state
    * carried in the message.
    */
   public void notifyChange(int lastUserState) {
      this.mHandler.sendMessage(this.mHandler.obtainMessage(3, Integer.valueOf(lastUserState)));
   }

   @Override
   public void load() {}

   @Override
   public boolean handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         this.logout();
         return true;
      case 1:
      case 4:
      default:
         return false;
      case 2:
         this.showErrorDialog(msg.arg1, (Runnable)msg.obj);
         return true;
      case 3:
         this.isWeiyunMainViewNeedRefresh = true;
         WeiyunRefresher.instance.refresh();
         return true;
      case 5:
         boolean isWeiyun = ((Boolean)msg.obj).booleanValue();
         Iterator iter = this.dataObservers.iterator();

         while(iter.hasNext()) {
            WeiyunManager.DataObserver observer = (WeiyunManager.DataObserver)iter.next();
            observer.onUploadStateChanged(isWeiyun);
         }

         WeiyunRefresher.instance.refresh();
         return true;
      }
   }

   /**
    * Merges token refreshes. It returns false when the previous refresh began less than 5000 ms
    * ago, so the caller must handle the error itself. Otherwise it queues the callback once and
    * returns true, starting a refresh only when none is running. With lastRefreshTime at 0, the
    * first call always starts a refresh.
    */
   public synchronized boolean tryRefreshToken(WeiyunManager.TokenRefreshCallback callback) {
      if(System.currentTimeMillis() - this.lastRefreshTime < 5000L) {
         return false;
      } else {
         synchronized(this.lockObject) {
            if(!this.mRefreshTokenList.contains(callback)) {
               this.mRefreshTokenList.add(callback);
            }

            if(!this.isRefreshingToken && this.lastRefreshTime >= 0L && System.currentTimeMillis() - this.lastRefreshTime > 5000L) {
               this.isRefreshingToken = true;
               this.lastRefreshTime = System.currentTimeMillis();
               IAccountService accountMgr = QBContext.getInstance().getService(IAccountService.class);
               accountMgr.refreshToken(accountMgr.getCurrentUserInfo(), new IAccountTokenRefreshListener() {
                  public void onRefreshToken(AccountInfo ai, int errCode) throws RemoteException {
                     synchronized(WeiyunManager.this.lockObject) {
                        // Success needs both error code 0 and a non-null account; every queued
                        // callback gets the same result, and the queue is emptied under the lock
                        // so late callers join the next refresh.
                        if(errCode == 0 && ai != null) {
                           Iterator iter = WeiyunManager.this.mRefreshTokenList.iterator();

                           while(iter.hasNext()) {
                              WeiyunManager.TokenRefreshCallback callback = (WeiyunManager.TokenRefreshCallback)iter.next();
                              if(callback != null) {
                                 callback.onTokenRefreshResult(true);
                              }
                           }

                           WeiyunManager.this.mRefreshTokenList.clear();
                        } else {
                           Iterator failIter = WeiyunManager.this.mRefreshTokenList.iterator();

                           while(failIter.hasNext()) {
                              WeiyunManager.TokenRefreshCallback failCallback = (WeiyunManager.TokenRefreshCallback)failIter.next();
                              if(failCallback != null) {
                                 failCallback.onTokenRefreshResult(false);
                              }
                           }

                           WeiyunManager.this.mRefreshTokenList.clear();
                        }

                        // Cleared only after the callbacks have run.
                        WeiyunManager.this.isRefreshingToken = false;
                     }

                  }

                  public IBinder asBinder() {
                     return null;
                  }
               });
            }

            return true;
         }
      }
   }

   /**
    * Ignored when no listener was ever added, since the set is still null then.
    */
   public void removeIndependentPasswordListener(WeiyunManager.IndependentPasswordListener listener) {
      synchronized(this.independentPasswordLock) {
         if(this.independentPasswordListeners != null) {
            this.independentPasswordListeners.remove(listener);
         }

      }
   }

   public void addIndependentPasswordListener(WeiyunManager.IndependentPasswordListener listener) {
      synchronized(this.independentPasswordLock) {
         if(this.independentPasswordListeners == null) {
            this.independentPasswordListeners = new HashSet();
         }

         this.independentPasswordListeners.add(listener);
      }
   }

   /**
    * Starts the worker thread on the first call only; later calls reuse the handler bound to its
    * looper.
    */
   public Handler getWeiyunHandler() {
      if(this.weiyunHandler == null) {
         this.mWeiyunHandlerThread.start();
         this.weiyunHandler = new Handler(this.mWeiyunHandlerThread.getLooper());
      }

      return this.weiyunHandler;
   }

   /**
    * False only when the password state is 1 and the verified setting is true; state 0 with the
    * setting true, for example, still returns true.
    */
   public boolean needIndependentPassword() {
      return IndependentPasswordState.getInstance().getState() != 1 || !SettingManager.getInstance().getBoolean("key_weiyun_independent_password_verified", false);
   }

   /**
    * Told once per refresh whether the account service returned a valid token.
    */
   public interface TokenRefreshCallback {
      void onTokenRefreshResult(boolean success);
   }

   /**
    * errorCode is 0 on success, otherwise the server's verification code.
    */
   public interface IndependentPasswordListener {
      void onVerifyResult(boolean success, int errorCode);
   }

   public interface DataObserver {
      void onUploadStateChanged(boolean isWeiyun);
   }

   /**
    * Hooks default to no-ops, so subclasses override only the events they need.
    */
   public abstract static class LoginListener {
      /**
       * Set to true by login; a listener still flagged at notification time is removed after that
       * single callback.
       */
      public boolean isLoginCanceled = false;

      public void onLogout() {
      }

      public void onLoginFailed() {
      }

      public void onLoginSuccess() {
      }
   }
}
