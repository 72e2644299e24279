/*
 * Keeps the device's GUID and its validation bytes: loads them once from a chain of stores, checks
 * them, asks the server for new ones over WUP and writes accepted ones back to every store.
 * loadGuid tries the data file, the external file, their backups and shared preferences, then
 * TBS's copy, system settings and old-format files. A pair counts as valid only when
 * DesUtils.Des3Encrypt of the validation reproduces the 16 GUID bytes. onWUPTaskSuccess checks a
 * server answer, saves it through setGuid and tells listeners. All state lives in one singleton.
 */
package com.tencent.mtt.base.wup;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.ByteUtils;
import com.tencent.common.utils.DesUtils;
import com.tencent.common.utils.ExternalDataDir;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.guid.GuidConfigAdapterHolder;
import com.tencent.mtt.base.wup.guid.GuidUtils;
import com.tencent.mtt.base.wup.guid.MTT.GuidReq;
import com.tencent.mtt.base.wup.guid.MTT.GuidRsp;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class GUIDManager implements IWUPRequestCallBack
{
	private static final String TAG = "GUIDManager";

	// 24-byte 3DES key used to check the validation of a GUID (placeholder value)
	private static final byte[] GUID_VALIDATE_KEY = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * The data-dir and external-dir files prefix the package name, e.g. <package>.idx, while the
	 * backup in the external storage root is named .idx.bk alone.
	 */
	private static final String GUID_NAME = ".idx";
	/**
	 * Name read only by the OLD_LOCAL and OLD_SDCARD store types, whose records carry no
	 * validation.
	 */
	private static final String GUID_NAME_BEFORE_4_5 = ".id";
	private static final String GUID_NAME_FOR_BACKUP = ".idx.bk";
	/**
	 * Folder that getGuidFileByType joins to each base directory, so the GUID files sit in
	 * <base>/.Application.
	 */
	private static final String GUID_SDCARD_FOLDER_NAME = ".Application";
	/**
	 * Byte length of a GUID; a stored record is the GUID followed by its validation, cut at this
	 * offset.
	 */
	private static final int GUID_LENGTH = 16;

	/**
	 * Cap on the background re-requests made after server answers fail validation; mGuidRetryTime
	 * counts them and a valid answer resets it to 0.
	 */
	private static final int MAX_REQUEST_GUID_TIME = 3;

    /**
     * Location codes taken by getGuidFileDir; which directory each one gives is worked out there.
     */
    public static final int TYPE_DEFAUT = 0;
    public static final int TYPE_SDCARD = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_EXTERN_STOREAGE = 3;

    /**
     * Store kinds, used both to pick a file in getGuidFileByType and to name the store
     * startValidation skips; 6 and 7 are not files and have their own branches in loadGuidByType.
     */
    private static final int GUID_STORE_TYPE_FROM_LOCAL = 0;
    private static final int GUID_STORE_TYPE_FROM_LOCAL_BACKUP = 1;
    private static final int GUID_STORE_TYPE_FROM_SDCARD = 2;
    private static final int GUID_STORE_TYPE_FROM_SDCARD_BACKUP = 3;
    private static final int GUID_STORE_TYPE_FROM_OLD_LOCAL = 4;
	private static final int GUID_STORE_TYPE_FROM_OLD_SDCARD = 5;
	private static final int GUID_STORE_TYPE_FROM_SHARED_PREFS = 6;
	private static final int GUID_STORE_TYPE_FROM_TBS_ENHANCE = 7;

    /** ---------- SharedPreferences ---------- */
    private static final String GUID_SHARED_PREFS_NAME = "user_guid_shared_preference_string";

	/** ---------- TbsEnhance Guid Influencer ---------- */
	private static final String TBS_ENHANCE_QB_SETTING_GUID = "tbs_enhance_qb_guid";
	/**
	 * Names of the two system settings that loadGuidFromTbsEnhancedSettings reads, both holding
	 * hex strings.
	 */
	private static final String TBS_ENHANCE_QB_SETTING_VALIDATION = "tbs_enhance_qb_validation";

	/** ---------- 文件路径 ---------- */
    static ExternalDataDir sQQBrowserDir = null;

	/**
	 * The current GUID; getByteGuid returns this very array when it is set.
	 */
	byte[] mByteGUID = null;
    /**
     * Set from a stored GUID even when its validation fails, so getRequestGUID can still send it
     * and doAfterGetGuid compares the server's answer with it.
     */
    private byte[] mRequestByteGUID = null;//向服务器请求时所对比的Guid
	/**
	 * Hex form of mByteGUID cached for getStrGuid; an empty value makes getStrGuid rebuild it.
	 */
	private String mStrGUID = null;
	/**
	 * Validation bytes for mByteGUID; null after an old-format load, and sent to the server as
	 * vValidation.
	 */
	byte[] mValidation = null;
    private int mGuidRetryTime = 0;
    /**
     * True once a load has run; loadGuid clears it when nothing valid was found without storage
     * permission, and setGuid clears it after a save, so the next loadGuid reads again.
     */
    private volatile boolean mHasLoadedGuid = false;
    /**
     * Set when a request is built; while true, getGUIDWupRequest refuses every type but 2, and
     * only onWUPTaskFail clears it.
     */
    private volatile boolean mHasRequestedGUID = false;
	/**
	 * True from building a request until its outcome; cleared on failure, and on success once the
	 * answer has been processed.
	 */
	private volatile boolean mIsRequestingGUID = false;
	/**
	 * Cached result of isGuidValidate; only a false value is recomputed.
	 */
	boolean mIsGuidValidate = false;

    //绑定此值的请求取到GUID后不通知监听者
	public static int GUID_REQUEST_FROM_FETCH = 1;

    /** ---------- TBS ---------- */
	boolean mGuidChanged = false;
	/**
	 * Created on first need by hasTbsGuid or loadGuid, which call its loadGuid once.
	 */
	GuidLoader mTbsGuidLoader = null;
	/**
	 * Last answer of mTbsGuidLoader.getTbsGuid; null when TBS has none.
	 */
	GuidRsp mTbsGuid = null;

	/**
	 * Single receiver set by setOnReceiveGuidCallback; told of each accepted server GUID unless
	 * the request was bound to GUID_REQUEST_FROM_FETCH.
	 */
	private IReceiveGuidCallback mGuidReceiveCallback = null;
    /**
     * -1 until loadGuid reaches the TBS step, then 1 when TBS had a GUID and 0 when it had none;
     * isGuidFromTbs tests for 1.
     */
    private byte mIsGuidFromTbs = -1;

    public static interface IReceiveGuidCallback
    {
    	 /**
    	  * For requestType 1, guidChanged is the value left by an earlier request, since
    	  * doAfterGetGuid recomputes mGuidChanged only for other types.
    	  */
    	 public void onReceiveGuid(boolean guidChanged, byte[] guid, int requestType);
    }

    /**
     * Cached grant; once true, checkHasSDCardPermission stops asking the system.
     */
    private boolean mHasSDCardPermission = false;

    /** ---------- 记录本地GUID来自哪里 ---------- */
    private int mGuidLoadResult = 0;

    /** ---------- 记录从普通本地存储是否读取到了GUID ---------- */
    private byte[] mLoadedGuid = null;
    /**
     * Cleared when loadGuid had to go past the local stores to TBS; isGuidLoadFromUISucc reports
     * it.
     */
    private boolean mLoadGuidFromUISucc = true;
    /**
     * Set by getGuidFileByType when the external GUID file, or below its backup, had to be
     * created; with both set, getGuidReq reports user status 1 even for a valid GUID.
     */
    private boolean mSDCardFileNotExits = false;
    private boolean mSDCardBackupFileNotExits = false;

    public interface GuidListener
    {
        /**
         * Called after an accepted server GUID from a request that is neither type 1 nor bound to
         * GUID_REQUEST_FROM_FETCH; isGuidChanged tells whether it differs from the GUID held
         * before.
         */
        public void onAfterGetGuid(boolean isGuidChanged);
    }
    /**
     * Read under listenerLock in doAfterGetGuid and added to under it in addGuidListener.
     */
    private ArrayList<GuidListener> listenerList = new ArrayList<GuidListener>();
    private Object listenerLock = new Object();

    /**
     * Holder idiom: the JVM builds INSTANCE, and so runs the constructor's loadGuid, once and
     * thread-safely on the first getInstance call.
     */
    private static final class GUIDManagerHolder {
        private static final GUIDManager INSTANCE = new GUIDManager();
    }
      /**
       * Below Android M storage access is granted at install, so true comes back without asking.
       * From M on, READ_EXTERNAL_STORAGE is checked until it is seen granted, after which the
       * cached true is reused.
       */
      private boolean checkHasSDCardPermission()
      {
          boolean hasPermission = true;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
          {
              if (! mHasSDCardPermission)
              {
                  mHasSDCardPermission = (ContextHolder.getAppContext().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
              }
              hasPermission = mHasSDCardPermission;
          }
          FLogger.d(TAG, "checkHasSDCardPermission: return = " + hasPermission);
          return hasPermission;
      }

      /**
       * Tells the receiver, and for requests other than type 1 also the listeners, about a server
       * GUID that has passed validation; a null GUID or requestType -1 does nothing.
       */
      private void doAfterGetGuid(byte[] guid, byte requestType)
      {

          if (guid != null && requestType != -1)
          {
              // 1: request issued from the service
              if (requestType == 1)
              {
                  FLogger.d(TAG, "get guid from service, ignore the op below");
                  if (mGuidReceiveCallback != null)
                  {
                      mGuidReceiveCallback.onReceiveGuid(mGuidChanged, guid, requestType);
                  }
              }
              else
              {
                  // Compared with mRequestByteGUID, the GUID held before this answer; setGuid does
                  // not touch that field, so the comparison still sees the old value.
                  mGuidChanged = ! ByteUtils.EqualBytes(mRequestByteGUID, guid);

                  // Listeners run while listenerLock is held, so addGuidListener on another thread
                  // waits until all have been told.
                  synchronized (listenerLock) {
                      for (GuidListener listener : listenerList)
                      {
                          listener.onAfterGetGuid(mGuidChanged);
                      }
                  }

                  if (mGuidReceiveCallback != null)
                  {
                      mGuidReceiveCallback.onReceiveGuid(mGuidChanged, guid, requestType);
                  }
                  FLogger.d(TAG, "notifyPendingGuid succ");
              }
          }
          else
          {
              FLogger.d(TAG, "has no pending data");
          }
      }

      /**
       * Maps a store type to its file and creates an empty file when none exists. The data-dir
       * stores live in <files>/.Application, the external ones in .Application under the external
       * data dir, and the external backup sits in the external storage root. Types without a file,
       * 6 and 7 included, give null.
       */
      private File getGuidFileByType(int type)
      {
          File lGuidFile = null;

          switch (type)
          {
              case GUID_STORE_TYPE_FROM_LOCAL:
              {
                  FLogger.d(TAG, "getGuidFileByType: GUID_STORE_TYPE_FROM_LOCAL");
                  File lGuidFileDir = getGuidFileDir(GUID_SDCARD_FOLDER_NAME, TYPE_DATA);
                  if (lGuidFileDir != null)
                  {
                      lGuidFile = new File(lGuidFileDir, ContextHolder.getAppContext().getPackageName() + GUID_NAME);
                  }
                  break;
              }
              case GUID_STORE_TYPE_FROM_LOCAL_BACKUP:
              {
                  FLogger.d(TAG, "getGuidFileByType: GUID_STORE_TYPE_FROM_LOCAL_BACKUP");
                  File lGuidFileDir = getGuidFileDir(GUID_SDCARD_FOLDER_NAME, TYPE_DATA);
                  if (lGuidFileDir != null)
                  {
                      lGuidFile = new File(lGuidFileDir, ContextHolder.getAppContext().getPackageName() + GUID_NAME_FOR_BACKUP);
                  }
                  break;
              }
              case GUID_STORE_TYPE_FROM_SDCARD:
              {
                  FLogger.d(TAG, "getGuidFileByType: GUID_STORE_TYPE_FROM_SDCARD");
                  File lGuidFileDir = getGuidFileDir(GUID_SDCARD_FOLDER_NAME, TYPE_SDCARD);
                  if (lGuidFileDir != null)
                  {
                      lGuidFile = new File(lGuidFileDir, ContextHolder.getAppContext().getPackageName() + GUID_NAME);
                  }
                  break;
              }
              case GUID_STORE_TYPE_FROM_SDCARD_BACKUP:
              {
                  FLogger.d(TAG, "getGuidFileByType: GUID_STORE_TYPE_FROM_SDCARD_BACKUP");
                  File lGuidFileDir = getGuidFileDir(GUID_SDCARD_FOLDER_NAME, TYPE_EXTERN_STOREAGE);
                  if (lGuidFileDir != null)
                  {
                      lGuidFile = new File(lGuidFileDir, GUID_NAME_FOR_BACKUP);
                  }
                  break;
              }
              case GUID_STORE_TYPE_FROM_OLD_LOCAL:
              {
                  FLogger.d(TAG, "getGuidFileByType: GUID_STORE_TYPE_FROM_OLD_LOCAL");
                  File lGuidFileDir = getGuidFileDir(GUID_SDCARD_FOLDER_NAME, TYPE_DATA);
                  if (lGuidFileDir != null)
                  {
                      lGuidFile = new File(lGuidFileDir, ContextHolder.getAppContext().getPackageName() + GUID_NAME_BEFORE_4_5);
                  }
                  break;
              }
              case GUID_STORE_TYPE_FROM_OLD_SDCARD:
              {
                  FLogger.d(TAG, "getGuidFileByType: GUID_STORE_TYPE_FROM_OLD_SDCARD");
                  File lGuidFileDir = getGuidFileDir(GUID_SDCARD_FOLDER_NAME, TYPE_SDCARD);
                  if (lGuidFileDir != null)
                  {
                      lGuidFile = new File(lGuidFileDir, ContextHolder.getAppContext().getPackageName() + GUID_NAME_BEFORE_4_5);
                  }
                  break;
              }
              default:
              {
                  break;
              }
          }

          FLogger.d(TAG, "getGuidFileByType: file path = " + ((lGuidFile == null) ? "null" : lGuidFile.getAbsolutePath()));

          // Missing external files are flagged before they are created, so getGuidReq can tell
          // that both external copies were gone.
          if (lGuidFile != null && ! lGuidFile.exists())
          {
              if (type == GUID_STORE_TYPE_FROM_SDCARD)
              {
                  mSDCardFileNotExits = true;
              }
              else if (type == GUID_STORE_TYPE_FROM_SDCARD_BACKUP)
              {
                  mSDCardBackupFileNotExits = true;
              }

              try
              {
                  // An empty file is created so later reads and saves find one; a failure to
                  // create it is ignored and the File is still returned.
                  lGuidFile.createNewFile();
                  FLogger.d(TAG, "getGuidFileByType: file " + lGuidFile.getAbsolutePath() + " not exists, create new one");
              }
              catch (Throwable ignored)
              {

              }
          }


          return lGuidFile;
      }


    /**
     * 获取GUID存放目录，不存在时创建
     *
     * @param location 保存位置，0：QQBrowser目录（无SD卡时为/data/data/packagename/files），1：SD卡QQBrowser目录，2：/data/data/packagename/files，3：外部存储根目录
     * @return 目录，无法获取时为null
     */
    private File getGuidFileDir(String path, int location)
    {
        // path is joined to the base that location picks; TYPE_EXTERN_STOREAGE also deletes a
        // plain file standing at the target, and every branch creates the directory at the end.
        String dir = null;
        File destFile = null;
        switch (location)
        {
            case TYPE_DEFAUT:
                if (FileUtils.hasSDcard())
                {
                    File qqBrowserDir = getQQBrowserDir();
                    if (qqBrowserDir != null && qqBrowserDir.exists())
                    {
                        dir = qqBrowserDir.getAbsolutePath();
                    }
                }
                else
                {
                    // Without external storage the app's files dir stands in; no files dir gives
                    // null.
                    File fileDir = FileUtils.getFilesDir(ContextHolder.getAppContext());
                    if (fileDir != null)
                    {
                        dir = fileDir.getAbsolutePath();
                    }
                    else
                    {
                        return destFile;
                    }
                }
                if (path == null)
                {
                    destFile = new File(dir);
                } else
                {
                    // A leading slash is joined as is and a bare name gets one added, e.g. "/a"
                    // and "a" under /x both give /x/a.
                    if (path.startsWith("/"))
                    {
                        destFile = new File(dir + path);
                    } else
                    {
                        destFile = new File(dir + "/" + path);
                    }
                }
                break;
            case TYPE_SDCARD:
                // Without external storage this location gives null rather than falling back.
                if (FileUtils.hasSDcard())
                {
                    File qqBrowserDir = getQQBrowserDir();
                    if (qqBrowserDir != null && qqBrowserDir.exists())
                    {
                        dir = qqBrowserDir.getAbsolutePath();
                    }
                    if (path == null)
                    {
                        destFile = new File(dir);
                    } else
                    {
                        if (path.startsWith("/"))
                        {
                            destFile = new File(dir + path);
                        } else
                        {
                            destFile = new File(dir + "/" + path);
                        }
                    }
                }
                break;
            case TYPE_DATA:
            {
                File fileDir = FileUtils.getFilesDir(ContextHolder.getAppContext());
                if (fileDir == null)
                {
                    return destFile;
                }
                dir = fileDir.getAbsolutePath();
                if (path == null)
                {
                    destFile = new File(dir);
                } else
                {
                    if (path.startsWith("/"))
                    {
                        destFile = new File(dir + path);
                    } else
                    {
                        destFile = new File(dir + "/" + path);
                    }
                }
                break;
            }

            case TYPE_EXTERN_STOREAGE:
                // path goes straight under the external storage root, falling back to the parent
                // of the external data dir when the root can't be had.
                if (FileUtils.hasSDcard())
                {
                    try
                    {
                        File sdCardDir = Environment.getExternalStorageDirectory();
                        if (sdCardDir != null)
                        {
                            destFile = new File(sdCardDir, path);
                        } else
                            destFile = null;
                    }
                    catch (Throwable e)
                    {
                        destFile = null;
                    }

                    if (destFile == null)
                    {
                        File qqBrowserDir = getQQBrowserDir();
                        if (qqBrowserDir != null)
                        {
                            File parentDir = qqBrowserDir.getParentFile();
                            if (parentDir != null)
                            {
                                destFile = new File(parentDir, path);
                            }
                        }
                    }

                    if (destFile != null)
                    {
                        // A plain file in the way is deleted so that mkdirs below can create the
                        // directory.
                        if (destFile.exists() && destFile.isFile())
                        {
                            destFile.delete();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // A missing directory is created; the File is returned even if mkdirs fails.
        if (destFile != null && !destFile.exists())
        {
            destFile.mkdirs();
        }
        return destFile;
    }

    /**
     * Fills a GuidReq with app and device identifiers, the held validation and a user status.
     * loadGuid runs first so the status reflects the stores; it does nothing when a load has
     * already run.
     */
    private GuidReq getGuidReq(int eRequestTriggeredType)
    {
        GuidReq guidReq = new GuidReq();
        guidReq.sQua = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QUA);
        guidReq.sImei = GuidUtils.getImei();
        guidReq.sImsi = GuidUtils.getImsi();
        guidReq.eRequestTriggeredType = eRequestTriggeredType;
        guidReq.vValidation = mValidation;
        guidReq.sMac = ByteUtils.byteToHexString(GuidUtils.getEncryptedMacAddress());
        guidReq.sAdrID = GuidUtils.getAndroidId();
        guidReq.sQIMEI = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QIMEI);

        loadGuid();

        // 1: identity bad, 2: identity ok
        int lUserStatus = 1;

        // Status 2 needs a valid GUID and at least one external copy that existed before; e.g. a
        // valid GUID whose two external files were both just created gives 1.
        if (isGuidValidate() && ! (mSDCardFileNotExits && mSDCardBackupFileNotExits))
        {
            lUserStatus = 2;
        }

        guidReq.iUserStatus = lUserStatus;

        FLogger.d(TAG, "guidReq.sQua  :" + guidReq.sQua);
        FLogger.d(TAG, "guidReq.sImei  :" + guidReq.sImei);
        FLogger.d(TAG, "guidReq.sImsi  :" + guidReq.sImsi);
        FLogger.d(TAG, "guidReq.eRequestTriggeredType  :" + guidReq.eRequestTriggeredType);
        FLogger.d(TAG, "guidReq.sMac  :" + guidReq.sMac);
        FLogger.d(TAG, "guidReq.iUserStatus  :" + guidReq.iUserStatus);

        return guidReq;
    }


	public static GUIDManager getInstance()
	{
		return GUIDManagerHolder.INSTANCE;
	}

    /**
     * Looks up the ExternalDataDir once and caches it in the static field; getDataDir is asked on
     * every call.
     */
    private static File getQQBrowserDir()
    {
        if (sQQBrowserDir == null)
        {
            sQQBrowserDir = ExternalDataDir.get("QQBrowser");
        }
        return sQQBrowserDir.getDataDir();
    }

	/**
	 * Loading in the constructor means the first getInstance call reads storage on the calling
	 * thread.
	 */
	private GUIDManager()
	{
		loadGuid();
	}

	/**
	 * Needs a non-zero 16-byte GUID and non-zero validation. The validation goes through
	 * DesUtils.Des3Encrypt with GUID_VALIDATE_KEY and mode 2, and the first 16 bytes of the result
	 * must equal the GUID byte for byte; an exception or an empty result means invalid.
	 */
	private boolean isGUIDValidate(byte[] guid, byte[] validation)
	{
		if (isGuidInValid(guid) || isGuidInValid(validation) || guid.length != GUID_LENGTH)
		{
			FLogger.d(TAG, "guid or validation is not validate");
			return false;
		}
		byte[] encrypted = null;
		try
		{
			encrypted = DesUtils.Des3Encrypt(GUID_VALIDATE_KEY, validation, 2);
		}
		catch (Throwable e)
		{
			encrypted = null;
		}

		if (encrypted == null || encrypted.length == 0)
		{
			return false;
		}
		for (int i = 0; i < 16; i++)
		{
			if (guid[i] != encrypted[i])
			{
				FLogger.d(TAG, "guid  validation is not ok. guid[i]=" + guid[i] + " validation[i]=" + encrypted[i]);
				return false;
			}
		}
		return true;
	}

    /**
     * Checks shape only, for old-format GUIDs that carry no validation: 16 bytes whose last two
     * are 0x88 and 0xCB.
     */
    private boolean isGuidFormatOk(byte[] inGuid)
    {
        return inGuid != null && inGuid.length == GUID_LENGTH &&
                (inGuid[14] == (byte) 0x88) && (inGuid[15] == (byte) 0xCB);
    }

	/**
	 * Shared preferences and the TBS settings have their own readers; every other type is treated
	 * as a file.
	 */
	private boolean loadGuidByType(int type)
	{
        boolean ret = false;
        switch (type)
        {
            case GUID_STORE_TYPE_FROM_SHARED_PREFS:
            {
                ret = loadGuidFromSharedPrefs();
                break;
            }
            case GUID_STORE_TYPE_FROM_TBS_ENHANCE:
            {
                ret = loadGuidFromTbsEnhancedSettings();
                break;
            }
            default:
            {
                ret = loadGuidFromFile(type);
                break;
            }
        }

        return ret;
	}

    /**
     * Reads the whole file, decrypts it and splits it through splitBytes; any exception, e.g. an
     * unreadable file, reads as false.
     */
    private boolean loadGuidFromFile(int type)
    {
        boolean ret = false;

        try
        {
            File guidFile = getGuidFileByType(type);
            if (guidFile != null)
            {
                ByteBuffer buffer = FileUtils.read(guidFile);
                // The bytes are copied out before the buffer goes back to FileUtils, after which
                // it is not read again.
                byte[] guidData = new byte[buffer.limit()];
                buffer.position(0);
                buffer.get(guidData);
                FileUtils.getInstance().releaseByteBuffer(buffer);

                // Validation is expected for every type except the two old-format ones.
                ret = splitBytes(guidData, (!(GUID_STORE_TYPE_FROM_OLD_SDCARD == type) && !(GUID_STORE_TYPE_FROM_OLD_LOCAL == type)));

            }
        }
        catch (Throwable e)
        {

        }

        return ret;
    }

    /**
     * The prefs hold the encrypted record as a hex string, the same bytes a file holds; an empty
     * string means none stored.
     */
    private boolean loadGuidFromSharedPrefs()
    {
        boolean ret = false;

        String guidString = GuidConfigAdapterHolder.getConfigAdapter().getString(GUID_SHARED_PREFS_NAME, "");
        if (!TextUtils.isEmpty(guidString))
        {
            try
            {
                byte[] data = ByteUtils.hexStringToByte(guidString);
                ret = splitBytes(data, true);
            }
            catch (Exception ignored)
            {

            }
        }

        return ret;
    }

    /**
     * Reads the GUID and validation as two plain hex strings from system settings and takes them
     * only if they pass isGUIDValidate; unlike splitBytes, an invalid pair leaves mRequestByteGUID
     * untouched.
     */
    private boolean loadGuidFromTbsEnhancedSettings()
    {
        FLogger.d(TAG, "loadGuidFromTbsEnhancedSettings: begins");
        boolean result = false;
        byte[] guidBytes = null;
        byte[] validationBytes = null;

        try
        {
            Context context = ContextHolder.getAppContext();
            ContentResolver contentResolver = context.getContentResolver();
            String guid = Settings.System.getString(contentResolver, TBS_ENHANCE_QB_SETTING_GUID);
            String validation = Settings.System.getString(contentResolver, TBS_ENHANCE_QB_SETTING_VALIDATION);
            if (!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(validation))
            {
                guidBytes = ByteUtils.hexStringToByte(guid);
                validationBytes = ByteUtils.hexStringToByte(validation);

                if (isGUIDValidate(guidBytes, validationBytes))
                {
                    mRequestByteGUID = guidBytes;
                    mByteGUID = guidBytes;
                    mValidation = validationBytes;
                    mStrGUID = ByteUtils.byteToHexString(mByteGUID);
                    result = true;
                    FLogger.d(TAG, "loadGuidFromTbsEnhancedSettings: load success: guid=" + guid + ", validation=" + validation);
                }
                else
                {
                    FLogger.d(TAG, "loadGuidFromTbsEnhancedSettings: guid is not valid");
                }
            }
            else
            {
                FLogger.d(TAG, "loadGuidFromTbsEnhancedSettings: guid or validation is empty, ignore!!!");
            }
        }
        catch (Throwable ignored)
        {

        }

        return result;
    }

      /**
       * A server GUID that fails validation starts a background re-request, up to
       * MAX_REQUEST_GUID_TIME times; a valid one resets the count, is saved and, unless bound to
       * GUID_REQUEST_FROM_FETCH, announced.
       */
      private void onGetGuidValidation(byte[] guid, byte[] validation, byte requestType, Object bindObj)
      {
          if (!isGUIDValidate(guid, validation))
          {
              FLogger.d(TAG, "onGetGUIDTaskCompleted GUID is not Validate");
              requestGuidByValidateFail();
          }
          else
          {
              mGuidRetryTime = 0;

              setGuid(guid, validation);
              // Only an Integer bind object equal to GUID_REQUEST_FROM_FETCH skips the notice;
              // null or any other object notifies.
              if (!(bindObj instanceof Integer && ((Integer) bindObj).intValue() == GUID_REQUEST_FROM_FETCH))
              {
                  doAfterGetGuid(guid, requestType);
              }
          }
      }

      /**
       * getGUIDWupRequest gives null when it refuses a request, and then nothing is sent.
       */
      private void requestGUID(int type, Object bindObj)
      {
          WUPRequestBase request = getGUIDWupRequest(type, bindObj);
          if (request != null)
          {
              WUPTaskProxy.send(request);
          }
      }

      private void requestGuidByValidateFail()
      {
          FLogger.d(TAG, "requestGuidByValidateFail");
          // With a cap of 3, the fourth invalid answer in a row is dropped without a new request.
          if (mGuidRetryTime < MAX_REQUEST_GUID_TIME)
          {
              mGuidRetryTime++;
              // 2: background request
              requestGUID(2, null);
          }
      }

    /**
     * Writes the pair to up to five stores in a fixed order: data file, external file, data
     * backup, external backup, shared preferences; the two external ones only with storage
     * permission. Returns 0 when any store reported 0 and -1 when none did, so one success is
     * enough for setGuid to adopt the GUID.
     */
    private synchronized int saveGuid(byte[] guid, byte[] validation)
    {
        FLogger.d(TAG, "saveGuid");

        int finalRet = -1;
        // Permission is read once, so both external writes follow the same answer.
        boolean hasSDCardPermission = checkHasSDCardPermission();

        int ret = saveGuidByType(GUID_STORE_TYPE_FROM_LOCAL, guid, validation);
        if (ret == 0)
        {
            FLogger.d(TAG, "saveGuid to local succ");
            finalRet = 0;
        }
        if (hasSDCardPermission)
        {
            ret = saveGuidByType(GUID_STORE_TYPE_FROM_SDCARD, guid, validation);
            if (ret == 0)
            {
                FLogger.d(TAG, "saveGuid to sdcard succ");
                finalRet = 0;
            }
        }

        ret = saveGuidByType(GUID_STORE_TYPE_FROM_LOCAL_BACKUP, guid, validation);
        if (ret == 0)
        {
            FLogger.d(TAG, "saveGuid to local backup succ");
            finalRet = 0;
        }
        if (hasSDCardPermission)
        {
            ret = saveGuidByType(GUID_STORE_TYPE_FROM_SDCARD_BACKUP, guid, validation);
            if (ret == 0)
            {
                FLogger.d(TAG, "saveGuid to sdcard backup succ");
                finalRet = 0;
            }
        }

        ret = saveGuidByType(GUID_STORE_TYPE_FROM_SHARED_PREFS, guid, validation);
        if (ret == 0)
        {
            FLogger.d(TAG, "saveGuid to old shared prefs succ");
            finalRet = 0;
        }

        return finalRet;
    }

    private int saveGuidByType(int type, byte[] guid, byte[] validation)
    {
        int ret = -1;

        if (type == GUID_STORE_TYPE_FROM_SHARED_PREFS)
        {
            ret = saveGuidToSharedPrefs(guid, validation);
        }
        else
        {
            ret = saveGuidToFile(guid, validation, type);
        }

        return ret;
    }

	/**
	 * Returns -2 for a missing or all-zero GUID, -3 for missing validation, -1 when no file could
	 * be had, else 0; the record written is GUID then validation, DES-encrypted with
	 * DesUtils.MTT_KEY.
	 */
	private synchronized int saveGuidToFile(byte[] guid, byte[] validation, int type)
	{
		int ret = -2;
		if (guid == null || guid.length <= 0 || isGuidInValid(guid))
		{
			return ret;
		}
		ret = -3;
		if (validation == null || validation.length <= 0)
		{
			return ret;
		}

		ret = -1;

		File guidFile = getGuidFileByType(type);
		if (guidFile != null)
		{
			FLogger.d(TAG, "save guid to file " + guidFile);
			ret = 0;
			// comByte joins the two arrays GUID first, the layout splitBytes expects when it cuts
			// at GUID_LENGTH.
			byte[] szCombieByte = ByteUtils.comByte(guid, validation);
			// DesEncrypt mode: 1 encrypts, 0 decrypts
			szCombieByte = DesUtils.DesEncrypt(DesUtils.MTT_KEY, szCombieByte, 1);
			FileUtils.save(guidFile, szCombieByte);
		}
		return ret;
	}

    /**
     * Same input checks and return codes as saveGuidToFile; the encrypted record is stored as hex
     * under GUID_SHARED_PREFS_NAME.
     */
    private int saveGuidToSharedPrefs(byte[] guid, byte[] validation)
    {
        int ret = -2;
        if (guid == null || guid.length <= 0 || isGuidInValid(guid))
        {
            return ret;
        }
        ret = -3;
        if (validation == null || validation.length <= 0)
        {
            return ret;
        }

        ret = 0;

        FLogger.d(TAG, "save guid to sharedPrefs ");
        byte[] szCombieByte = null;

        try
        {
            szCombieByte = ByteUtils.comByte(guid, validation);
            szCombieByte = DesUtils.DesEncrypt(DesUtils.MTT_KEY, szCombieByte, 1);
        }
        catch (Exception ignored)
        {

        }

        if (szCombieByte != null)
        {
            GuidConfigAdapterHolder.getConfigAdapter().putString(GUID_SHARED_PREFS_NAME, ByteUtils.byteToHexString(szCombieByte));

            FLogger.d(TAG, "save guid to sharedPrefs complete");
        }

        return ret;
    }

	/**
	 * Decrypts a stored record and loads it into the fields. With validation, the GUID is kept as
	 * mRequestByteGUID at once and becomes current only if the pair validates. Without validation,
	 * only the first 16 bytes are taken and they must pass isGuidFormatOk.
	 */
	private boolean splitBytes(byte[] inType, boolean hasValidation)
	{
		boolean result = false;
        byte[] deCrypData = null;

        if (inType != null && inType.length > 0) {
            deCrypData = DesUtils.DesEncrypt(DesUtils.MTT_KEY, inType, 0);
        }

        FLogger.d(TAG, "splitBytes: after decrypt: deCrypData = " + ByteUtils.byteToHexString(deCrypData) + ", hasValidation=" + hasValidation);

        // A missing or all-zero decrypted record also takes this branch, where a null record is
        // refused.
        if (hasValidation || isGuidInValid(deCrypData))
        {
            if (deCrypData != null)
            {
                byte[] guid = ByteUtils.subByte(deCrypData, 0, GUID_LENGTH);
                // The GUID is bytes 0 to 15 of the decrypted record and the validation starts at
                // byte 16.
                byte[] validation = ByteUtils.subByte(deCrypData, GUID_LENGTH, -1);
                FLogger.d(TAG, ByteUtils.byteToHexString(guid));
                FLogger.d(TAG, ByteUtils.byteToHexString(validation));
                mRequestByteGUID = guid;
                if (isGUIDValidate(guid, validation))
                {
                    mByteGUID = guid;
                    mValidation = validation;
                    mStrGUID = ByteUtils.byteToHexString(mByteGUID);
                    result = true;
                }
            }
            else
            {
                FLogger.d(TAG, "readGuid decypt guid or validation is not validate");
            }
        }
        else
        {
            byte[] guid = ByteUtils.subByte(deCrypData, 0, GUID_LENGTH);
            if (isGuidFormatOk(guid))
            {
                mByteGUID = guid;
                // Old-format GUIDs carry no validation, so isGuidValidate stays false for this
                // GUID.
                mValidation = null;
                // An earlier store's GUID in mRequestByteGUID is kept; the field is only filled
                // when empty.
                if (mRequestByteGUID == null || mRequestByteGUID.length == 0)
                {
                    mRequestByteGUID = mByteGUID;
                }
                mStrGUID = ByteUtils.byteToHexString(mByteGUID);
                result = true;
            }
            else
            {
                FLogger.d(TAG, "splitBytes: read guid without validation, but guid is not ok");
            }
        }

        return result;
    }

    /**
     * Runs on an IO thread, in the main process only, and only when the current GUID is valid. It
     * checks every store but the one just loaded from and rewrites any that differ, skipping the
     * external ones without storage permission; e.g. after a load from TBS settings (type 7) all
     * five are checked.
     */
    private void startValidation(final int exceptType)
    {
        if (! ThreadUtils.isMainProcess(ContextHolder.getAppContext()))
        {
            FLogger.d(TAG, "startValidation: not MTT Proc, retunr");
            return;
        }
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (! isGuidValidate())
                {
                    FLogger.d(TAG, "startValidation: current guid not valid, ignore");
                    return;
                }

                boolean hasSDCardPermission = checkHasSDCardPermission();

                if (exceptType != GUID_STORE_TYPE_FROM_LOCAL)
                {
                    GUIDManager.this.validateGuidFile(GUID_STORE_TYPE_FROM_LOCAL, mByteGUID, mValidation);
                }
                if (exceptType != GUID_STORE_TYPE_FROM_LOCAL_BACKUP)
                {
                    GUIDManager.this.validateGuidFile(GUID_STORE_TYPE_FROM_LOCAL_BACKUP, mByteGUID, mValidation);
                }
                if ((exceptType != GUID_STORE_TYPE_FROM_SDCARD) && hasSDCardPermission)
                {
                    GUIDManager.this.validateGuidFile(GUID_STORE_TYPE_FROM_SDCARD, mByteGUID, mValidation);
                }
                if ((exceptType != GUID_STORE_TYPE_FROM_SDCARD_BACKUP) && hasSDCardPermission)
                {
                    GUIDManager.this.validateGuidFile(GUID_STORE_TYPE_FROM_SDCARD_BACKUP, mByteGUID, mValidation);
                }
                if (exceptType != GUID_STORE_TYPE_FROM_SHARED_PREFS)
                {
                    GUIDManager.this.validateGuidFile(GUID_STORE_TYPE_FROM_SHARED_PREFS, mByteGUID, mValidation);
                }
            }
        });
    }

    /**
     * Reads one store, decrypts it and compares it with the given pair; a store that is empty,
     * invalid or different is rewritten through saveGuidByType. Returns true when the store
     * already matched or the rewrite gave 0, and false for bad input or an exception.
     */
    private boolean validateGuidFile(int type, byte[] guid, byte[] validation)
    {
        boolean ret = false;

        if (guid == null || (guid.length < GUID_LENGTH) || ByteUtils.isAllZeroBytes(guid))
        {
            FLogger.d(TAG, "validateGuidFile: guid is null or empty");
            return ret;
        }
        if (validation == null || validation.length <= 0 || ByteUtils.isAllZeroBytes(validation))
        {
            FLogger.d(TAG, "validateGuidFile: validation is null or empty");
            return ret;
        }

        FLogger.d(TAG, "validationGuidFiles: begins validation, type=" + type);

        boolean isFile = (type != GUID_STORE_TYPE_FROM_SHARED_PREFS);
        File guidFile = null;
        if (isFile)
        {
            FLogger.d(TAG, "validationGuidFiles: valid by file");
            // getGuidFileByType creates an empty file when missing, which reads as no data and so
            // is rewritten below.
            guidFile = getGuidFileByType(type);
            if (guidFile == null)
            {
                FLogger.d(TAG, "validationGuidFiles: guidFile == null, return false;");
                return ret;
            }
        }
        else
        {
            FLogger.d(TAG, "validationGuidFiles: valid by shared prefs");
        }

        boolean needRewrite = false;

        try
        {
            byte[] deCrypDataLoaded = null;
            byte[] guidData = null;
            if (isFile)
            {
                ByteBuffer buffer = FileUtils.read(guidFile);
                guidData = new byte[buffer.limit()];
                buffer.position(0);
                buffer.get(guidData);
                FileUtils.getInstance().releaseByteBuffer(buffer);
            }
            else
            {
                String guidString = GuidConfigAdapterHolder.getConfigAdapter().getString(GUID_SHARED_PREFS_NAME, "");
                if (!TextUtils.isEmpty(guidString))
                {
                    guidData = ByteUtils.hexStringToByte(guidString);
                }
            }

            if (guidData != null && guidData.length > 0)
            {
                deCrypDataLoaded = DesUtils.DesEncrypt(DesUtils.MTT_KEY, guidData, 0);
            }

            if (deCrypDataLoaded != null)
            {
                byte[] guidLoaded = ByteUtils.subByte(deCrypDataLoaded, 0, GUID_LENGTH);
                byte[] validationLoaded = ByteUtils.subByte(deCrypDataLoaded, GUID_LENGTH, -1);
                FLogger.d(TAG, "validationGuidFiles: guid=" + ByteUtils.byteToHexString(guidLoaded));
                FLogger.d(TAG, "validationGuidFiles: validation=" + ByteUtils.byteToHexString(validationLoaded));
                // The store is left alone only when its pair validates and both parts equal the
                // given ones.
                needRewrite = ! (isGUIDValidate(guidLoaded, validationLoaded) && ByteUtils.EqualBytes(guid, guidLoaded) && ByteUtils.EqualBytes(validation, validationLoaded));
                if (! needRewrite)
                {
                    FLogger.d(TAG, "validationGuidFiles: guid file: " + ((guidFile == null) ? "shared preference" : guidFile.getAbsolutePath()) + " is valid!!!!");
                }
            }
            else
            {
                FLogger.d(TAG, "validationGuidFiles: readGuid decypt guid or validation is not validate");
                needRewrite = true;
            }

            ret = ! needRewrite;

            FLogger.d(TAG, "validationGuidFiles: read guid complete, need rewrite = " + needRewrite);

            if (needRewrite)
            {
                int retCode = saveGuidByType(type, guid, validation);
                FLogger.d(TAG, "validationGuidFiles: saveGuidByType complete, retCode = " + retCode);
                ret = (retCode == 0);
            }
        }
        catch (Throwable throwable)
        {
            FLogger.d(TAG, "validationGuidFiles, exceptions = " + throwable.getMessage());
        }

        return ret;
    }

    /**
     * guid是否无效（为空或全为0）
     */
    public boolean isGuidInValid(byte[] guid)
    {
        // e.g. {0, 0} is invalid while {0, 1} is not.
        if (guid == null || guid.length <= 0)
        {
            return true;
        }
        for (byte b : guid)
        {
            if (b != 0)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * null and listeners already in the list, by equals, are ignored.
     */
    public void addGuidListener(GuidListener listener)
    {
        if (listener != null && ! listenerList.contains(listener))
        {
            synchronized (listenerLock)
            {
                listenerList.add(listener);
            }
        }
    }

	/**
	 * Returns the current GUID, loading once when none is held. If the load still finds none and
	 * storage permission is held, a zeroed 16-byte array becomes mByteGUID; without permission a
	 * fresh zeroed array is returned each time, mByteGUID stays null and a later call tries
	 * loadGuid again.
	 */
	public byte[] getByteGuid()
	{
		FLogger.d(TAG, "getGuid");

		byte newByteGUID[] = null;
		if (mByteGUID == null)
		{
			FLogger.d(TAG, "getGuid null and read local");

			loadGuid();

			if (mByteGUID == null && checkHasSDCardPermission())
			{
				mByteGUID = new byte[GUID_LENGTH];
				FLogger.d(TAG, "getGuid null and read local is null set default");
			}
		}

		if (mByteGUID == null)
		{
			newByteGUID = new byte[GUID_LENGTH];
		}
		else
		{
			newByteGUID = mByteGUID;
		}

		FLogger.d(TAG, "get guid:" + ByteUtils.byteToHexString(newByteGUID));

		return newByteGUID;
	}

    /**
     * Builds the CMD_GUID getGuid request or returns null. A request after an earlier one is
     * refused unless it is type 2, and so is any request for an invalid GUID without storage
     * permission. The request carries a GuidReq, this manager as callback, the bind object and the
     * type byte, which onWUPTaskSuccess reads back.
     */
    public WUPRequestBase getGUIDWupRequest(int type, Object bindObj)
    {
       WUPRequestBase request = null;

        // 2: background request, 1: request from the service
        if (mHasRequestedGUID && (type != 2))
        {
            FLogger.d(TAG, "================ GUIDManager is getting guid, now wait ================");
        }
        else if (!isGuidValidate() && !checkHasSDCardPermission())
        {
            FLogger.d(TAG, "================ GUID is invalid, as no SDCard permission, do not get ================");
        }
        else
        {
            mHasRequestedGUID = true;
            mIsRequestingGUID = true;

            request = new WUPRequestBase("CMD_GUID", "getGuid");
            // getGuidReq runs loadGuid, so building a request may read storage.
            request.put("req", getGuidReq(type));
            request.setRequestCallBack(this);
            request.setBindObject(bindObj);

            if (type == 1)
            {
                request.setIsFromService(true);
            }

            request.setType((byte) type);
        }

        return request;
    }

	public byte[] getGuid()
	{
		return getByteGuid();
	}

    /**
     * Codes set by loadGuid: 0 nothing found, 1 to 5 the five stores in load order, 6 TBS
     * settings, 7 and 8 the old-format files, 10 plus the loader's own code for a TBS GUID.
     */
    public int getGuidLoadFromWhere()
    {
        return mGuidLoadResult;
    }

	public byte[] getGuidValidation()
	{
		return mValidation;
	}

    public byte[] getLoadedGuid()
    {
        return this.mLoadedGuid;
    }

    /**
     * Prefers the valid GUID, then the last GUID read from a store even if it failed validation,
     * then an empty string when hasHeader is true, else the hex of 16 zero bytes.
     */
    public String getRequestGUID(boolean hasHeader)
    {
        String result = "";

        if (isGuidValidate())
        {
            FLogger.d(TAG, "req  " + getStrGuid());
            result = getStrGuid();
        }
        else if (!isGuidInValid(mRequestByteGUID))
        {
            FLogger.d(TAG, "req  " + ByteUtils.byteToHexString(mRequestByteGUID));
            result = ByteUtils.byteToHexString(mRequestByteGUID);
        }
        else if (hasHeader)
        {
            result = "";
        }
        else
        {
            byte[] guid = new byte[GUID_LENGTH];
            result = ByteUtils.byteToHexString(guid);
        }

        return result;
    }

	/**
	 * Uses the cached string when present, otherwise formats getByteGuid. The result is cached
	 * only when the GUID is valid or permission is held, so a zero GUID got without permission is
	 * returned but rebuilt next time.
	 */
	public String getStrGuid()
	{
		String ret = mStrGUID;

        if (TextUtils.isEmpty(mStrGUID))
        {
            ret = ByteUtils.byteToHexString(getByteGuid());
            if (!isGuidValidate() && ! checkHasSDCardPermission())
            {
                FLogger.d(TAG, "getStrGuid: GOT an invalid guid, as no sdcard permision");
                mStrGUID = "";
            }
            else
            {
                mStrGUID = ret;
            }
        }
		 return ret;
	}

    /**
     * null when TBS has no GUID; otherwise its vGuid, without any validation check here.
     */
    public byte[] getTbsGuid()
    {
        if (!hasTbsGuid())
        {
            return null;
        }
        return mTbsGuid.vGuid;
    }

    /**
     * The loader is created and loaded once; getTbsGuid is asked again on each call and its answer
     * kept in mTbsGuid.
     */
    public boolean hasTbsGuid()
    {
        if (mTbsGuidLoader == null)
        {
            mTbsGuidLoader = new GuidLoader();
            mTbsGuidLoader.loadGuid();
        }

        mTbsGuid = mTbsGuidLoader.getTbsGuid();

        if (mTbsGuid != null)
        {
            return true;
        }

        return false;
    }

    public boolean isGuidChanged()
    {
        return mGuidChanged;
    }

    public boolean isGuidFromTbs()
    {
        return (mIsGuidFromTbs == 1);
    }

    public boolean isGuidLoadFromUISucc()
    {
        return mLoadGuidFromUISucc;
    }

	/**
	 * Once true it stays true; a false result is recomputed from mByteGUID and mValidation on
	 * every call.
	 */
	public boolean isGuidValidate()
	{
        if (! mIsGuidValidate)
        {
            mIsGuidValidate = isGUIDValidate(mByteGUID, mValidation);
        }
		return mIsGuidValidate;
	}

	public boolean isRequestingGuid()
	{
		return mIsRequestingGUID;
	}

    /**
     * Runs while mHasLoadedGuid is clear and stops at the first store that gives a GUID: data
     * file, external file, data backup, external backup, then shared prefs, with the external ones
     * only under permission; each hit starts startValidation to copy it to the others. If still
     * not valid, TBS's GUID is taken through setGuid, then system settings and the two old-format
     * files. With no valid GUID and no permission the flag is cleared so a later call searches
     * again.
     */
    public synchronized void loadGuid()
    {
        FLogger.d(TAG, "loadGuid");
        if (! mHasLoadedGuid)
        {
            mHasLoadedGuid = true;
            boolean hasSDCardPermission = checkHasSDCardPermission();
            FLogger.d(TAG, "loadGuid start, hasSDCardPermission = " + hasSDCardPermission);

            if (loadGuidByType(GUID_STORE_TYPE_FROM_LOCAL))
            {
                mGuidLoadResult = 1;
                // Records the GUID found for getLoadedGuid; the backup branches set it later, in
                // the final else.
                mLoadedGuid = mByteGUID;
                FLogger.d(TAG, "load guid from GUID_STORE_TYPE_FROM_LOCAL succ");
                startValidation(GUID_STORE_TYPE_FROM_LOCAL);
            }
            else if (hasSDCardPermission && loadGuidByType(GUID_STORE_TYPE_FROM_SDCARD))
            {
                mGuidLoadResult = 2;
                mLoadedGuid = mByteGUID;
                FLogger.d(TAG, "load guid from GUID_STORE_TYPE_FROM_SDCARD succ");
                startValidation(GUID_STORE_TYPE_FROM_SDCARD);
            }
            else
            {
                // A failed read above may still have set mRequestByteGUID, which splitBytes keeps
                // from whichever store it reads.
                if (loadGuidByType(GUID_STORE_TYPE_FROM_LOCAL_BACKUP))
                {
                    mGuidLoadResult = 3;
                    FLogger.d(TAG, "load guid from GUID_STORE_TYPE_FROM_LOCAL_BACKUP succ");
                    startValidation(GUID_STORE_TYPE_FROM_LOCAL_BACKUP);
                }
                else if (hasSDCardPermission && loadGuidByType(GUID_STORE_TYPE_FROM_SDCARD_BACKUP))
                {
                    mGuidLoadResult = 4;
                    FLogger.d(TAG, "load guid from GUID_STORE_TYPE_FROM_SDCARD_BACKUP guid sdcard");
                    startValidation(GUID_STORE_TYPE_FROM_SDCARD_BACKUP);
                }
                else if (loadGuidByType(GUID_STORE_TYPE_FROM_SHARED_PREFS))
                {
                    mGuidLoadResult = 5;
                    FLogger.d(TAG, "load guid from GUID_STORE_TYPE_FROM_SHARED_PREFS succ");
                    startValidation(GUID_STORE_TYPE_FROM_SHARED_PREFS);
                }

                // No valid GUID in local storage: fall back to the GUID kept by TBS
                if (! isGuidValidate())
                {
                    // Marks that the local stores were not enough.
                    mLoadGuidFromUISucc = false;
                    FLogger.d(TAG, "load guid from tbs");
                    if (mTbsGuidLoader == null)
                    {
                        mTbsGuidLoader = new GuidLoader();
                        mTbsGuidLoader.loadGuid();
                    }

                    mTbsGuid = mTbsGuidLoader.getTbsGuid();

                    if (mTbsGuid != null)
                    {
                        mIsGuidFromTbs = 1;
                        int retFromTbs = mTbsGuidLoader.getGuidLoadFromWhere();
                        if (retFromTbs >= 0)
                        {
                            // e.g. a loader code of 2 gives 12, keeping TBS results apart from the
                            // local codes 1 to 8.
                            mGuidLoadResult = 10 + retFromTbs;
                        }
                        // setGuid saves the TBS pair to every local store and adopts it only if at
                        // least one write reports success.
                        setGuid(mTbsGuid.vGuid, mTbsGuid.vValidation);
                    }
                    else
                    {
                        mIsGuidFromTbs = 0;
                    }
                }

                // Reached only when even TBS gave nothing valid; an old-format load never
                // validates, so codes 7 and 8 leave isGuidValidate false.
                if (! isGuidValidate())
                {
                    if (loadGuidByType(GUID_STORE_TYPE_FROM_TBS_ENHANCE))
                    {
                        mGuidLoadResult = 6;
                        FLogger.d(TAG, "load guid from GUID_STORE_TYPE_FROM_TBS_ENHANCE succ");
                        startValidation(GUID_STORE_TYPE_FROM_TBS_ENHANCE);
                    }
                    else if (loadGuidByType(GUID_STORE_TYPE_FROM_OLD_LOCAL))
                    {
                        mGuidLoadResult = 7;
                        FLogger.d(TAG, "load guid from GUID_STORE_TYPE_FROM_OLD_LOCAL succ");
                    }
                    else if (hasSDCardPermission && loadGuidByType(GUID_STORE_TYPE_FROM_OLD_SDCARD))
                    {
                        mGuidLoadResult = 8;
                        FLogger.d(TAG, "load guid from GUID_STORE_TYPE_FROM_OLD_SDCARD succ");
                    }
                }

                if (!isGuidValidate() && !hasSDCardPermission)
                {
                    // Clearing the flag makes the next loadGuid call, e.g. from getByteGuid,
                    // search the stores again.
                    mHasLoadedGuid = false;
                    FLogger.d(TAG, "load guid failed, as we do not has SDCard permission");
                }
                else
                {
                    // Reached when a GUID is valid or permission was held, even if nothing was
                    // found, in which case mLoadedGuid becomes null.
                    mLoadedGuid = mByteGUID;
                }
            }
        }
    }

    /**
     * Clears both request flags, so getGUIDWupRequest will build a new request of any type.
     */
    @Override
	public void onWUPTaskFail(WUPRequestBase request)
	{
		FLogger.d(TAG, "========================GUIDManager is get guid fail========================");
		mHasRequestedGUID = false;
		mIsRequestingGUID = false;
	}

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response)
    {
        FLogger.startTiming("getGuidRequest");
        FLogger.d(TAG, "========================GUIDManager is get guid finish========================");

        if (response != null)
        {
            // A valid GUID is never replaced by an answer from the test environment server; an
            // invalid one may be.
            if (isGuidValidate() && response.isRespFromTestEnvServer())
            {
                FLogger.d(TAG, "==========My GUID is valid, current response is from Test Environment, Ignore!!!==========");
                return;
            }
            else
            {
                FLogger.d(TAG, "========================GUIDManager begin process server guid========================");

                GuidRsp rsp = (GuidRsp) response.get("rsp");
                if (rsp != null)
                {
                    // request.getType() returns the type byte set in getGUIDWupRequest, which
                    // decides how doAfterGetGuid notifies.
                    onGetGuidValidation(rsp.vGuid, rsp.vValidation, request.getType(), request.getBindObject());
                }
                else
                {
                    FLogger.d(TAG, "packet.get(rsp) failed");
                }

                mIsRequestingGUID = false;

                FLogger.printCostTime("MultiWUPRequestTimeCost", "getGuidRequest", "getGuidRequest");
            }
        }
    }

    /**
     * Sets the GUID and its hex directly, with no validation and no saving; mValidation and the
     * cached validity stay as they are.
     */
    public void serviceSetGuid(byte[] guid)
    {
        mByteGUID = guid;
        mStrGUID = ByteUtils.byteToHexString(mByteGUID);
    }

    /**
     * Saves a non-zero GUID with its validation to all stores and adopts it only when saveGuid
     * reports a success; otherwise the held GUID stays. Clearing mHasLoadedGuid makes the next
     * loadGuid read the stores again. The pair itself is not validated here.
     */
    void setGuid(byte[] guid, byte[] validation)
    {
        if (guid == null || guid.length <= 0 || isGuidInValid(guid))
        {
            return;
        }
        if (validation == null || validation.length <= 0)
        {
            return;
        }

        FLogger.d(TAG, "guid validata pass");

        if (saveGuid(guid, validation) == 0)
        {
            mHasLoadedGuid = false;
            mByteGUID = guid;
            mValidation = validation;
            mStrGUID = ByteUtils.byteToHexString(mByteGUID);
        }
    }

    public void setOnReceiveGuidCallback(IReceiveGuidCallback mIReceiveGuidCallback)
    {
        mGuidReceiveCallback = mIReceiveGuidCallback;
    }
}
