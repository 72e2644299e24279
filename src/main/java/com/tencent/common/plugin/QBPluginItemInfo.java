/*
 * A mutable holder whose public fields start as empty strings rather than null until they are set.
 */
package com.tencent.common.plugin;

/**
 * What the plugin system knows of one plugin: its package, version, download url and the folders
 * it is installed and unpacked in.
 */
public class QBPluginItemInfo {
    public String mPackageName = "";
    public String mVersion = "";
    public String mUrl = "";
    public String mInstallDir = "";
    public String mUnzipDir = "";
}
