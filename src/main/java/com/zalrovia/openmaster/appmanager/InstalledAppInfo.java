/*
 * A plain holder filled by AppScanner.getAppInfo: the fields it can't read stay null, while
 * appName falls back to the package name.
 */
package com.zalrovia.openmaster.appmanager;

import android.content.Intent;

/**
 * What the app detail page shows of one installed app; the sizes are formatted for display.
 */
public class InstalledAppInfo {

    public String packageName;
    public String appName;
    public String versionName;
    public String detailText;
    public String installPath;
    public String codeSize;
    public String dataSize;
    public String cacheSize;
    public Intent launchIntent;
}
