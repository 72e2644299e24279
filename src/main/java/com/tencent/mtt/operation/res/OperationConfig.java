/*
 * Serialises to JSON with keys item (Base64, no line breaks), state, recv and ext, and fromJson
 * reads the same keys back. A missing item round-trips as null. getConfig then gives null, the
 * state that addTasks creates.
 */
package com.tencent.mtt.operation.res;

import android.util.Base64;

import com.taf.JceStruct;
import com.taf.JceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored configuration of one operation task: the server's item (wire bytes), its state
 * (1 showable, 2 used up), extra counters kept by the business, and when the server last sent it.
 */
public class OperationConfig {
    /**
     * One day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private static final long CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

    private byte[] mItem;
    private int mState = 1;
    private long mLastReceiveTime = 0;
    /**
     * Final reference but mutable contents. toJson writes this same object, so ext changes made
     * after a save appear in the next save.
     */
    private final JSONObject mExt;

    public OperationConfig(byte[] item) {
        // The receive time is now, so a new config needs no check for the next day.
        this(item, 1, System.currentTimeMillis(), new JSONObject());
    }

    OperationConfig(byte[] item, int state, long lastReceiveTime, JSONObject ext) {
        mItem = item;
        mState = state;
        mLastReceiveTime = lastReceiveTime;
        mExt = ext;
    }

    public <T extends JceStruct> T getConfig(Class<T> clazz) {
        if (mItem == null) {
            return null;
        }
        // The bytes are parsed as clazz on every call.
        return JceUtil.parseRawData(clazz, mItem);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getExtConfigInt(String key, int defValue) {
        // optInt returns defValue when the key is missing or cannot be read as a number.
        return mExt.optInt(key, defValue);
    }

    public long getExtConfigLong(String key, long defValue) {
        return mExt.optLong(key, defValue);
    }

    public void setExtConfig(String key, long value) {
        // A JSONException from put is swallowed, and the ext is left as it was.
        try {
            mExt.put(key, value);
        } catch (JSONException e) {
        }
    }

    public void modifyLastRecievTime() {
        mLastReceiveTime = System.currentTimeMillis();
    }

    /**
     * The server has not confirmed this config for a day: ask it again before showing.
     */
    public boolean isConfigNeedCheck() {
        // For example, a config read with no "recv" gets 0, so it needs a check at once. One
        // received 25 hours ago also does.
        return System.currentTimeMillis() - mLastReceiveTime > CHECK_INTERVAL;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (mItem != null) {
            json.put("item", Base64.encodeToString(mItem, Base64.NO_WRAP));
        }
        json.put("state", mState);
        json.put("recv", mLastReceiveTime);
        json.put("ext", mExt);
        return json;
    }

    static OperationConfig fromJson(JSONObject json) {
        // Missing keys fall back: no item gives null, no state gives 1, no recv gives 0, and no
        // ext gives a fresh empty object.
        String item = json.optString("item", null);
        JSONObject ext = json.optJSONObject("ext");
        return new OperationConfig(item == null ? null : Base64.decode(item, Base64.NO_WRAP),
                json.optInt("state", 1), json.optLong("recv", 0), ext == null ? new JSONObject() : ext);
    }
}
