/*
 * Callbacks for volume up and volume down key presses, each returning a boolean.
 */
package com.tencent.mtt.businesscenter.facade;

/**
 * MTT volume 键监听处理接口
 */
public interface VolumeKeyListener {

    boolean onVolumeUpKeyDown();

    boolean onVolumeDownKeyDown();

}
