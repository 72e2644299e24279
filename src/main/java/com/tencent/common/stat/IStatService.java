package com.tencent.common.stat;

import com.tencent.common.boot.Shutter;

/**
 * The statistics part that the app stops on exit: shutdown saves and sends what is pending.
 */
public interface IStatService extends Shutter {
}
