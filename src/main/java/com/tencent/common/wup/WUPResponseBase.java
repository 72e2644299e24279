/*
 * Wraps a decoded reply packet together with the class loader needed to rebuild its values.
 * getReturnCode and isSuccess read the server's code out of the packet. The error code, the
 * context feature and the test-environment flag are set from outside after construction.
 */
package com.tencent.common.wup;

import com.taf.UniPacket;

/**
 * A decoded reply: its named values, the server's return code and the request's error code.
 */
public class WUPResponseBase {
    public static final String KEY_RETURN_CODE = "";

    private final UniPacket mPacket;
    private final ClassLoader mClassLoader;
    private int mErrorCode = 0;
    private String mContextFeature = null;
    private boolean mFromTestEnvServer = false;

    public WUPResponseBase(UniPacket packet, ClassLoader classLoader) {
        mPacket = packet;
        mClassLoader = classLoader;
    }

    public Object get(String name) {
        return get(name, true);
    }

    /**
     * With nullIfMissing true, a null packet or any runtime error from the packet gives null. With
     * false, the packet's runtime error is rethrown, though a null packet still gives null.
     */
    public Object get(String name, boolean nullIfMissing) {
        if (mPacket == null) {
            return null;
        }
        try {
            return mPacket.get(name, nullIfMissing, mClassLoader);
        } catch (RuntimeException e) {
            if (nullIfMissing) {
                return null;
            }
            throw e;
        }
    }

    /**
     * The return code the server put under the empty name, or null when it sent none.
     */
    public Integer getReturnCode() {
        Object code = get(KEY_RETURN_CODE);
        // Any value that is not an Integer counts as absent.
        return code instanceof Integer ? (Integer) code : null;
    }

    public boolean isSuccess() {
        Integer code = getReturnCode();
        // Both checks must pass. For example, error code 0 with return code 3 fails, and so does
        // error code 500 with no return code.
        return mErrorCode == 0 && (code == null || code == 0);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getContextFeature() {
        return mContextFeature;
    }

    public void setContextFeature(String feature) {
        mContextFeature = feature;
    }

    public boolean isRespFromTestEnvServer() {
        return mFromTestEnvServer;
    }

    public void setRespFromTestEnvServer(boolean fromTestEnv) {
        mFromTestEnvServer = fromTestEnv;
    }
}
