/*
 * Holds one plugin record with its identity, package data, install and update state, and spare
 * extension fields. Every field is a boxed Integer or a String, so each may be null. Flag-like
 * values such as isInstall or isOpen are Integers and not booleans, and callers compare their
 * numbers. Records are built either empty and filled field by field, or all at once with the
 * 32-argument constructor.
 */
package com.tencent.mtt.browser.db.pub;

public class PluginBean {
    public Integer id;
    public String title;
    public String url;
    public String iconUrl;
    public String packageName;
    public Integer appSubtype;
    public Integer version;
    public Integer packageSize;
    /**
     * Like the other Integer fields here, this can be null; unboxing it into an int, for example
     * in a comparison, throws NullPointerException when unset.
     */
    public Integer updateStatus;
    public String updateUrl;
    public Integer updatePackageSize;
    public Integer isInstall;
    public Integer isNotice;
    public Integer isOpen;
    public Integer isforceupdate;
    public Integer location;
    public Integer order_index;
    /**
     * The extString and extInteger fields come in two groups separated by signature, and the
     * constructor follows the same order, so extString3 is the 21st parameter, not the 19th.
     */
    public String extString1;
    public String extString2;
    public Integer extInteger1;
    public String signature;
    public String extString3;
    public String extString4;
    public Integer extInteger2;
    public String downPath;
    public String installPath;
    public String unzipPath;
    public Integer isZipFileUpdate;
    public String installVersion;
    public Integer infofrom;
    public String antihijackurl;
    public Integer needUpdate;

    public PluginBean() {
    }

    /**
     * Copies the 32 arguments into the fields in declaration order. Many neighbouring parameters
     * share a type, so swapped arguments compile without any warning.
     */
    public PluginBean(
            Integer id,
            String title,
            String url,
            String iconUrl,
            String packageName,
            Integer appSubtype,
            Integer version,
            Integer packageSize,
            Integer updateStatus,
            String updateUrl,
            Integer updatePackageSize,
            Integer isInstall,
            Integer isNotice,
            Integer isOpen,
            Integer isforceupdate,
            Integer location,
            Integer order_index,
            String extString1,
            String extString2,
            Integer extInteger1,
            String signature,
            String extString3,
            String extString4,
            Integer extInteger2,
            String downPath,
            String installPath,
            String unzipPath,
            Integer isZipFileUpdate,
            String installVersion,
            Integer infofrom,
            String antihijackurl,
            Integer needUpdate) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.appSubtype = appSubtype;
        this.version = version;
        this.packageSize = packageSize;
        this.updateStatus = updateStatus;
        this.updateUrl = updateUrl;
        this.updatePackageSize = updatePackageSize;
        this.isInstall = isInstall;
        this.isNotice = isNotice;
        this.isOpen = isOpen;
        this.isforceupdate = isforceupdate;
        this.location = location;
        this.order_index = order_index;
        this.extString1 = extString1;
        this.extString2 = extString2;
        this.extInteger1 = extInteger1;
        this.signature = signature;
        this.extString3 = extString3;
        this.extString4 = extString4;
        this.extInteger2 = extInteger2;
        this.downPath = downPath;
        this.installPath = installPath;
        this.unzipPath = unzipPath;
        this.isZipFileUpdate = isZipFileUpdate;
        this.installVersion = installVersion;
        this.infofrom = infofrom;
        this.antihijackurl = antihijackurl;
        this.needUpdate = needUpdate;
    }
}
