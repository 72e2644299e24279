/*
 * A singleton that collects two ordered lists of integer action codes and a map of session values,
 * each guarded by its own monitor. The setters store values under fixed keys, and a null value
 * removes the key. generateUserAcList renders all three into one string and can clear the action
 * lists. takeRequest wraps that string in a WUP request only when an action is pending. The report
 * never clears the session values, so they go out again with every later report.
 */
package com.tencent.mtt.base.stat;

import com.tencent.basesupport.FLogger;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.WUPRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user action (UB) report: action codes of the user and of the device in the order they
 * happened, and the session values that go with them (book, function arguments, ANR stack, patch
 * state, game, launcher).
 */
public class UserActionStatManager {
    private static final UserActionStatManager sInstance = new UserActionStatManager();

    private final ArrayList<Integer> userActions = new ArrayList<Integer>();
    private final ArrayList<Integer> deviceActions = new ArrayList<Integer>();
    /**
     * A LinkedHashMap keeps keys in first-insertion order. Setting an existing key again keeps its
     * place.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public static UserActionStatManager getInstance() {
        return sInstance;
    }

    /**
     * Reads and writes lock values itself, apart from the action lists' monitors.
     */
    private String get(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    private void set(String key, String value) {
        synchronized (values) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
    }

    public String getBookId() {
        return get("bookid");
    }

    public void setBookId(String bookId) {
        set("bookid", bookId);
    }

    public String getFunctionArgs() {
        return get("funcargs");
    }

    public void setFunctionArgs(String args) {
        set("funcargs", args);
    }

    public void setANRStackTrace(String stackTrace) {
        set("anr", stackTrace);
    }

    public void setPatchLoaded(String aPatchLoaded) {
        set("patch_loaded", aPatchLoaded);
    }

    public void setPatchLdResult(String aPatchLdResult) {
        set("patch_ld_result", aPatchLdResult);
    }

    public void setPatchFastCrash(String aPatchFastCrash) {
        set("patch_fast_crash", aPatchFastCrash);
    }

    public void setGameInfo(String aGameInfo) {
        set("game", aGameInfo);
    }

    public void setLauncherName(String aLauncherName) {
        set("launcher", aLauncherName);
    }

    public void addUserAction(int iAction) {
        synchronized (userActions) {
            userActions.add(iAction);
        }
    }

    public void addDeviceUserAction(int iAction) {
        synchronized (deviceActions) {
            deviceActions.add(iAction);
        }
    }

    /**
     * Appends the line to user_action.log in the app's files folder.
     */
    public void saveLogToFile(String strLog) {
        // Before the app context is set, the line is dropped.
        if (strLog == null || ContextHolder.getAppContext() == null) {
            return;
        }
        File file = new File(ContextHolder.getAppContext().getFilesDir(), "user_action.log");
        // The file is opened in append mode, and try-with-resources closes it even when the write
        // fails.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((strLog + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // An IOException is only logged; the line is lost and the caller is not told.
            FLogger.d("UserActionStatManager", "saveLogToFile: " + e);
        }
    }

    /**
     * The list's monitor is held while reading. For example, [3, 7] appends "3,7", and an empty
     * list appends nothing.
     */
    private static void join(StringBuilder sb, ArrayList<Integer> actions) {
        synchronized (actions) {
            for (int i = 0; i < actions.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(actions.get(i));
            }
        }
    }

    /**
     * The user actions joined by ','; with bIsWithUA the device actions follow after '|', with
     * bIsWithRefers the session values follow as "|key=value;...". bIsNeedDelView clears the
     * actions once listed.
     */
    public String generateUserAcList(boolean bIsNeedDelView, boolean bIsWithUA, boolean bIsWithRefers) {
        // For user actions [1, 2], device actions [5] and bookid=9, all flags true give
        // "1,2|5|bookid=9;".
        StringBuilder sb = new StringBuilder();
        join(sb, userActions);
        if (bIsWithUA) {
            sb.append('|');
            join(sb, deviceActions);
        }
        if (bIsWithRefers) {
            sb.append('|');
            synchronized (values) {
                for (Map.Entry<String, String> e : values.entrySet()) {
                    sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
                }
            }
        }
        // Clearing uses a separate lock section from rendering. It empties both action lists but
        // leaves the session values.
        if (bIsNeedDelView) {
            synchronized (userActions) {
                userActions.clear();
            }
            synchronized (deviceActions) {
                deviceActions.clear();
            }
        }
        return sb.toString();
    }

    /**
     * The UB report as a request, taking the actions out; null when no action is pending.
     */
    WUPRequest takeRequest() {
        boolean empty;
        // Locks userActions and then deviceActions, so both lists are checked together.
        synchronized (userActions) {
            synchronized (deviceActions) {
                empty = userActions.isEmpty() && deviceActions.isEmpty();
            }
        }
        // Pending session values alone do not produce a request.
        if (empty) {
            return null;
        }
        WUPRequest request = new WUPRequest("stat", "reportUserAction");
        // Passing true clears the action lists, so the same actions are not sent twice.
        request.put("sUserAction", generateUserAcList(true, true, true));
        return request;
    }
}
