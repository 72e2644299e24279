// Stands in for the JCE wire runtime's pool of output streams.
package com.taf;

import java.util.ArrayList;
import java.util.List;

public class JceSynchronizedPool {
    private static final int MAX_POOLED = 4;
    private static JceSynchronizedPool sInstance = null;

    private final List<JceOutputStream> mOuts = new ArrayList<JceOutputStream>();

    public static synchronized JceSynchronizedPool getInstance() {
        if (sInstance == null) {
            sInstance = new JceSynchronizedPool();
        }
        return sInstance;
    }

    public synchronized JceOutputStream acquireout() {
        if (mOuts.isEmpty()) {
            return new JceOutputStream();
        }
        JceOutputStream os = mOuts.remove(mOuts.size() - 1);
        os.reset();
        return os;
    }

    public synchronized void releaseOut(JceOutputStream os) {
        if (os != null && mOuts.size() < MAX_POOLED && !mOuts.contains(os)) {
            mOuts.add(os);
        }
    }
}
