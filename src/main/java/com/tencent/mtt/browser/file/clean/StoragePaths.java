/*
 * Works out, for one storage root, the directories a file scan should start from and a level for
 * known directories. The constructor runs initScanRoots, which builds the absolute paths and fills
 * scanRoots with ScanRoot entries whose priority field is a key into the priorities map. It then
 * sorts them with ScanRootSorter so that higher mapped values come first, and records levels in
 * the static pathLevels map. getScanRoots and getPriorities hand out what was built there, while
 * getExcludedPaths builds a new list from basePath on each call.
 */
package com.tencent.mtt.browser.file.clean;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.common.data.FileDirNames;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.browser.file.store.FileInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoragePaths
{
    public String basePath = "";  // 存储设备的根目录

    public String cachePath = ""; // 缓存目录

    public String mediaPath = ""; // 媒体文件

    public String downloadPath = ""; // 下载文件

    public String thumbPath = ""; // 缩略图

    public String tempPath = ""; // 临时文件

    public String dataPath = ""; // 应用数据

    /**
     * Filled only when root is the SD card directory, and then with nine entries.
     */
    public List<String> extraPaths = new ArrayList<String>();  // 应用主目录下的各分类目录

    public File root;  // 存储设备的根路径File对象

    public String rootAbsPath = ""; // 存储设备的根绝对路径

    public String androidDataPath = "";  // 第三方应用的数据目录

    public String sdcardMainPath = ""; // 应用主目录

    /**
     * A non-static inner class, so creating one needs a StoragePaths instance. priority is a key
     * into the priorities map, not the rank itself.
     */
    public class ScanRoot{
        public String path;
        public int priority;
        public boolean recursive = false;
        public ScanRoot(String path, int priority)
        {
            this.path = path;
            this.priority = priority;
        }
        public ScanRoot(String path, int priority, boolean recursive){
            this(path,priority);
            this.recursive = recursive;
        }
    }

    private ArrayList<ScanRoot> scanRoots; // 扫描目录
    private SparseIntArray priorities; // 优先级

    /**
     * The last two entries equal screenshotPaths, so each screenshot directory gets both a camera
     * root and a screenshot root. Its pathLevels value ends at 4 because the screenshot loop runs
     * later.
     */
    public static final String[] cameraPaths = new String[]{WeChatPaths.cameraDirName, "相机"+File.separator, "Camera" + File.separator + "Video"
    ,"Pictures" + File.separator + "Screenshots", "DCIM" + File.separator + "Screenshots"};
    public static final String[] screenshotPaths = new String[]{"Pictures" + File.separator + "Screenshots", "DCIM" + File.separator + "Screenshots"};
    public static final String[] downloadPaths = new String[]{"Download/QQmail", "UCDownloads", "QQBrowser/文档",
            "baidu/searchbox/downloads","微云保存的文件","Download","DingTalk", "alimei", "Download"};
    public static final String[] excludedDownloadPaths = new String[] { "Download/QQmail", "UCDownloads",
            "QQBrowser/文档", "baidu/searchbox/downloads","微云保存的文件","Download","DingTalk", "alimei"};

    public static final String[] workPaths = new String[] { "WeixinWork/filecache", "TIMfile_recv" };
    public static final String[] downloadNames = new String[] { "Download" };
    public static final String[] wechatNames = new String[] { "WeiXin" };
    public static final String[] qqPaths = new String[] { "QQ_Images", "QQfile_recv", "QQ_Video", "MobileQQ/shortvideo",
            "MobileQQ/photo", "QQCollection/pic", "TIMfile_recv", "Tim_Images", "Tim" };
    /**
     * Static and shared: each constructed instance adds entries for its own root, and put
     * overwrites the level when two loops produce the same path.
     */
    public static final Map<String,Integer> pathLevels = new HashMap<String,Integer>();

    public static final String[] qqPackages = new String[] { "com.tencent.mobileqq" };
    public static final String[] mttPackages = new String[] { "com.tencent.mtt" };

    public StoragePaths(File rootFile)
    {
        root = rootFile;
        initScanRoots();

    }

    private void initScanRoots()
    {
        rootAbsPath = root.getAbsolutePath();

        // 第三方应用数据目录
        androidDataPath = rootAbsPath + File.separator + "Android/data";

        // Only the SD card root gets an app main directory. For any other root, sdcardMainPath is
        // null, which skips the extra paths, the main-directory scan root and its level.
        if (rootAbsPath.equalsIgnoreCase(FileUtils.getSDcardDir().getAbsolutePath()))
            sdcardMainPath = FileUtils.getSDcardDir().getAbsolutePath()+File.separator+FileUtils.DIR_EXT_MAIN;
        else {
            sdcardMainPath = null;
        }

        // 应用主目录下的各分类目录
        if (sdcardMainPath != null){
            extraPaths.add(sdcardMainPath + File.separator + FileDirNames.getDirName((byte) 1));
            extraPaths.add(sdcardMainPath + File.separator + "跨屏穿越");
            extraPaths.add(sdcardMainPath + File.separator + FileDirNames.getDirName((byte) 8));

            extraPaths.add(sdcardMainPath + File.separator + FileDirNames.getDirName((byte) 3));
            extraPaths.add(sdcardMainPath + File.separator + FileDirNames.getDirName((byte) 2));

            extraPaths.add(sdcardMainPath + File.separator + FileDirNames.getDirName((byte) 7));
            extraPaths.add(sdcardMainPath + File.separator + FileDirNames.getDirName((byte) 5));

            extraPaths.add(sdcardMainPath + File.separator + FileDirNames.getDirName((byte) 6));
            extraPaths.add(sdcardMainPath + File.separator + FileDirNames.getDirName((byte) 4));
        }

        scanRoots = new ArrayList<ScanRoot>();

        // 加入tencent根目录
        Map<String,Integer> qqRoot = new HashMap<String,Integer>();
        // HashMap order is unspecified, so these three roots are added in hash order. After
        // sorting, QQ_Images (key 3, value 10) comes before the other two (key 4, value 7), and
        // those two keep their hash order relative to each other.
        qqRoot.put("QQ_Images", 3);
        qqRoot.put("QQfile_recv", 4);
        qqRoot.put("MobileQQ/shortvideo", 4);
        for(String path : FileInfoUtils.getTencentPaths(root)){
            for(Map.Entry<String, Integer> node : qqRoot.entrySet()){
                scanRoots.add(new ScanRoot(path+File.separator+node.getKey(),node.getValue()));
            }
        }

        // 相机
        for(String name : cameraPaths){
            scanRoots.add(new ScanRoot(rootAbsPath+File.separator+name,5));
        }

        // 截图
        for(String name : screenshotPaths){
            scanRoots.add(new ScanRoot(rootAbsPath+File.separator+name,5));
        }

        // 应用主目录
        if(!TextUtils.isEmpty(sdcardMainPath))
        {
            scanRoots.add(new ScanRoot(sdcardMainPath, 6));
        }

        // 常规下载目录，递归扫描
        for(String name : downloadPaths){
            // These download roots are the only ones created with recursive set to true.
            scanRoots.add(new ScanRoot(rootAbsPath + File.separator + name,7, true));
        }

        // 企业微信，TIM下载
        for(String name : workPaths){
            scanRoots.add(new ScanRoot(FileInfoUtils.getTencentPath(root)+File.separator+name,7));
        }


        // 微信的下载目录和图片目录
        String[] download_names = FileInfoUtils.getTencentPathsWithWx(root);
        for(String path : download_names){
            for(String name : downloadNames){
                scanRoots.add(new ScanRoot(path+File.separator+name,7));
            }
            // 微信图片
            for (String name: wechatNames){
                scanRoots.add(new ScanRoot(path + File.separator + name, 8));
            }

            // Skips an empty entry before adding the whole directory itself with key 2.
            if(!TextUtils.isEmpty(path)){
                scanRoots.add(new ScanRoot(path,2)); // 微信的扫描
            }
        }
        for(String path : FileInfoUtils.getWeixinPicturesDir(root)){
            scanRoots.add(new ScanRoot(path,8));
        }


        //设置优先级
        priorities = new SparseIntArray();
        priorities.put(1, -2); // 微信和QQ的数据目录
        priorities.put(2, 8); // 微信目录
        priorities.put(3, 10); // QQ的图片目录
        priorities.put(4, 7); // QQ的文件和短视频目录
        priorities.put(6, 7); // 应用主目录
        priorities.put(5, 8); // 相机照片
        priorities.put(7, 10); // 下载目录
        priorities.put(8, 9); //微信照片目录

        // Runs after every root has been added, so the whole list is ordered.
        ScanRootSorter.sortByPriority(scanRoots, priorities); // 根据优先级排序

        // QQ和微信的数据目录，文件级别为1
        for(String name : FileInfoUtils.getWxDataPaths(root)){
            if(!TextUtils.isEmpty(name)){
                // Levels are keyed by absolute path; a later put for the same path replaces an
                // earlier one.
                pathLevels.put(name,1);
            }
        }

        for(String name : FileInfoUtils.getWeixinPicturesDir(root)){
            pathLevels.put(name, 1);
        }

        // 常用QQ目录
        for(String name : qqPaths){
            pathLevels.put(FileInfoUtils.getTencentPath(root)+File.separator+name, 2);
        }
        // QQ的数据
        for(String name : qqPackages){
            pathLevels.put(androidDataPath+File.separator+name, 2);
        }

        // 相机，文件级别是3
        for(String name : cameraPaths){
            pathLevels.put(rootAbsPath+File.separator+name, 3);
        }

        // 截图，文件级别是4
        for(String name : screenshotPaths){
            pathLevels.put(rootAbsPath+File.separator+name, 4);
        }

        // 应用主目录
        if(sdcardMainPath!=null){
            pathLevels.put(sdcardMainPath, 5);
        }

        // 本应用的数据目录
        for(String name : mttPackages){
            pathLevels.put(androidDataPath+File.separator+name, 5);
        }
    }

    // 防清理白名单 ,注意是相对的路径
    public List<String> getExcludedPaths(){
        // Built new on each call from basePath, which initScanRoots does not set; it covers the
        // screenshot folders and the excluded download folders.
        List<String> result = new ArrayList<String>();
        for(String name : screenshotPaths){
            result.add(basePath+File.separator+name);
        }

        for(String name : excludedDownloadPaths){
            result.add(basePath+File.separator+name);
        }
        return result;
    }

    public SparseIntArray getPriorities()
    {
        // Returns the live map, so changes made by a caller reach this object.
        return priorities;
    }

    public ArrayList<ScanRoot> getScanRoots()
    {
        // Returns the live list, so changes made by a caller alter this object's scan roots.
        return scanRoots;
    }
}
