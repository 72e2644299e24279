// Stands in for the hippy engine manager, which runs the script pages and passes native events
// to them; there is no hippy engine here, so no page is running to receive an event.
package com.tencent.mtt.hippy.qb;

public class QBHippyEngineManager {
    private static final QBHippyEngineManager sInstance = new QBHippyEngineManager();

    public static QBHippyEngineManager getInstance() {
        return sInstance;
    }

    public void broadcastQBNativeEvent(String eventName) {
    }

    /**
     * The boot would load the engine of the news feed ahead; with no engine there is nothing to load.
     */
    public void preloadInfoContentEngineByBoot() {
    }
}
