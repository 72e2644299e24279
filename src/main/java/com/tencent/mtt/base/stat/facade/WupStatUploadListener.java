package com.tencent.mtt.base.stat.facade;

/**
 * Registered with the statistics module to hear about its WUP statistics uploads.
 */
public interface WupStatUploadListener {
}
