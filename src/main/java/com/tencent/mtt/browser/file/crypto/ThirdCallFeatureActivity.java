/*
 * Activity started by other apps that reads a numeric feature code from its launch intent, then
 * either runs an action itself or opens a file page in the browser, and finishes. onCreate sends a
 * one-time launch report, parses the intent into fields and registers a permission check whose
 * callback calls dispatchFeature. The fields must therefore be set before that registration.
 * dispatchFeature handles move-to-private, image viewing, cleaning and cloud backup directly, and
 * sends every other code to openFeaturePage.
 */
package com.tencent.mtt.browser.file.crypto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.task.Continuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.permission.PermissionRequest;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.browser.file.store.FileEventCenter;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.file.cloud.backup.BackupCallback;
import com.tencent.mtt.file.cloud.backup.FileLockManager;
import com.tencent.mtt.base.utils.ActivityResultHelper;
import com.tencent.mtt.host.page.BrowserUrlHolder;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.tencentfile.FileAppEventHandler;
import com.tencent.mtt.view.toast.MttToaster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThirdCallFeatureActivity extends QbActivityBase
{
  public static final String TAG = "ThirdCallActivity";
  /**
   * Feature codes as returned by FeatureIntentUtils.getFeature. The switches below match on the
   * literal numbers, so these constants and the case labels must be changed together.
   */
  public static final int FEATURE_MOVE_TO_CRYPT = 0;
  public static final int FEATURE_OPEN_CRYPT = 1;
  public static final int FEATURE_OPEN_CLEANER = 2;
  public static final int FEATURE_OPEN_WECHAT_FILE = 4;
  public static final int FEATURE_OPEN_QQFILE = 5;
  public static final int FEATURE_OPEN_STORAGE = 6;
  public static final int FEATURE_OPEN_CLOUD_FILE = 7;
  public static final int FEATURE_OPEN_VIDEO_PAGE = 8;
  public static final int FEATURE_OPEN_PIC_PAGE = 9;
  public static final int FEATURE_OPEN_DOC_PAGE = 10;
  public static final int FEATURE_OPEN_APK_PAGE = 11;
  public static final int FEATURE_OPEN_ZIP_PAGE = 12;
  public static final int FEATURE_OPEN_MUSIC_PAGE = 13;
  public static final int FEATURE_OPEN_WEIYUN_FILE = 14;
  public static final int FEATURE_OPEN_OTHER_PAGE = 17;
  public static final int FEATURE_UPLOAD_CLOUD_FILE = 18;
  public static final int FEATURE_OPEN_IMAGE_VIEWER = 19;
  /**
   * Values placed in the isSuccess result extra after a move to the private space.
   */
  public static final int CRYPT_SUCCESS = 1;
  public static final int CRYPT_FAILUER = -1;
  /**
   * Filled by parseIntent from the launch intent before dispatchFeature reads them.
   */
  String from = "";
  String fromName = "";
  int feature = -1;
  boolean showFrom;
  PermissionRequest permissionRequest;
  public void finish()
  {
    super.finish();
  }
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only request code 42 is handled. Its result is passed on together with the activity's own
    // launch intent, and the returned data is ignored.
    if (requestCode == 42)
      ActivityResultHelper.getInstance().handleResult(this, getIntent());
  }
  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
  }
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    BrowserUrlHolder.getInstance().setEventHandler(new FileAppEventHandler());
    
    if (getIntent() == null)
      return;
    try {
      // The marker extras make the BMSY1356 report happen once per intent object. If the extras
      // already carry isThirdReport, no report is sent.
      if ((getIntent().getExtras() == null) || (!getIntent().getExtras().containsKey("isThirdReport")))
      {
        getIntent().putExtra("isThirdReport", true);
        getIntent().putExtra("isThirdOpen", "is third open.");
        StatHelper.reportBehavior("BMSY1356");
      }
    } catch (Exception e1) {}
    int feature = FeatureIntentUtils.getFeature(getIntent());
    if ((feature == 18) || (feature == 19))
    {
      getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    
    parseIntent();
    permissionRequest = com.tencent.mtt.base.utils.permission.PermissionUtils.getPermissionRequest(4);
    // Both a grant and a denial reach dispatchFeature, because the granted flag is not checked.
    // Only a cancelled revoke finishes without dispatching.
    registerPermissionCheck(permissionRequest, new PermissionRequest.Callback()
    {
      public void onPermissionRequestGranted(boolean granted)
      {
        dispatchFeature();
      }
      
      public void onPermissionRevokeCanceled()
      {
        finish();
      }
    });
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // Unregisters the check from onCreate; it stays null if onCreate returned early on a null
    // intent.
    if (permissionRequest != null) {
      unRegisterPermissionCheck(permissionRequest);
    }
  }
  
  private void parseIntent() {
    Intent intent = getIntent();
    feature = FeatureIntentUtils.getFeature(intent);
    from = FeatureIntentUtils.getFrom(intent);
    fromName = FeatureIntentUtils.getFromAppName(intent);
    showFrom = FeatureIntentUtils.isShowFrom(intent);
  }
  
  /**
   * Unlisted codes fall back to the file home page, including -1 from a missing feature and 3, 15
   * or 16. Codes 7 and 14 both open the cloud main page.
   */
  private void openFeaturePage(int feature)
  {
    String url = "qb://filesdk/homepage";
    
    switch (feature) {
    case 9: 
      url = "qb://filesdk/imagepage/tab";
      break;
    case 8: 
      url = "qb://filesdk/videopage/list";
      break;
    case 10: 
      url = "qb://filesdk/docs";
      break;
    case 13: 
      url = "qb://filesdk/musiclist";
      break;
    case 5: 
      url = "qb://filesdk/qq";
      break;
    case 4: 
      url = "qb://filesdk/wechat";
      break;
    case 12: 
      url = "qb://filesdk/fileziplist";
      break;
    case 11: 
      url = "qb://filesdk/apkpage";
      break;
    case 1: 
      url = "qb://filesdk/secret";
      break;
    case 6: 
      url = "qb://filesdk/filestorage";
      break;
    case 7: 
      url = "qb://filesdk/cloud/main";
      break;
    case 14: 
      url = "qb://filesdk/cloud/main";
      break;
    case 17: 
      url = "qb://filesdk/other";
    }
    

    FunctionWindowParams params = new FunctionWindowParams(url);
    params.setOpenNewWindow(true);
    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
    // The page is loaded with setOpenNewWindow(true) and the activity finishes at once, so it
    // never stays on screen for these codes.
    finish();
  }
  
  /**
   * Uses the fields set by parseIntent, and reads the intent again only for the file list and file
   * path extras.
   */
  private void dispatchFeature() { Intent intent = getIntent();
    if (intent == null) return;
    switch (feature) {
    case 0: 
      try {
        ArrayList<String> select = intent.getStringArrayListExtra("file_list");
        // Each path becomes an FSFileInfo with only filePath set. A missing file_list extra moves
        // an empty list.
        final CopyOnWriteArrayList<FSFileInfo> files = new CopyOnWriteArrayList();
        if (select != null) {
          for (String filename : select) {
            FSFileInfo fs = new FSFileInfo();
            fs.filePath = filename;
            files.add(fs);
          }
        }
        StatHelper.reportBehaviorWithSuffix("BMSY1398", "私密空间");
        // The mover gets a copy, while the original list is kept for the moved-files event. The
        // activity finishes only inside onComplete.
        com.tencent.mtt.file.secret.core.move.SecretFileMover.getInstance().moveFiles(new CopyOnWriteArrayList(files), new IFileManager.OperationCallback() {
          public void onComplete(int code) {
            if (code == 0) {
              FileEventCenter.getInstance().onFilesMoved(files);
            }
            
            Intent intent = new Intent();
            // isSuccess is 1 when code is 0 and -1 otherwise. It is always sent with result code
            // -1, which is RESULT_OK.
            intent.putExtra("isSuccess", code == 0 ? 1 : -1);
            setResult(-1, intent);
            finish();
          }
          

          public void onProgress(int code) {}
          
          public void onCancel(int code) {}
        }, true);
      } catch (Exception e) {}
      break;
    case 19: 
      final String filePath = intent.getExtras().getString("filepath");
      if (!TextUtils.isEmpty(filePath))
      {
        // The file is opened on a background thread and the activity finishes without waiting for
        // it. An empty path just finishes.
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable()
        {
          public void doRun()
          {
            File file = new File(filePath);
            com.tencent.mtt.browser.file.open.FileOpenManager.getInstance().openFile(file.getAbsolutePath(), 6);
            StatHelper.reportBehaviorWithSuffix("BMSY1398", "图片查看");
          }
        });
      }
      
      finish();
      break;
    case 2: 
      String from = this.from;
      String fromName = this.fromName;
      Bundle extras = new Bundle();
      if (showFrom) {
        extras.putString("from", from);
        extras.putString("fromName", fromName);
      }
      FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/clean/scan");
      params.setOpenNewWindow(true);
      
      QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
      StatHelper.reportBehavior("BMSY1254");
      StatHelper.reportBehaviorWithSuffix("BMSY1398", "空间清理");
      finish();
      
      break;
    case 18: 
      try {
        // The home tab is loaded first. The backup work runs in a continuation 400 ms later, after
        // finish has already been called.
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams("qb://tab/home"));
        

        final ArrayList<String> fileList = intent.getStringArrayListExtra("file_list");
        if ((fileList != null) && (fileList.size() > 0)) {
          TaskExecutor.delay(400L).continueWith(new Continuation<Void, Object>()
          {
            public Object then(TaskExecutor<Void> backendTask) {
              ArrayList<FileItem> files = FileEventCenter.getInstance().queryFileItems(fileList, false);
              ArrayList<String> paths = new ArrayList();
              List<Integer> fileids = new ArrayList();
              List<Integer> filetypes = new ArrayList();
              for (FileItem fileItem : files) {
                int fileLockStatus = FileLockManager.getInstance().getLockStatus(fileItem.fileId.intValue());
                // Items with lock status 0, 1 or 3, or with no type, path or id, are left out. The
                // three kept lists stay index-aligned for backupFiles.
                boolean invalid = (fileLockStatus == 0) || (fileLockStatus == 1) || (fileLockStatus == 3) || (fileItem.fileType == null) || (fileItem.filePath == null) || (fileItem.fileId == null);
                if (!invalid) {
                  paths.add(fileItem.filePath);
                  fileids.add(fileItem.fileId);
                  filetypes.add(Integer.valueOf(fileItem.fileType.intValue()));
                }
              }
              
              // When no eligible file is left, no backup runs and only the completion toast is
              // shown.
              if (paths.size() > 0) {
                com.tencent.mtt.file.cloud.backup.CloudBackupManager.getInstance().backupFiles(paths, fileids, filetypes, new BackupCallback() {
                  public void onResult(int result) {  }
                });
              } else {
                MttToaster.show("备份完成", 0);
              }
              return null;
            }
          });
        }
        finish();
      } catch (Exception e) {}
      break;
    default: 
      openFeaturePage(feature);
    }
  }
  
  /**
   * Success and cancel finish the activity, while confirmation keeps it open; all three return
   * false.
   */
  public boolean onRequestSuccess() {
    finish();
    return false;
  }
  
  public boolean onRequestConfirmed() {
    return false;
  }
  
  public boolean onRequestCancel() {
    finish();
    return false;
  }
}
