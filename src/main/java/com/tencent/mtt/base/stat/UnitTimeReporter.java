/*
 * Measures how long the user stays in each unit, and in named scenes inside it, and reports each
 * stay as beacon events. The public callbacks post their work through StatThreadProvider.
 * saveUnitTime and beginScene open UnitTimeRecord entries in a map keyed by unit and entry type;
 * endUnitTime or recordUnitTime close them, and reportRecord then turns each record into one
 * parameter map per scene. Opening a special unit (video or FM player) reports every open record
 * and parks those records in a pending list, and other units opened while a special one is open
 * are parked as well. Closing the special unit without trimStop reopens the parked units through
 * flushPending. recordLock guards the record map and pendingLock guards the pending list, while
 * loginInfo, loginTime and wifiEntryType are plain fields copied or applied when a record is made.
 */
package com.tencent.mtt.base.stat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.AppWindowController;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.stat.interfaces.IUnitTimeReporter;
import com.tencent.mtt.base.stat.utils.StatThreadProvider;
import com.tencent.mtt.external.beacon.BeaconUploader;
import com.tencent.mtt.external.tencentsim.facade.ITencentSimService;
import com.tencent.mtt.javaswitch.DexVersionSource;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class UnitTimeReporter implements IUnitTimeReporter
{
    /**
     * Marks the moment a named scene began inside a record, on the elapsedRealtime clock, so the
     * scene can be placed as an offset from the record's startElapsed.
     */
    private static class SceneEntry
    {
        String scene = "";
        Long startTime = -1L;

        public SceneEntry(String sc, long time)
        {
            scene = sc;
            startTime = time;
        }

        public String getScene()
        {
            // A null name reads as the empty string here; getLastScene reads the raw field instead
            // and may return null.
            return (TextUtils.isEmpty(scene) ? "" : scene);
        }

        public long getStartTime()
        {
            return startTime;
        }

    }

    /**
     * One open stay in a unit, with paired wall-clock and elapsedRealtime marks for start and end
     * plus the scenes entered meanwhile, in order; the wall-clock values go into the report and
     * the elapsed values are used to check and split it.
     */
    public static class UnitTimeRecord
    {
        public String unit = "";
        public int entryType = -1;
        public String loginType = "";
        public String loginTime = "";
        public HashMap<String, String> extras = null;

        private long startTimeMillis = -1L;
        private long endTimeMillis = -1L;

        private long startElapsed = -1L;
        private long endElapsed = -1L;

        /**
         * Guards sceneEntries only; the time fields and public fields are written without locking.
         */
        private Object sceneLock = new Object();

        private List<SceneEntry> sceneEntries = new ArrayList<SceneEntry>();

        /**
         * Produces the same format as getKey, so a lookup by unit and entry type matches a stored
         * record: unit "wifi" with type 3 gives "wifi_3".
         */
        public static String buildKey(String unit, int entryType)
        {
            return unit + "_" + entryType;
        }

        private HashMap<String, String> buildReportParams(String scene, long startTime, long endTime)
        {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("login_type", loginType);
            params.put("login_time", loginTime);
            params.put("entry_type", String.valueOf(entryType));
            params.put("unit", UnitNameUtils.getUnitName(unit));
            params.put("scene", scene);
            params.put("start_time", Long.toString(startTime));
            params.put("end_time", Long.toString(endTime));
            // The duration is rounded to whole seconds: 1,500 ms becomes 1.5 and is sent as "2",
            // and 400 ms is sent as "0".
            float use = (endTime - startTime) / 1000.0f;
            params.put("use_time", Long.toString(Math.round(use)));

            // The TencentSim service is queried each time a map is built; if the service is
            // unavailable, the flag is "0".
            params.put("wk", isTencentSimUser() ? "1" : "0");

            // Extras are added last, so a caller key with the same name as a fixed one, such as
            // "scene", overwrites the fixed value.
            if (extras != null && !extras.isEmpty())
                params.putAll(extras);

            return params;
        }

        private boolean isTencentSimUser()
        {
            ITencentSimService tsService = QBContext.getInstance().getService(ITencentSimService.class);
            if (tsService != null)
            {
                return tsService.isTencentSimUser();
            }

            return false;
        }

        public void addScene(String scene)
        {
            synchronized (sceneLock)
            {
                // filter the same scene
                boolean addScene = true;
                // Only the most recent scene is compared, so the sequence A, A, B stores A and B,
                // while A, B, A stores all three.
                if (!sceneEntries.isEmpty())
                {
                    SceneEntry lastSceneEntry = sceneEntries.get(sceneEntries.size() - 1);
                    if (lastSceneEntry != null)
                        addScene = !StringUtils.isStringEqual(scene, lastSceneEntry.getScene());
                }

                if (addScene)
                {
                    SceneEntry sceneEntry = new SceneEntry(scene, SystemClock.elapsedRealtime());
                    sceneEntries.add(sceneEntry);
                }
            }
        }

        /**
         * Stricter than isValid alone: the elapsed span must reach one full second, whereas
         * isValid accepts half a second of wall time.
         */
        public boolean isLongEnough()
        {
            return (isValid() && (endElapsed - startElapsed) >= 1000L);
        }

        public String getLastScene()
        {
            // Reads the raw scene field, so a scene added as null comes back as null rather than
            // empty.
            String scene = null;
            SceneEntry sceneEntry = null;
            synchronized (sceneLock)
            {
                if (sceneEntries != null && !sceneEntries.isEmpty())
                    sceneEntry = sceneEntries.get(sceneEntries.size() - 1);
            }

            if (sceneEntry != null)
                scene = sceneEntry.scene;

            return scene;
        }

        public List<HashMap<String, String>> buildReports(String appStartTime)
        {
            List<HashMap<String, String>> unitTimes = new ArrayList<HashMap<String, String>>();
            // Fills in a missing login time on this record itself. It prefers the app start time
            // passed in and falls back to the current wall-clock millis.
            if (TextUtils.isEmpty(loginTime))
                loginTime = new String(TextUtils.isEmpty(appStartTime) ? (System.currentTimeMillis() + "") : appStartTime);

            // Scenes are copied under the lock and processed outside it, so addScene calls made
            // meanwhile do not disturb the loop.
            List<SceneEntry> seList = new ArrayList<SceneEntry>();
            synchronized (sceneLock)
            {
                // A record without scenes becomes a single report covering the whole stay, with an
                // empty scene name, and skips the one-second filter used for scenes.
                if (sceneEntries == null || sceneEntries.isEmpty())
                {
                    unitTimes.add(buildReportParams("", startTimeMillis, endTimeMillis));
                }
                else
                    seList.addAll(sceneEntries);
            }

            if (!seList.isEmpty())
            {
                for (int i = 0, j = 1; i < seList.size(); j++, i++)
                {
                    SceneEntry sceneEntry = seList.get(i);
                    SceneEntry nextSceneEntry = (j >= seList.size() ? null : seList.get(j));
                    long sceneStartTime = -1;
                    long sceneEndTime = -1;

                    // Scene boundaries are elapsed-clock offsets added to the wall-clock start.
                    // For example, with startTimeMillis 1,000,000, startElapsed 5,000, scenes at
                    // 5,000 and 8,000, and endTimeMillis 1,010,000, scene one spans 1,000,000 to
                    // 1,003,000 and scene two spans 1,003,000 to 1,010,000.
                    long des = sceneEntry.getStartTime() - startElapsed;
                    sceneStartTime = startTimeMillis + des;
                    // The last scene runs to the record's end mark; each earlier scene ends where
                    // the next one starts.
                    if (i == seList.size() - 1)
                    {
                        sceneEndTime = endTimeMillis;
                    } else if (nextSceneEntry != null)
                    {
                        des = nextSceneEntry.getStartTime() - startElapsed;
                        sceneEndTime = startTimeMillis + des;
                    }
                    String sceneName = sceneEntry.getScene();
                    // 过滤无效时间长度
                    if (sceneStartTime > 0 && sceneEndTime > 0)
                    {
                        // Integer division drops scenes shorter than one whole second: 999 ms
                        // gives 0, so no report is made.
                        long useTime = (sceneEndTime - sceneStartTime) / 1000;
                        if (useTime > 0)
                        {
                            HashMap<String, String> params = buildReportParams(sceneName, sceneStartTime, sceneEndTime);
                            unitTimes.add(params);
                        }
                    }
                }
            }

            return unitTimes;
        }

        /**
         * Both clocks are sampled together so that isValid can compare the wall-clock span with
         * the elapsed span.
         */
        public void markStart()
        {
            startTimeMillis = System.currentTimeMillis();
            startElapsed = android.os.SystemClock.elapsedRealtime();
        }

        public void markEnd()
        {
            endTimeMillis = System.currentTimeMillis();
            endElapsed = android.os.SystemClock.elapsedRealtime();
        }

        public String getKey()
        {
            return unit + "_" + entryType;
        }

        /**
         * Rejects a record that has no unit or is missing any mark, whose span is non-positive on
         * either clock, whose two spans differ by a minute or more (as when the wall clock is
         * changed mid-stay), or that lasted under half a second of wall time.
         */
        public boolean isValid()
        {
            if (TextUtils.isEmpty(unit) ||
                    startTimeMillis <= 0 ||
                    endTimeMillis <= 0 ||
                    startElapsed <= 0 ||
                    endElapsed <= 0)
                return false;

            long duration0 = endTimeMillis - startTimeMillis;
            long duration1 = endElapsed - startElapsed;
            if (duration0 <= 0 ||
                    duration1 <= 0 ||
                    Math.abs(duration0 - duration1) >= (60 * 1000) ||
                    (duration0 / 1000.f) < 0.5f)
                return false;
            return true;
        }

        @Override
        public String toString()
        {
            return "unit=" + unit + ", scene=" +
                    sceneEntries.toString() + ", entry_type=" + entryType + ", " +
                    "start=" + startTimeMillis + ", end=" + endTimeMillis;
        }
    }

    /**
     * Login descriptor in the form loginType&openId&platform, copied into each new record;
     * onGetLoginType sets it, and moving to the background restores this default.
     */
    private String loginInfo = "0&qb&0";
    /**
     * Set by setLoginTime; while it is empty, buildReports substitutes a time.
     */
    private String loginTime = "";
    /**
     * Entry type that replaces the caller's value for every "wifi" unit; set by onStatEntry.
     */
    private int wifiEntryType = -1;
    /**
     * Open records keyed by buildKey. The map is created lazily, so null means no record has been
     * opened yet.
     */
    private HashMap<String, UnitTimeRecord> records;

    private Object recordLock = new Object();
    private Object pendingLock = new Object();

    /**
     * Units parked while a special unit is open, to be reopened by flushPending.
     */
    private List<UnitTimeRecord> pendingRecords = new ArrayList<UnitTimeRecord>();

    /**
     * Turns on the developer toasts only when the dex version type is "debug".
     */
    private boolean debugMode = TextUtils.equals(DexVersionSource.getVersionType(), "debug");

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 需要特殊处理的场景不能累加缓存
    private Set<String> specialScenes = new HashSet<String>();

    /**
     * Registers the special units and passes the realtime-upload setting to StatManager. It also
     * hooks activity resume and window detach, so the debug toast check runs after each screen
     * change.
     */
    public UnitTimeReporter()
    {
        // 视频播放场景认为是特殊场景
        specialScenes.add("videoplayer");

        // FM场景认为是特殊场景
        specialScenes.add("fm_audio_player");

        // 当前读取这个开关确认是否开启实时上报能力
        boolean _useRealTime = SettingManager2.getInstance().getBoolean("ANDROID_BEACON_REALTIME_UPLOAD", false);
        StatManager.getInstance().setEnableRealTimeReport(_useRealTime);

        FunctionWindowManager.getInstance().addActivityStateListener(new FunctionWindowManager.ActivityStateListener()
        {
            @Override
            public void onActivityState(QbActivityBase activity, FunctionWindowManager.ActivityState state)
            {
                if (state == FunctionWindowManager.ActivityState.onResume)
                {
                    scheduleDebugToast();
                }
            }
        });

        AppWindowController.getInstance().addWindowListener(new AppWindowController.WindowListener()
        {
            @Override
            public void onWindowDetach(Activity fireDetachActivity, String reason, boolean closeAll)
            {
                scheduleDebugToast();
            }

            @Override
            public void onWindowDestroy(Activity fireDestroyActivity, String reason, boolean closeAll)
            {
            }
        });
    }

    /**
     * Closing a special unit reopens the parked units unless the stop was a trim stop.
     */
    private void handleSpecialScene(String sceneName, boolean trimStop)
    {
        if (isSpecialScene(sceneName))
        {
            if (!trimStop)
                flushPending();
        }
    }

    private boolean hasRecord(UnitTimeRecord record)
    {
        return (records == null ? false : records.containsKey(record.getKey()));
    }

    private boolean isSpecialScene(String sceneName)
    {
        return specialScenes.contains(sceneName);
    }

    /**
     * Sets the end mark before validating, so the record measures up to this call. Each per-scene
     * map becomes one MTT_STAT_UNIT_TIME_NEW instant event; invalid records send nothing.
     */
    private void reportRecord(UnitTimeRecord record)
    {
        if (record != null)
        {
            record.markEnd();
            if (record.isValid())
            {
                List<HashMap<String, String>> unitTimes = record.buildReports(loginTime);
                for (HashMap<String, String> map : unitTimes)
                {
                    StatManager.getInstance().statBeaconInstantEvent("MTT_STAT_UNIT_TIME_NEW", map);
                }
            }
        }
    }

    /**
     * Opening a special unit reports all open records and parks them to be reopened later.
     */
    private void flushSpecialScene(String sceneName)
    {
        if (isSpecialScene(sceneName))
        {
            moveRecordsToPending();
        }
    }

    /**
     * Replaces an open record for the same key with a fresh one started now, and reports the old
     * record if it lasted at least a second. When no record is open under the key, the new record
     * is not stored.
     */
    private void recordUnitTime(String unitName, int entryType, HashMap<String, String> data)
    {
        if (TextUtils.isEmpty(unitName))
            return;

        if (StringUtils.isStringEqual(unitName, "wifi"))
            entryType = wifiEntryType;

        UnitTimeRecord record = new UnitTimeRecord();
        record.unit = unitName;
        record.entryType = entryType;

        if (data != null)
        {
            try
            {
                record.extras = new HashMap<String, String>(data);
            } catch (Exception e)
            {
            }
        }

        record.loginType = new String(loginInfo);
        record.loginTime = new String(loginTime);

        UnitTimeRecord unitTimeRecord = null;
        synchronized (recordLock)
        {
            if (records == null)
                records = new HashMap<String, UnitTimeRecord>();

            // Runs while recordLock is held; flushAllRecords takes the same monitor again, which
            // Java allows because monitors are reentrant.
            flushSpecialScene(record.unit);
            if (hasRecord(record))
            {
                String key = record.getKey();
                unitTimeRecord = records.get(key);
                record.markStart();

                records.put(key, record);
            }
        }

        // The old record is closed outside recordLock; reportRecord sets its end mark again,
        // moving it slightly later.
        if (unitTimeRecord != null)
        {
            unitTimeRecord.markEnd();
            if (unitTimeRecord.isLongEnough())
            {
                handleSpecialScene(unitTimeRecord.unit, false);
                reportRecord(unitTimeRecord);
            }
        }
    }

    /**
     * In debug builds, a unit named "others" shows a long toast on the caller's thread.
     */
    private void warnUnnamedScene(String unit)
    {
        if (debugMode && TextUtils.equals(unit, "others"))
        {
            Toast.makeText(ContextHolder.getAppContext(), "该场景没有明确场景时长统计【statowner】", Toast.LENGTH_LONG).show();
        }
    }

    // 是否存在特殊场景的记录
    private boolean hasSpecialRecord()
    {
        // Scans every open record and stops at the first one whose unit is special.
        synchronized (recordLock)
        {
            if (records != null && !records.isEmpty())
            {
                Iterator<String> iterator = records.keySet().iterator();
                while (iterator.hasNext())
                {
                    String key = iterator.next();
                    UnitTimeRecord record = records.get(key);

                    if (record != null && specialScenes.contains(record.unit))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Records are removed from the map under the lock and reported afterwards, so the map is
     * already empty when the first report is built.
     */
    private void flushAllRecords()
    {
        List<UnitTimeRecord> removedList = new ArrayList<UnitTimeRecord>();
        synchronized (recordLock)
        {
            if (records == null || records.isEmpty())
                return;

            removedList.addAll(records.values());
            records.clear();
        }

        for (UnitTimeRecord record : removedList)
        {
            reportRecord(record);
        }
    }

    /**
     * Removing the queued task first coalesces bursts: several triggers within a second produce
     * one check, one second after the last trigger.
     */
    private void scheduleDebugToast()
    {
        if (debugMode)
        {
            mainHandler.removeCallbacks(debugToastTask);
            mainHandler.postDelayed(debugToastTask, 1000L);
        }
    }

    /**
     * Shows a toast only when the map exists but is empty, meaning records were opened earlier and
     * none is open now; a null map shows nothing.
     */
    private Runnable debugToastTask = new Runnable()
    {
        @Override
        public void run()
        {
            if (records != null && records.isEmpty())
                Toast.makeText(ContextHolder.getAppContext(), "该场景疑似没有加入场景时长统计【statowner】", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Reports and clears every open record, then makes those records the whole pending list,
     * dropping anything parked before. flushPending later reopens their units as new records with
     * fresh start marks.
     */
    public void moveRecordsToPending()
    {
        List<UnitTimeRecord> removedList = new ArrayList<UnitTimeRecord>();
        if (records == null || records.isEmpty())
            return;

        removedList.addAll(records.values());
        if (!removedList.isEmpty())
            flushAllRecords();

        synchronized (pendingLock)
        {
            pendingRecords.clear();
            pendingRecords.addAll(removedList);
        }
    }

    // 用于对场景进行连续性统计
    void beginScene(String unitName, int entryType, String sceneName)
    {
        // A null scene is ignored. An open record for the key is reused so that successive scenes
        // accumulate in one record, and a new record is started only when none is open.
        if (sceneName == null)
            return;

        if (StringUtils.isStringEqual(unitName, "wifi"))
            entryType = wifiEntryType;

        String key = UnitTimeRecord.buildKey(unitName, entryType);

        UnitTimeRecord record = null;
        synchronized (recordLock)
        {
            if (records != null)
            {
                record = records.get(key);
            } else
            {
                records = new HashMap<String, UnitTimeRecord>();
            }

            if (record == null)
            {
                record = new UnitTimeRecord();
                record.unit = unitName;
                record.entryType = entryType;

                record.loginType = new String(loginInfo);
                record.loginTime = new String(loginTime);

                record.markStart();

                records.put(record.getKey(), record);
            }
        }

        // addScene runs outside recordLock, under the record's own sceneLock.
        if (record != null)
            record.addScene(sceneName);
    }

    void saveUnitTime(String unitName, int entryType, HashMap<String, String> config)
    {
        if (TextUtils.isEmpty(unitName))
            return;

        // Units named file_music are never recorded.
        boolean isfile_music = "file_music".equals(unitName);
        if (isfile_music)
            return;

        if (StringUtils.isStringEqual(unitName, "wifi"))
            entryType = wifiEntryType;

        UnitTimeRecord record = new UnitTimeRecord();
        record.unit = unitName;
        record.entryType = entryType;

        if (config != null)
        {
            try
            {
                record.extras = new HashMap<String, String>(config);
            } catch (Exception e)
            {
            }
        }

        record.loginType = new String(loginInfo);
        record.loginTime = new String(loginTime);

        // 特殊处理videoplayer and fm 播放器逻辑之后特殊处理
        if (!isSpecialScene(unitName) && hasSpecialRecord())
        {
            // While a special unit is open, other units are parked without a start mark; they are
            // started only when flushPending reopens them.
            synchronized (pendingLock)
            {
                pendingRecords.add(record);
            }
        } else
        {
            record.markStart();
            synchronized (recordLock)
            {
                if (records == null)
                    records = new HashMap<String, UnitTimeRecord>();

                // An open record for the same key is kept, so a second start does not reset its
                // start mark, and the new record is discarded.
                if (!hasRecord(record))
                {
                    // Takes effect only when the unit being opened is special: the other open
                    // records are reported and parked before it is stored.
                    flushSpecialScene(record.unit);
                    records.put(record.getKey(), record);
                }
            }
        }
    }

    void endUnitTime(String unitName, int entryType, boolean trimStop)
    {
        if (TextUtils.isEmpty(unitName))
            return;

        if (StringUtils.isStringEqual(unitName, "wifi"))
            entryType = wifiEntryType;

        String key = UnitTimeRecord.buildKey(unitName, entryType);

        UnitTimeRecord record;
        synchronized (recordLock)
        {
            if (records == null)
                return;

            // Removing the record under the lock makes it unreachable to other calls before it is
            // reported.
            record = records.remove(key);
        }

        if (record != null)
        {
            // A removed record is reported subject only to isValid, without the one-second minimum
            // that recordUnitTime applies.
            handleSpecialScene(record.unit, trimStop);
            reportRecord(record);
        }
    }

    /**
     * Holds pendingLock for the whole loop; saveUnitTime may take it again, which works only
     * because the monitor is reentrant.
     */
    public void flushPending()
    {
        synchronized (pendingLock)
        {
            if (!pendingRecords.isEmpty())
            {
                for (UnitTimeRecord record : pendingRecords)
                {
                    if (record == null)
                        continue;

                    // A parked record that had scenes reopens at its last scene through
                    // beginScene, and one without scenes reopens through saveUnitTime with its
                    // extras. The videoplayer unit is never reopened.
                    String sceneName = record.getLastScene();
                    String unitName = record.unit;
                    int entryType = record.entryType;

                    if (TextUtils.isEmpty(unitName) || "videoplayer".equals(unitName))
                        continue;

                    if (TextUtils.isEmpty(sceneName))
                        saveUnitTime(unitName, entryType, record.extras);
                    else
                        beginScene(unitName, entryType, sceneName);
                }

                // The list is emptied after the loop, so each parked unit is reopened at most once
                // per flush.
                pendingRecords.clear();
            }
        }
    }

    /////////////////////////////////////////////@see IUnitTimeReporter//////////////////////////////////////////////

    @Override
    public void setLoginTime(long postTime)
    {
        // Stored as text and copied into records created afterwards; records that are already open
        // keep the value they were created with.
        loginTime = "" + postTime;
    }

    @Override
    public void onApplicationState(BeaconUploader.CurrAppState state)
    {
        // Finish reports every open record, background resets the login descriptor, and foreground
        // only schedules the debug check.
        if (state == BeaconUploader.CurrAppState.finish)
        {
            flushAllRecords();
        } else if (state == BeaconUploader.CurrAppState.background)
        {
            loginInfo = "0&qb&0";
        } else if (state == BeaconUploader.CurrAppState.foreground)
        {
            scheduleDebugToast();
        }
    }

    @Override
    public void onGetLoginType(int loginType, String openId, int platform)
    {
        // A negative type or platform becomes 0 and an empty openId becomes "qb", matching the
        // default "0&qb&0"; an openId equal to "com.tencent.mtt" leaves loginInfo unchanged.
        loginType = loginType < 0 ? 0 : loginType;
        openId = TextUtils.isEmpty(openId) ? "qb" : openId;
        if (StringUtils.isStringEqual(openId, "com.tencent.mtt"))
            return;

        platform = platform < 0 ? 0 : platform;
        String result = loginType + "&" + openId + "&" + platform;
        loginInfo = result;
    }

    @Override
    public void onInterceptUnitTime(final String unitName, final int entryType, final HashMap<String, String> data)
    {
        // Record changes run as tasks posted through StatThreadProvider rather than on the
        // caller's thread, with the arguments captured as final.
        StatThreadProvider.getInstance().postStatTask(new Runnable()
        {
            @Override
            public void run()
            {
                recordUnitTime(unitName, entryType, data);
            }
        });
    }

    @Override
    public void onStatEntry(int wifiSample)
    {
        //wifi专用
        wifiEntryType = wifiSample;
    }

    @Override
    public void onUnitTimeStart(final String unitName, final int entryType, final String sceneName)
    {
        // The debug warning runs at once on the caller's thread, before the record work is posted.
        warnUnnamedScene(unitName);
        StatThreadProvider.getInstance().postStatTask(new Runnable()
        {
            @Override
            public void run()
            {
                beginScene(unitName, entryType, sceneName);
            }
        });
    }

    @Override
    public void onUnitTimeStart(final String unitName, final int entryType, final HashMap<String, String> data)
    {
        warnUnnamedScene(unitName);
        StatThreadProvider.getInstance().postStatTask(new Runnable()
        {
            @Override
            public void run()
            {
                saveUnitTime(unitName, entryType, data);
            }
        });
    }

    @Override
    public void onUnitTimeStop(final String unitName, final int entryType, final boolean trimstop)
    {
        // trimstop reaches endUnitTime unchanged and decides whether closing a special unit
        // reopens the parked units.
        StatThreadProvider.getInstance().postStatTask(new Runnable()
        {
            @Override
            public void run()
            {
                endUnitTime(unitName, entryType, trimstop);
            }
        });
    }

}
