package com.zalrovia.openmaster.engine.scan;

/**
 * A scan of folders that runs off the main thread.
 */
public class ScanTask {
}
