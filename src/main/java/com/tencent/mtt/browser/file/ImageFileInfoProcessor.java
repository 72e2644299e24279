/*
 * Fills in place data for images recorded in the image database: it picks the rows still marked
 * LBS_NONE, reads their EXIF GPS position and shooting time, sends the positions found in one
 * batched getPositionBatch WUP request, and writes the returned address fields and a status back
 * to the database. A run starts in processImageLocation, called when a file scan finishes or when
 * the network returns after a deferral, and it posts getNeedProcessExifImages and requestLbsInfo
 * to a task runner. Response handling saves on a background thread, then calls the LbsCallback,
 * which notifies the registered ImageUpdateListeners. The waitingForNetwork flag together with
 * ApnChangeNotifier registration carries an offline run or request over to the next network
 * change.
 */
package com.tencent.mtt.browser.file;

import android.media.ExifInterface;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.http.Apn;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.scan.FileScanObserver;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.browser.db.imagefile.ImageFileInfoBean;
import com.tencent.mtt.browser.file.export.MTT.PositionInfo;
import com.tencent.mtt.browser.file.export.MTT.PositionParam;
import com.tencent.mtt.browser.file.export.MTT.getPositionBatchReq;
import com.tencent.mtt.browser.file.export.MTT.getPositionBatchRsp;
import com.tencent.mtt.browser.file.export.task.ScheduledTaskRunner;
import com.tencent.mtt.browser.file.store.FileEventCenter;
import com.tencent.mtt.external.imagefileinfo.IMG_LBS_STATUS;
import com.tencent.mtt.external.imagefileinfo.ImageFileStats;
import com.tencent.mtt.external.imagefileinfo.model.ImageFileDbHelper;
import com.tencent.mtt.external.reader.utils.ApnChangeNotifier;
import com.tencent.mtt.log.api.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import qb.file.R;

public class ImageFileInfoProcessor extends FileScanObserver implements ApnChangeNotifier.ApnChangeListener {
    private final String TAG = "FileImageFileInfoProcessor";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction has been published.
     */
    private volatile static ImageFileInfoProcessor instance = null;
    static Object LOCK = new Object();
    private ConcurrentHashMap<Integer, String> pathCache;

    /**
     * Runs the body of processImageLocation off the caller's thread, on the pool supplied for
     * timeout tasks.
     */
    private ScheduledTaskRunner executor = null;

    public volatile boolean processing = false;

    /**
     * Set when a run or a request is deferred for lack of network; onApnChanged restarts a run
     * only while it is true, and processImageLocation clears it when it starts online.
     */
    private volatile boolean waitingForNetwork = false;

    /**
     * Synchronized list; both notify methods iterate it while holding its monitor, which
     * Collections.synchronizedList requires so concurrent changes cannot break the iteration.
     */
    private List<ImageUpdateListener> listeners = null;

    /**
     * True from onScanStarted until onScanFinished; onScanUpdate uses it only to choose which
     * message to log.
     */
    public boolean waitScanFinished = false;


    public interface ImageUpdateListener {
        void onLbsUpdated(boolean bFinished);

        void onPoiUpdated(boolean bFinished);
    }

    /**
     * Called once per request after its batch is saved, or directly when requestLbsInfo gets
     * nothing to send.
     */
    public interface LbsCallback {
        void onDone();
    }

    /**
     * Registers the instance with FileEventCenter as a scan listener, so scan callbacks reach this
     * class only after the first getInstance call.
     */
    private ImageFileInfoProcessor() {
        pathCache = new ConcurrentHashMap<>();

        if (executor == null) {
            ThreadPoolExecutor workExecutor = BrowserExecutorSupplier.getInstance()
                    .forTimeoutTasks();
            executor = new ScheduledTaskRunner(workExecutor);
        }

        if (listeners == null) {
            listeners = Collections.synchronizedList(new ArrayList<ImageUpdateListener>());
        }

        FileEventCenter.getInstance().addScanListener(this);
    }

    /**
     * Writes the batch on a background thread and then calls callback.onDone on that same thread,
     * so listeners hear of an update only after the rows are stored; callback must not be null.
     */
    private void saveImageInfoAsync(final ArrayList<ImageFileInfoBean> list, final LbsCallback callback) {
        BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                ImageFileDbHelper.getInstance().updateLbsInfoBatch(list);
                callback.onDone();
            }
        });
    }

    private void notifyLbsUpdate(boolean bFinished) {
        synchronized (listeners) {
            Logger.d(TAG, "notifyImageLBSUpdate:" + bFinished);

            for (ImageUpdateListener listener : listeners) {
                listener.onLbsUpdated(bFinished);
            }
        }
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two racing threads from each constructing one.
     */
    public static ImageFileInfoProcessor getInstance() {
        if (instance == null) {
            synchronized (ImageFileInfoProcessor.class) {
                if (instance == null) {
                    instance = new ImageFileInfoProcessor();
                }
            }
        }

        return instance;
    }

    private void notifyPoiUpdate(boolean bFinished) {
        synchronized (listeners) {
            Logger.d(TAG, "notifyImagePOIUpdate:" + bFinished);

            for (ImageUpdateListener listener : listeners) {
                listener.onPoiUpdated(bFinished);
            }
        }
    }

    private static double EARTH_RADIUS = 6378.137f;

    /**
     * Sends one request for the whole list and returns list.size() at once, while results arrive
     * later in the callbacks. A null or empty list calls callback.onDone directly and returns 0.
     * The callback is bound to the request and read back with getBindObject, so it is the one
     * called after saving on success or failure.
     */
    public int requestLbsInfo(final ArrayList<ImageFileInfoBean> list, final LbsCallback callback) {
        if (list == null || list.isEmpty()) {
            callback.onDone();
            return 0;
        }

        ImageFileStats.getInstance().record("LBS Request", "pre, total:" + list.size());

        Logger.d(TAG, "processImgLBSInfoBatch, total:" + list.size());

        Map<Integer, PositionParam> mapPosParam = new HashMap<Integer, PositionParam>();

        for (ImageFileInfoBean imageFile : list) {
            // Longitude comes first, as "lng,lat", for example "116.397000,39.908000"; the %f
            // format uses Locale.US, so the decimal mark is always a dot.
            String locString = String.format(Locale.US, "%f,%f", imageFile.longitude, imageFile.latitude);

            PositionParam positionParam = new PositionParam();
            positionParam.setSGps(locString);

            // Keyed by image id, the same key used to look up each result; images sharing an id
            // collapse into one entry, so the total recorded after sending can be smaller than
            // list.size().
            mapPosParam.put(imageFile.id, positionParam);
        }

        getPositionBatchReq posReq = new getPositionBatchReq();

        posReq.setSAppId("YOUR_APP_ID");
        posReq.setSGUID(GUIDManager.getInstance().getStrGuid());
        posReq.setMapPositionParam(mapPosParam);

        WUPRequest wupRequest = new WUPRequest("fm", "getPositionBatch",
                new IWUPRequestCallBack() {
                    @Override
                    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
                        try {
                            ImageFileStats.getInstance().record("LBS Request", "onWUPTaskSuccess");

                            // A null stRsp marks every image -2 rather than leaving it
                            // unprocessed, and the batch is still saved.
                            getPositionBatchRsp posBatchRsp = (getPositionBatchRsp) response.get("stRsp");

                            if (posBatchRsp != null) {
                                Map<Integer, PositionInfo> mapPositionInfo = posBatchRsp.getMapPositionInfo();

                                LbsCallback lbsCallback = (LbsCallback) request.getBindObject();

                                for (ImageFileInfoBean imageFile : list) {
                                    // An image absent from the result map keeps its fields and
                                    // status but is still part of the saved batch.
                                    PositionInfo positionInfo = mapPositionInfo.get(imageFile.id);

                                    if (positionInfo != null) {

                                        imageFile.country = positionInfo.getSCountry();
                                        imageFile.province = positionInfo.getStrProvince();

                                        String strCity = positionInfo.getStrCity();

                                        // Removes the suffix only when it starts at the last index
                                        // and is not at index 0, e.g. a three-character city with
                                        // the suffix at index 2 keeps its first two characters,
                                        // while a city made only of the suffix (nPos 0) is kept
                                        // whole.
                                        int nPos = strCity.lastIndexOf(ResourceUtils.getString(R.string.string_chinese_shi));
                                        if (nPos > 0 && nPos == (strCity.length() - 1)) {
                                            strCity = strCity.substring(0, nPos);
                                        }

                                        imageFile.city = strCity;
                                        imageFile.district = positionInfo.getStrDistrict();
                                        imageFile.districtCode = positionInfo.getIDistrictCode();
                                        imageFile.town = positionInfo.getStrTown();
                                        imageFile.road = positionInfo.getStrRoad();
                                        imageFile.lbsStatus = 1;
                                    }
                                }

                                ImageFileStats.getInstance().record("LBS Request", "onWUPTaskSuccess, success:" + mapPositionInfo.size());

                                saveImageInfoAsync(list, lbsCallback);

                            } else {
                                LbsCallback lbsCallback = (LbsCallback) request.getBindObject();

                                for (ImageFileInfoBean imageFile : list) {
                                    imageFile.lbsStatus = -2;
                                }

                                saveImageInfoAsync(list, lbsCallback);
                            }

                            // Any handled response, with or without data, ends listening for APN
                            // changes.
                            ApnChangeNotifier.getInstance().removeListener(ImageFileInfoProcessor.this);

                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onWUPTaskFail(WUPRequestBase request) {
                        ImageFileStats.getInstance().record("LBS Request", "onWUPTaskFail, reason:" + request.getFailedReason());

                        LbsCallback lbsCallback = (LbsCallback) request.getBindObject();
                        int nImgLbsStatus;

                        // Offline failure stores -1 and listens for APN changes (the request may
                        // have been sent online) so onApnChanged can retry. Online failure stores
                        // -2 and stops listening.
                        if (!Apn.isNetworkAvailable()) {
                            waitingForNetwork = true;
                            ApnChangeNotifier.getInstance().addListener(ImageFileInfoProcessor.this);
                            nImgLbsStatus = -1;
                        } else {
                            ApnChangeNotifier.getInstance().removeListener(ImageFileInfoProcessor.this);
                            nImgLbsStatus = -2;
                        }

                        // Every image in the batch gets the same status and the batch is saved, so
                        // the callback still runs after a failure.
                        for (ImageFileInfoBean imageFile : list) {
                            imageFile.lbsStatus = nImgLbsStatus;
                        }

                        saveImageInfoAsync(list, lbsCallback);

                        Logger.d(TAG, "LBS failed," + request.getFailedReason());
                    }
                }

        );

        // Binding the callback lets both response handlers recover it from the request.
        wupRequest.setBindObject(callback);
        wupRequest.put("stReq", posReq);
        wupRequest.setClassLoader(this.getClass().getClassLoader());

        WUPTaskProxy.send(wupRequest);

        ImageFileStats.getInstance().record("LBS Request", "send, total:" + mapPosParam.size());

        return list.size();
    }

    /**
     * Splits the images by EXIF content: images with a GPS position are returned and marked 2,
     * images with only a shooting time get status 1 on the bean and go to updateShootingTimeBatch,
     * and images with neither are marked 0. Images with an empty path, or whose EXIF read throws,
     * are left out of every group and no write is made for them.
     */
    public ArrayList<ImageFileInfoBean> readExifInfo(List<ImageFileInfoBean> imgList) {
        ArrayList<ImageFileInfoBean> result = new ArrayList<ImageFileInfoBean>();
        ArrayList<Integer> idList = new ArrayList<Integer>();
        ArrayList<ImageFileInfoBean> exifList = new ArrayList<ImageFileInfoBean>();
        ArrayList<Integer> noneIdList = new ArrayList<Integer>();

        for (ImageFileInfoBean imageFile : imgList) {
            // Starts at zero because getLatLong leaves the array untouched when the EXIF data has
            // no position, which the zero test below then reads as no position.
            float[] latlng = new float[2];
            latlng[0] = latlng[1] = 0;

            try {
                if (!imageFile.filePath.isEmpty()) {
                    ExifInterface exifInterface = new ExifInterface(imageFile.filePath);

                    exifInterface.getLatLong(latlng);

                    imageFile.latitude = latlng[0];
                    imageFile.longitude = latlng[1];

                    try {
                        String dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                        if (dateTime != null) {
                            // EXIF writes the date with colons in the date part too, hence the
                            // pattern; a null or unparsable value leaves shootingTime as it was.
                            imageFile.shootingTime = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault()).parse(dateTime);
                        }
                    } catch (ParseException e) {
                    }

                    // no GPS position: keep only the shooting time if there is one
                    if (Float.compare(imageFile.longitude, 0) == 0 && Float.compare(imageFile.latitude, 0) == 0) {
                        // Both coordinates must be exactly 0 for this branch, so a real position
                        // of 0,0 counts as none; the continue keeps these images out of the
                        // returned list.
                        if (imageFile.shootingTime != null) {
                            imageFile.lbsStatus = 1;
                            exifList.add(imageFile);
                        } else {
                            noneIdList.add(imageFile.id);
                        }

                        continue;
                    }
                    result.add(imageFile);
                    idList.add(imageFile.id);
                }
            } catch (Throwable e) {
            }
        }

        // Each group is written once after the loop, and an empty group makes no database call.
        if (!exifList.isEmpty()) {
            ImageFileDbHelper.getInstance().updateShootingTimeBatch(exifList);
        }

        if (!noneIdList.isEmpty()) {
            ImageFileDbHelper.getInstance().updateLbsStatusBatch(noneIdList, 0);
        }

        if (!result.isEmpty()) {
            ImageFileDbHelper.getInstance().updateLbsStatusBatch(idList, 2);
        }

        return result;
    }

    @Override
    public void onScanFolderDone(String path, int categiry) {
        Logger.d(TAG, "onScanFolderDone ...folderPath:" + path + " priorityId:" + categiry);

    }

    /**
     * Each finished scan, complete or not, starts a location run, since isComplete is not checked.
     */
    @Override
    public void onScanFinished(boolean isComplete) {
        Logger.d(TAG, "onScanFinished FileMianTaskScheduler: [IDENTIFY_TEST]");

        waitScanFinished = false;

        processImageLocation();
    }

    @Override
    public void onScanUpdate(boolean[] changedStatus, Map<Integer, ArrayList<FSFileInfo>> fileList) {
        // Needs at least 12 flags; when flag 2 or 9 is set it only logs, and no run is started
        // from here.
        if (changedStatus != null && changedStatus.length >= 12) {
            Logger.d(TAG, "onScanUpdate type:" + changedStatus + " flag:" + waitScanFinished);

            if (changedStatus[2] || changedStatus[9]) {
                if (!waitScanFinished) {
                    Logger.d(TAG, "onScanUpdate->processImageLocation");

                    Logger.d(TAG, "onScanUpdate ... [IDENTIFY_TEST]");
                } else {
                    Logger.d(TAG, "onScanUpdate ignore for mWaitScanFinished:" + waitScanFinished);
                }
            }
        }
    }

    @Override
    public void onScanCanceled() {

    }

    @Override
    public void onScanStarted() {
        Logger.d(TAG, "onScanStarted...");

        waitScanFinished = true;
    }

    @Override
    public void onApnChanged() {
        // Both checks are needed: the network must be up and a run or request must have been
        // deferred; any other APN change is ignored.
        if (Apn.isNetworkAvailable() && waitingForNetwork) {
            Logger.d(TAG, "onApnChange ... processImageLocation [IDENTIFY_TEST]");

            processImageLocation();
        }
    }

    public interface FolderCallback {
        void onResult(int priority, String path);
    }

    /**
     * Offline, it only sets waitingForNetwork and listens for APN changes; online, it clears the
     * flag before posting the work, so later APN changes start nothing until another deferral sets
     * it again. The APN listener is not removed here.
     */
    public void processImageLocation() {
        if (!Apn.isNetworkAvailable()) {
            // retry once the network is back
            waitingForNetwork = true;
            ApnChangeNotifier.getInstance().addListener(this);
        } else {
            waitingForNetwork = false;

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "[processImageLocation] Enter ...");
                    try {
                        ArrayList<ImageFileInfoBean> listExifImages = getNeedProcessExifImages();

                        // With nothing to send, both listener kinds hear false; notifyPoiUpdate is
                        // reached only from here.
                        if (listExifImages == null || listExifImages.isEmpty()) {
                            Logger.d(TAG, "[processImageLocation]No update Exif images ... [IDENTIFY_TEST]");

                            notifyLbsUpdate(false);
                            notifyPoiUpdate(false);
                        } else {
                            Logger.d(TAG, "[processImageLocation]Contain Exif info images:" + listExifImages.size());

                            // LBS listeners hear true only from this onDone, after the batch has
                            // been stored.
                            requestLbsInfo(listExifImages, new LbsCallback() {
                                @Override
                                public void onDone() {
                                    Logger.d(TAG, "processImageExif processImgLBSInfoBatch responsed!");

                                    notifyLbsUpdate(true);
                                }
                            });
                        }
                    } catch (Exception e) {
                    } finally {
                        Logger.d(TAG, "processImageLocation Exit.");
                    }

                }
            });
        }
    }

    /**
     * Returns null when no row has status LBS_NONE, otherwise only the images with a GPS position
     * from readExifInfo, whose group statuses have already been written; callers must handle both
     * null and an empty list.
     */
    public ArrayList<ImageFileInfoBean> getNeedProcessExifImages() {
        Logger.d(TAG, "getNeedProcessExifImages ...");

        // The scan's picture rows are written on the helper's own thread: wait for them first.
        ImageFileDbHelper.getInstance().waitForAsyncTasks();

        List<ImageFileInfoBean> noneProcessedImages = ImageFileDbHelper.getInstance().queryByCategoryAndLbsStatus(-1, IMG_LBS_STATUS.LBS_NONE);

        ArrayList<ImageFileInfoBean> imgExifList = null;

        if (noneProcessedImages != null && !noneProcessedImages.isEmpty()) {
            Logger.d(TAG, "getNeedProcessExifImages noneProcessedImages:" + noneProcessedImages.size());

            ImageFileStats.getInstance().record("Update Images", String.valueOf(noneProcessedImages.size()));

            imgExifList = readExifInfo(noneProcessedImages);

            Logger.d(TAG, "getNeedProcessExifImages gps imgExifList:" + imgExifList.size());

            ImageFileStats.getInstance().record("GPS Images/Total", imgExifList.size() + "/" + noneProcessedImages.size());
        } else {
            Logger.d(TAG, "getNeedProcessExifImages，total: 0");

            ImageFileStats.getInstance().record("Update Images", "0");
        }

        return imgExifList;
    }
}
