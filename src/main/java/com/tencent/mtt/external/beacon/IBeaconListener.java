/*
 * Callbacks fired by the uploader for normal and overnight uploads.
 */
package com.tencent.mtt.external.beacon;

public interface IBeaconListener {
	public void doOverNightUpload();
	public void uploadData();
}
