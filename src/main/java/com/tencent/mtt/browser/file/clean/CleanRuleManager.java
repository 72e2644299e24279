/*
 * Holds the cleaning rules for one storage root and answers per-path questions while a scan runs.
 * The constructor records the root, adds the shared default filter, and then builds the directory
 * rules, the container rules and the fallback filter, so lookups only work after construction.
 * checkFile matches a path against dirRules and then containerRules by string prefix, returns one
 * of the RESULT_ codes and collects named subfolders to visit. getRulesFor picks a ScanFileFilter
 * by case-insensitive name and falls back to the filter from buildRules. shouldScan rejects the
 * root itself and one directory name taken from FileDirNames.
 */
package com.tencent.mtt.browser.file.clean;

import com.tencent.common.data.FileDirNames;
import com.tencent.mtt.browser.file.store.FileInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Instances are not synchronized. The maps and lists are public and mutable, so a caller that
 * changes them changes later checkFile and getRulesFor results.
 */
public class CleanRuleManager
{
    /**
     * Created lazily by getDefaultRules and, being static, shared by every instance.
     */
    public static RuleFileFilter defaultRules;
    /**
     * Returned by checkFile when a matching rule has an empty folder list, or when the entry's
     * name or path hits one of the listed folders. These codes are static but not final.
     */
    public static int RESULT_SKIP = 0;
    /**
     * Returned by checkFile when no key of either rule map prefixes the path.
     */
    public static int RESULT_NOT_MATCHED = 1;
    /**
     * Returned by checkFile when a rule matched but excluded nothing; any existing listed
     * subfolders have then been appended to the caller's list.
     */
    public static int RESULT_DESCEND = 2;

    private File rootDir;
    /**
     * Static, so it holds the absolute root of the most recently constructed instance; shouldScan
     * and several keys built in initRules read it.
     */
    public static String rootPath = "";

    public boolean enabled = true;
    public Set<String> ignoredNames = new HashSet<String>();
    public boolean keepEmpty = false;
    public boolean scanHidden = true;
    public boolean skipSystem = false;
    public boolean skipCache = false;
    public boolean skipLogs = false;
    public boolean skipMedia = false;
    public boolean skipDownloads = false;
    /**
     * Each limit is computed as N*1024*1024/1024. Here that is 5*1024*1024/1024 = 5120, and the
     * 100 of largeFileSize gives 102400.
     */
    public long thumbSizeLimit = 5L * 1024L * 1024L /1024L;
    public long largeFileSize = 100L * 1024L * 1024L /1024L;
    public long cacheSizeLimit = 10L * 1024L * 1024L /1024L;
    public long logSizeLimit = 10L * 1024L * 1024L /1024L;
    public long tempSizeLimit = 10L * 1024L * 1024L /1024L;

    /**
     * Searched in order by getRulesFor. After construction it holds the default filter, then the
     * "video" and "MicroMsg" filters.
     */
    public ArrayList<FileFilterItem> ruleFilters = new ArrayList<FileFilterItem>();
    /**
     * Maps an absolute directory prefix to folder names that checkFile treats specially; an empty
     * list makes everything under the prefix return RESULT_SKIP.
     */
    public HashMap<String, ArrayList> dirRules = new HashMap<String, ArrayList>();
    /**
     * Same shape as dirRules, but checkFile consults it only when no dirRules key prefixes the
     * path.
     */
    public HashMap<String, ArrayList> containerRules = new HashMap<String, ArrayList>();
    /**
     * Returned by getRulesFor when no named filter matches or the matched one has no parent; it is
     * assigned last in initRules.
     */
    public ScanFileFilter fallbackRules;

    public CleanRuleManager(File root)
    {
        rootDir = root;
        // Must be set before initRules runs, because the 360Video and Android/obb keys are built
        // from it.
        rootPath = rootDir.getAbsolutePath();
        // The shared default filter goes first, so it sits at index 0 of ruleFilters.
        ruleFilters.add(getDefaultRules());
        initRules();
    }

    /**
     * Synchronized lazy initialisation: the first caller builds the filter, and every later call
     * from any instance returns that same object.
     */
    public static synchronized RuleFileFilter getDefaultRules() {
        if (defaultRules != null)
            return defaultRules;
        String[] excludeNames = new String[]{"largetext", "plugins", "apps", "cache",
                "databases", "imagecache", "downloadrecompagecache", "market",
                "picturecache", "readtempfile", "tempshare", "viewport_bmps",
                "logTmp", "smartupdater", "videocache", "crash", "diskcache", "hippy" };
        ScanFileFilter parent = new ScanFileFilter();

        for (String name : excludeNames) {
            parent.excludeNames.add(name);
        }

        // Registered under the name "QQBrowser". getRulesFor compares names ignoring case, so a
        // lookup of "qqbrowser" also returns this parent.
        defaultRules = new RuleFileFilter("QQBrowser", parent);

        return defaultRules;
    }

    /**
     * Builds the fallback ScanFileFilter for a root as a new object on each call. Its path entries
     * are absolute paths built from root, so they only match files under that root.
     */
    public static ScanFileFilter buildRules(File root){
        ScanFileFilter rules = new ScanFileFilter();
        // 排除 QQBrowser/editcopyfiles 目录
        rules.excludePaths.add(root.getAbsolutePath()+"/QQBrowser/editcopyfiles");


        rules.excludeNames.add("debug");
        rules.excludeNames.add("dslv");
        rules.excludeNames.add("midas");
        rules.excludeNames.add("midaspay");
        rules.excludeNames.add("tassistant");
        rules.excludeNames.add("plugins");
        rules.excludeNames.add("pangolin");
        rules.excludeNames.add("wlan_logs");
        rules.excludeNames.add("logs");
        rules.excludeNames.add("mipush");
        rules.excludeNames.add("mipushlog");
        rules.excludeNames.add("tbslog");
        rules.excludeNames.add("tbs");
        rules.excludeNames.add("debug_log");
        rules.excludeNames.add("xproxy");
        rules.excludeNames.add("crash_info");
        rules.excludeNames.add("iqiyipushsdklog");
        rules.excludeNames.add("vtmlog");
        rules.excludeNames.add("cboxlog");
        rules.excludeNames.add("cn.ledongli.ldl");
        rules.excludeNames.add("tempdata");
        rules.excludeNames.add("diagnostic");
        rules.excludeNames.add("corelog");
        rules.excludeNames.add("mfcache");
        rules.excludeNames.add("10086_jf");
        rules.excludeNames.add("skin_pkg");
        rules.excludeNames.add("gift_anim_zip");
        rules.excludeNames.add("xiaomi_fs");
        rules.excludeNames.add("gift_video_effect");
        rules.excludeNames.add("com.tencent.tmgp.sgame");
        rules.excludeNames.add("qbiz");
        rules.excludeNames.add("gyoos");
        rules.excludeNames.add("tmdual");
        rules.excludeNames.add("tmp");
        rules.excludeNames.add("qrc");
        rules.excludeNames.add("ramdump");
        rules.excludeNames.add("amap");
        rules.excludeNames.add("aloha");
        rules.excludeNames.add(".readerdownloadtemp");
        rules.excludeNames.add(".readertemp");
        rules.excludeNames.add("qzone");
        rules.excludeNames.add("aiscene");
        rules.excludeNames.add("wxacache");
        rules.excludeNames.add("vproxy");
        rules.excludeNames.add("brandicon");
        rules.excludeNames.add("finder");
        rules.excludeNames.add("openapi_cache");

        ArrayList<String> group = new ArrayList<String>();
        group.add("thumb");
        group.add("log");
        group.add("debug");
        group.add("plugin");
        group.add("thumbnail");
        group.add("temp");
        ArrayList<String> paths = new ArrayList<String>();
        // The keyword group below is added in the same step as an empty path-prefix list.
        rules.groupPathPrefixes.add(paths);
        rules.keywordGroups.add(group);

        // 检查后缀
        // 忽略后缀文档和图片
        rules.excludeSuffixes.add(".doc");
        rules.excludeSuffixes.add(".docx");
        rules.excludeSuffixes.add(".ppt");
        rules.excludeSuffixes.add(".pptx");
        rules.excludeSuffixes.add(".pdf");
        rules.excludeSuffixes.add(".xls");
        rules.excludeSuffixes.add(".xlsx");
        rules.excludeSuffixes.add(".epub");
        rules.excludeSuffixes.add(".png");
        rules.excludeSuffixes.add(".jpg");

        // 微信缓存，path包含Android/data/com.tencent.mm
        ArrayList<String> containPaths = new ArrayList<String>();
        // Each of the two lists added below holds one entry: the absolute app-data path under
        // root, and the keyword "cache".
        containPaths.add(root.getAbsolutePath() +
                File.separator +
                "Android/data/com.tencent.mm");
        ArrayList<String> keywords = new ArrayList<String>();
        keywords.add("cache");
        rules.requiredPathParts.add(containPaths);
        rules.requiredKeywordGroups.add(keywords);

        // 指定目录下的各应用目录
        HashSet<String> allowedPaths = new HashSet<String>();
        allowedPaths.add(FileInfoUtils.getTencentPath(root));
        HashSet<String> restrictNames = new HashSet<String>();
        restrictNames.add("qim");
        restrictNames.add("now");
        // Each allowedPaths set is added together with its restrictedNames set, so the two lists
        // grow in step.
        rules.allowedPaths.add(allowedPaths);
        rules.restrictedNames.add(restrictNames);

        allowedPaths = new HashSet<String>();
        allowedPaths.add(root.getAbsolutePath());
        restrictNames = new HashSet<String>();
        restrictNames.add("alipay");
        restrictNames.add("immomo");
        restrictNames.add("moji");
        // Second pair: the root path itself goes with three names.
        rules.allowedPaths.add(allowedPaths);
        rules.restrictedNames.add(restrictNames);

        return rules;
    }

    /**
     * Fills ruleFilters, dirRules, containerRules and fallbackRules from rootDir; only the
     * constructor calls it.
     */
    private void initRules() {
        // One empty list is shared by several dirRules entries. An empty value makes checkFile
        // skip everything under those prefixes, and adding to this list would change all of them
        // at once.
        ArrayList<String> emptyGroup = new ArrayList<String>();
        // 微信图片
        ScanFileFilter rules = new ScanFileFilter();
        ArrayList<String> group = new ArrayList<String>();
        // The filter named "video" pairs the getTencentPathsWithWx paths with the keyword ".jpg".
        group.addAll(Arrays.asList(FileInfoUtils.getTencentPathsWithWx(rootDir)));

        ArrayList<String> keywords = new ArrayList<String>();
        keywords.add(".jpg");
        rules.groupPathPrefixes.add(group);
        rules.keywordGroups.add(keywords);
        RuleFileFilter filter = new RuleFileFilter("video", rules);
        ruleFilters.add(filter);

        // 微信数据
        rules = new ScanFileFilter();
        rules.excludeNames.add("crash"); // 崩溃日志
        rules.excludeNames.add("xlog");
        rules.excludeNames.add("sqltrace");
        rules.excludeNames.add("videocache"); // 视频临时缓存文件
        rules.excludeNames.add("wxacache"); // 小程序缓存
        rules.excludeNames.add("checkresupdate");
        rules.excludeNames.add("webnetfile");
        rules.excludeNames.add("facedir");
        rules.excludeNames.add("wxafiles"); // 小程序临时缓存
        rules.excludeNames.add("wepkg");
        rules.excludeNames.add("card");
        rules.excludeNames.add("handler");
        rules.excludeNames.add("fts");
        rules.excludeNames.add("cdntemp");
        rules.excludeNames.add("wxanewfiles"); // 小程序临时缓存
        rules.excludeNames.add("vusericon");
        rules.excludeNames.add("failmsgfilecache");
        rules.excludeNames.add("game");
        rules.excludeNames.add("recovery");
        rules.excludeNames.add("wallet_images");
        rules.excludeNames.add("sns_ad_landingpages"); // 朋友圈广告缓存
        rules.excludeNames.add("mixaudio");
        rules.excludeNames.add("diskcache");
        rules.excludeNames.add("cache");
        rules.excludeNames.add("browser");
        // Registered under "MicroMsg", so getRulesFor("micromsg") returns these exclusions.
        filter = new RuleFileFilter("MicroMsg", rules);
        ruleFilters.add(filter);

        // 微信根目录
        for (String path : FileInfoUtils.getTencentPathsWithWx(rootDir))
            dirRules.put(path, new ArrayList<String>(Arrays.asList(new String[] {"Download", "video", "WeiXin",
                    "favorite", "attachment", "sns", "image2", "emoji",
                    "voice2", "record"})));

        // QQ 目录
        for (String path : FileInfoUtils.getTencentPaths(rootDir))
            dirRules.put(path +File.separator + "MobileQQ", new ArrayList<String>(Arrays.asList(new String[] {
                            "shortvideo", "diskcache", "photo"})));
        // The QQfile_recv and QQ_Images keys map to emptyGroup, so checkFile returns RESULT_SKIP
        // for any path beneath them. put replaces any earlier value stored under an identical key.
        for (String path : FileInfoUtils.getTencentPaths(rootDir))
            dirRules.put(path+File.separator + "QQfile_recv", emptyGroup);
        for (String path : FileInfoUtils.getTencentPaths(rootDir))
            dirRules.put(path+File.separator + "QQ_Images", emptyGroup);

        // QQ收藏
        for (String path : FileInfoUtils.getTencentPaths(rootDir))
            dirRules.put(path+File.separator + "QQ_Collection", new ArrayList<String>(Arrays.asList(new String[] {
                            "pic"})));

        // TIM数据
        dirRules.put(FileInfoUtils.getTencentPath(rootDir) +
                File.separator + "Tim", new ArrayList<String>(Arrays.asList(new String[] {
                        "shortvideo", "photo", "diskcache"})));
        // Same empty-list rule for TIMfile_recv and Tim_Images, but only under the single
        // getTencentPath directory.
        dirRules.put(FileInfoUtils.getTencentPath(rootDir) + File.separator + "TIMfile_recv", emptyGroup);
        dirRules.put(FileInfoUtils.getTencentPath(rootDir) + File.separator + "Tim_Images", emptyGroup);


        // 企业微信
        dirRules.put(FileInfoUtils.getTencentPath(rootDir) +
                File.separator + "WeixinWork", new ArrayList<String>(Arrays.asList(new String[] {
                        "filecache"})));

        // 360视频
        dirRules.put(rootPath + File.separator + "360Video", new ArrayList<String>(Arrays.asList(new String[] {
                "360VideoCache"})));

        // 微云
        dirRules.put(FileInfoUtils.getTencentPath(rootDir) +
                File.separator + "weiyun", new ArrayList<String>(Arrays.asList(new String[] {
                        "disk_file_cache"})));

        // Android/obb 目录
        dirRules.put(this.rootPath + File.separator + "Android/obb",
                new ArrayList<String>(Arrays.asList(new String[] { "com.xunlei.downloadprovider" })));

        // 应用缓存
        containerRules.put(rootPath + File.separator + "Android/data",
                new ArrayList<String>(Arrays.asList(new String[] {
                        "com.qq.qcloud", "com.baidu.netdisk", "com.tencent.mtt",
                        "com.tencent.mm", "com.tencent.mobileqq", "com.xunlei.downloadprovider"
                })));
        // Built last. getRulesFor returns it, so it has to exist before any lookup.
        fallbackRules = buildRules(rootDir);
    }

    /**
     * Listed subfolders are appended to subdirs, which must be non-null whenever a rule with a
     * non-empty list matches. Entries may already have been appended when the call returns
     * RESULT_SKIP.
     */
    public int checkFile(File entry, ArrayList<File> subdirs) {
        String path = entry.getAbsolutePath();

        // All of dirRules is searched before containerRules, and only the first entry whose key
        // prefixes the path counts. When several keys prefix it, HashMap iteration order decides
        // which one applies.
        HashMap[] rulesMaps = new HashMap[] {this.dirRules, this.containerRules};

        for (HashMap rules : rulesMaps)
        {
            for (Map.Entry<String, ArrayList> rule : (Set<Map.Entry<String, ArrayList>>)rules.entrySet())
            {
                // Prefix test on the absolute path, so both the key directory itself and
                // everything under it match.
                if (!path.startsWith(rule.getKey())) {
                    continue;
                }
                ArrayList folders = rule.getValue();
                if (folders.size() == 0) {
                    return RESULT_SKIP;
                }
                if (folders.size() > 0) {
                    // Worked case for key root/Android/obb with folder
                    // com.xunlei.downloadprovider. The entry root/Android/obb has another name and
                    // no "/com.xunlei.downloadprovider" in its path, so the existing subfolder is
                    // added and RESULT_DESCEND is returned. The entry
                    // root/Android/obb/com.xunlei.downloadprovider equals the folder name and
                    // returns RESULT_SKIP.
                    String name = entry.getName();
                    for (String folder : (ArrayList<String>) folders)
                    {
                        if (name.equals(folder)) {
                            return RESULT_SKIP;
                        }
                        // Also catches deeper paths, since the folder then appears in the path
                        // after a slash.
                        if (path.contains("/" + folder)) {
                            return RESULT_SKIP;
                        }
                        // Only folders that exist as directories are handed back to the caller.
                        File subdir = new File(entry, folder);

                        if ((subdir.exists()) && (subdir.isDirectory())) {
                            subdirs.add(subdir);
                        }
                    }
                }

                return RESULT_DESCEND;
            }

        }
        return RESULT_NOT_MATCHED;
    }

    /**
     * Returns false for the root itself and for any path ending in "/" plus the name FileDirNames
     * gives for code 2; everything else returns true, including paths outside the root.
     */
    public boolean shouldScan(String path)
    {
        if ((path.equals(rootPath)) || (path.endsWith("/" + FileDirNames.getDirName((byte)2)))) {
            return false;
        }
        return true;
    }

    /**
     * Compares path with each filter's name, ignoring case, in ruleFilters order, and the first
     * match wins. A null parent or no match at all gives fallbackRules, so the result is non-null
     * once construction has finished.
     */
    public ScanFileFilter getRulesFor(String path)
    {
        for (FileFilterItem item : ruleFilters) {
            if (path.equalsIgnoreCase(item.name)) {
                ScanFileFilter result = item.parentFilter;
                if (result == null) {
                    result = this.fallbackRules;
                }
                return result;
            }

        }
        return this.fallbackRules;
    }


}
