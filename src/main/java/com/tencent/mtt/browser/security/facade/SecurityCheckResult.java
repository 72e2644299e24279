/*
 * A CheckState carrying what a file check found beyond its level.
 * SecurityManager.securityFileCheck fills only the level, so there every other field stays null or
 * zero.
 */
package com.tencent.mtt.browser.security.facade;

import com.tencent.mtt.base.security.check.CheckState;

import java.util.ArrayList;

/**
 * The result of a security check of a file to download: its level, and what the check found of
 * it (a safe link to the same file and its size, the package, versions, icon and real name, and
 * links to try when the first fails).
 */
public class SecurityCheckResult extends CheckState {
    /**
     * Raw bytes of the analysis; not parsed here.
     */
    public byte[] analyseData;
    public String safeUrl;
    public long safeUrlFileSize;
    public String pkgName;
    public String orgVersion;
    public String newVersion;
    public int apkType;
    public int pkgSwitch;
    public String marketPkgName;
    public String backupApkUrl;
    public String iconUrl;
    public String realFileName;
    public ArrayList<String> backupUrls;
}
