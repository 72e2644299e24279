package com.tencent.mtt.log.framework.engine;

/**
 * Where log records are written.
 */
public interface ILogRecorder {
}
