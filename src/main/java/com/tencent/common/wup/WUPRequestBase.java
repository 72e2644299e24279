/*
 * Carries one call: the servant and function names, the parameters in insertion order, and the
 * callback. WUPTaskProxy.execute calls buildPostData, stores the outcome through setWupExecResult
 * and setFailedReason, and then calls notifySuccess or notifyFail. The result, the error code and
 * the byte counts stay on the object afterwards, so toBeaconStatMap can report them once the call
 * is over.
 */
package com.tencent.common.wup;

import com.taf.UniPacket;
import com.tencent.common.task.Task;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: the servant and function it calls, its named parameters, and the callback that
 * hears the reply. {@link WUPTaskProxy#send} sends it.
 */
public class WUPRequestBase {
    public static final byte TYPE_NORMAL = 0;

    protected String mServerName = null;
    protected String mFuncName = null;
    protected String mEncodeName = "UTF-8";
    /**
     * Integer.MIN_VALUE marks an id that was never set; buildPostData then writes 0 into the
     * packet.
     */
    protected int mRequestID = Integer.MIN_VALUE;
    protected IWUPRequestCallBack mCallBack = null;

    /**
     * Insertion-ordered, so buildPostData puts the parameters into the packet in the order they
     * were added. A repeated name keeps its first position but takes the new value.
     */
    private final Map<String, Object> mRequestParams = new LinkedHashMap<String, Object>();
    /**
     * When set, these bytes replace the encoded parameters entirely.
     */
    private byte[] mPostData = null;
    /**
     * Null means the loader of the runtime class is used.
     */
    private ClassLoader mClassLoader = null;
    private Object mBindObject = null;
    /**
     * Set by WUPTaskProxy on each failed step, and reported by toBeaconStatMap.
     */
    private Throwable mFailedReason = null;
    private int mErrorCode = 0;
    private byte mType = TYPE_NORMAL;
    private String mRequestName = null;
    private String mUrl = null;
    private String mProtocolClassNamePrefs = null;
    private boolean mIsBackgroudTask = false;
    private boolean mNeedEncrypt = false;
    private boolean mIsFromService = false;
    /**
     * Holds one of WUPTaskProxy's EXEC_ codes, written only through the package-private setter.
     */
    private int mWupExecResult = 0;
    private INetworkDetectCallback mNetworkDetectCallback = null;
    private boolean mNeedStatFlow = false;
    /**
     * Four byte counts, in the order of setFlowInfo's parameters.
     */
    private final long[] mFlowInfo = new long[4];
    private Task.Priority mPriority = Task.Priority.NORMAL;

    public WUPRequestBase() {
    }

    public WUPRequestBase(String servantName, String funcName) {
        mServerName = servantName;
        mFuncName = funcName;
    }

    public WUPRequestBase(String servantName, String funcName, IWUPRequestCallBack callBack) {
        this(servantName, funcName);
        mCallBack = callBack;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String name) {
        mServerName = name;
    }

    public String getFuncName() {
        return mFuncName;
    }

    public void setFuncName(String name) {
        mFuncName = name;
    }

    public void setEncodeName(String encodeName) {
        mEncodeName = encodeName;
    }

    public int getRequstID() {
        return mRequestID;
    }

    public void setRequestId(int id) {
        mRequestID = id;
    }

    public IWUPRequestCallBack getRequestCallBack() {
        return mCallBack;
    }

    public void setRequestCallBack(IWUPRequestCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Same as putRequestParam.
     */
    public void put(String name, Object value) {
        putRequestParam(name, value);
    }

    /**
     * A null name or value is dropped silently, so any earlier value under that name stays in
     * place.
     */
    public void putRequestParam(String name, Object value) {
        if (name != null && value != null) {
            mRequestParams.put(name, value);
        }
    }

    /**
     * The live map, so changes made through it reach buildPostData.
     */
    public Map<String, Object> getRequestParams() {
        return mRequestParams;
    }

    /**
     * Decodes the reply's values. Because getClass() gives the runtime class, a subclass falls
     * back to its own loader.
     */
    public ClassLoader getClassLoader() {
        return mClassLoader != null ? mClassLoader : getClass().getClassLoader();
    }

    public void setClassLoader(ClassLoader classLoader) {
        mClassLoader = classLoader;
    }

    public Object getBindObject() {
        return mBindObject;
    }

    public void setBindObject(Object bindObject) {
        mBindObject = bindObject;
    }

    public Throwable getFailedReason() {
        return mFailedReason;
    }

    public void setFailedReason(Throwable reason) {
        mFailedReason = reason;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public byte getType() {
        return mType;
    }

    public void setType(byte type) {
        mType = type;
    }

    public String getRequestName() {
        return mRequestName;
    }

    public void setRequestName(String name) {
        mRequestName = name;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getProtocolClassNamePrefs() {
        return mProtocolClassNamePrefs;
    }

    public void setProtocolClassNamePrefs(String prefs) {
        mProtocolClassNamePrefs = prefs;
    }

    public boolean isBackgroudTask() {
        return mIsBackgroudTask;
    }

    public void setIsBackgroudTask(boolean background) {
        mIsBackgroudTask = background;
    }

    public boolean isNeedEncrypt() {
        return mNeedEncrypt;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        mNeedEncrypt = needEncrypt;
    }

    public boolean isFromService() {
        return mIsFromService;
    }

    public void setIsFromService(boolean fromService) {
        mIsFromService = fromService;
    }

    /**
     * 0 while not sent, {@link WUPTaskProxy#EXEC_OK} on success, else the step that failed.
     */
    public int getWupExecResult() {
        return mWupExecResult;
    }

    /**
     * Package-private, so only code in this package, such as WUPTaskProxy, records results.
     */
    void setWupExecResult(int result) {
        mWupExecResult = result;
    }

    public Task.Priority getPriority() {
        return mPriority;
    }

    /**
     * A LOW request is sent on the background pool instead of the request pool.
     */
    public void setPriority(Task.Priority priority) {
        mPriority = priority;
    }

    public INetworkDetectCallback getNetworkDetectCallback() {
        return mNetworkDetectCallback;
    }

    public void setNetworkDetectCallback(INetworkDetectCallback callback) {
        mNetworkDetectCallback = callback;
    }

    public boolean isNeedStatFlow() {
        return mNeedStatFlow;
    }

    public void setNeedStatFlow(boolean needStatFlow) {
        mNeedStatFlow = needStatFlow;
    }

    /**
     * Bytes sent and received while the app was in front, then while it was in the background.
     */
    public void setFlowInfo(long foreReq, long foreRsp, long backReq, long backRsp) {
        mFlowInfo[0] = foreReq;
        mFlowInfo[1] = foreRsp;
        mFlowInfo[2] = backReq;
        mFlowInfo[3] = backRsp;
    }

    public long[] getFlowInfo() {
        // Returns a copy, so callers cannot change the stored counts.
        return mFlowInfo.clone();
    }

    /**
     * The beacon report of how the request went: its servant and function, the result, whether
     * the network was reachable (chkResult 1) and the bytes it moved.
     */
    public HashMap<String, String> toBeaconStatMap(String qua, String serverName, String funcName, int chkResult) {
        // Null arguments and a null name become empty strings, and reason appears only once a
        // failure was recorded. The servant and function come from the arguments, not from the
        // fields. For example, after setFlowInfo(120, 800, 0, 0) and an HTTP 404, the map holds
        // result 4, error_code 404 and flow "120,800,0,0".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("qua", qua == null ? "" : qua);
        map.put("servant", serverName == null ? "" : serverName);
        map.put("func", funcName == null ? "" : funcName);
        map.put("name", mRequestName == null ? "" : mRequestName);
        map.put("result", String.valueOf(mWupExecResult));
        map.put("error_code", String.valueOf(mErrorCode));
        map.put("net_check", String.valueOf(chkResult));
        if (mFailedReason != null) {
            map.put("reason", mFailedReason.toString());
        }
        map.put("flow", mFlowInfo[0] + "," + mFlowInfo[1] + "," + mFlowInfo[2] + "," + mFlowInfo[3]);
        return map;
    }

    public byte[] getPostData() {
        return mPostData;
    }

    public void setPostData(byte[] data) {
        mPostData = data;
    }

    /**
     * The bytes to post: set ones, else the parameters in a packet for this servant and function.
     */
    public byte[] buildPostData() {
        // Preset bytes are returned as they are, so the parameters and the request id are ignored
        // for such a request.
        if (mPostData != null) {
            return mPostData;
        }
        UniPacket packet = new UniPacket();
        packet.setEncodeName(mEncodeName);
        packet.setServantName(mServerName);
        packet.setFuncName(mFuncName);
        packet.setRequestId(mRequestID != Integer.MIN_VALUE ? mRequestID : 0);
        for (Map.Entry<String, Object> e : mRequestParams.entrySet()) {
            packet.put(e.getKey(), e.getValue());
        }
        // Encoding errors propagate to the caller; WUPTaskProxy.execute turns them into
        // EXEC_ENCODE_FAILED.
        return packet.encode();
    }

    public void notifySuccess(WUPResponseBase response) {
        // With no callback, the outcome is only kept on the request.
        if (mCallBack != null) {
            mCallBack.onWUPTaskSuccess(this, response);
        }
    }

    public void notifyFail() {
        if (mCallBack != null) {
            mCallBack.onWUPTaskFail(this);
        }
    }
}
